/*
 * Collects an account name and a password typed twice, and checks them on the device. It then
 * sends a registration request while a progress dialog is shown. Either reply closes the dialog: a
 * failure shows the error text, and a success ends the screen with RESULT_OK.
 */
package com.normevik.vcz.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/*
 * @des:用户注册界面; returns the new name and password to LoginActivity, which logs in with them.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		OnSceneCallBack {
	private EditText editText_account, editText_password, editText_password2;
	/**
	 * Captured at submit time, so OnSuccess returns these values rather than the fields' current
	 * text.
	 */
	private String username, pwd;
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_register_layout);
		find();
	}

	private void find() {
		editText_account = (EditText) findViewById(R.id.my_register_name);
		editText_password = (EditText) findViewById(R.id.my_register_password);
		editText_password2 = (EditText) findViewById(R.id.my_register_password2);
		findViewById(R.id.my_register_button).setOnClickListener(this);
		((TextView) findViewById(R.id.top_title_textview)).setText("注册");
		ImageButton button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// One dialog is created here and reused for every submit.
		dialog = new ProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		username = editText_account.getText().toString();
		pwd = editText_password.getText().toString();
		// Checks run in order and stop at the first failure. The text is not trimmed, so a name
		// made only of spaces passes.
		if (username.isEmpty()) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else if (pwd.isEmpty()) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (!pwd.equals(editText_password2.getText().toString())) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			dialog.setTitle("注册中......");
			dialog.setMessage("请稍后......");
			dialog.show();
			new DoLogonScene().doScene(this, "", "", "", username, pwd);
		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// The dialog is dismissed before the toast, so the form can be edited and submitted again.
		dialog.dismiss();
		Toast.makeText(this, GetErrorInfo(status, info), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("name", username);
		intent.putExtra("password", pwd);
		setResult(RESULT_OK, intent);
		finish();
	}
}
