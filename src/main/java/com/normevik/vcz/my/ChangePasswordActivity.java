/*
 * Shows a password-change form, checks the three entries on the device and, when they pass, sends
 * the old and new password through DoChangePasswordScene with this activity as its callback.
 * find() wires the views and click handlers once the layout is set. Submit shows the shared
 * progress dialog before the request, and OnSuccess or OnFailed dismisses it. Cancel, the back
 * button and a successful change all close the screen with finish().
 */
package com.normevik.vcz.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.model.ChangePasswordItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * 修改密码
 * 
 */
public class ChangePasswordActivity extends BaseActivity implements OnSceneCallBack {
	/**
	 * Copied from the edit fields on each submit click, so they hold the last submitted text
	 * rather than the live field contents.
	 */
	private String oldpassword, newpassword, newpasswordagain;
	private Button button_cancel, button_submit;
	private EditText editText_oldpassword, editText_newpassowrd, editText_newpaswordagain;
	ImageButton button_back;
	/**
	 * Created once in find() and reused for every submit; shown before the request and dismissed
	 * in both result callbacks.
	 */
	ProgressDialog dialog;
	TextView textView_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_passwordchange_layout);
		// Needs the layout set above, because every findViewById in find() looks up views inside
		// it.
		find();
	}

	public void find() {
		button_cancel = (Button) findViewById(R.id.mycenter_changepassword_cancel);
		button_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		editText_oldpassword = (EditText) findViewById(R.id.mycenter_person_change_oldpassword_edit);
		editText_newpassowrd = (EditText) findViewById(R.id.mycenter_person_change_newpassword_edit);
		editText_newpaswordagain = (EditText) findViewById(R.id.mycenter_person_change_newpassword_enter_edit);
		button_submit = (Button) findViewById(R.id.mycenter_changepassword_submit);
		dialog = new ProgressDialog(this);
		button_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				oldpassword = editText_oldpassword.getText().toString();
				newpassword = editText_newpassowrd.getText().toString();
				newpasswordagain = editText_newpaswordagain.getText().toString();
				// Checks run in order and only the first failure is shown: with all three fields
				// empty, only the old-password prompt appears.
				if (Util.IsEmpty(oldpassword)) {
					Toast.makeText(ChangePasswordActivity.this, "请输入旧密码!", Toast.LENGTH_SHORT).show();
				} else if (Util.IsEmpty(newpassword)) {
					Toast.makeText(ChangePasswordActivity.this, "请输入新密码!", Toast.LENGTH_SHORT).show();
				} else if (Util.IsEmpty(newpasswordagain)) {
					Toast.makeText(ChangePasswordActivity.this, "请确认新密码!", Toast.LENGTH_SHORT).show();
				} else if (newpassword.equals(newpasswordagain)) {
					dialog.setTitle("请稍后......");
					dialog.setMessage("提交中.......");
					dialog.show();
					// A fresh scene is built for each submit, so no request state carries over
					// between attempts.
					DoChangePasswordScene scene = new DoChangePasswordScene();
					scene.doScene(ChangePasswordActivity.this, oldpassword, newpassword);
				}else if (!newpassword.equals(newpasswordagain)) {
					Toast.makeText(ChangePasswordActivity.this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("密码修改");
	}

	/**
	 * Called by the scene when the change succeeds; it closes the dialog, confirms, and leaves the
	 * screen.
	 */
	@Override
	public void OnSuccess(Object object, NetSceneBase arg1) {
		dialog.dismiss();
		Toast.makeText(this, "修改成功!", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Called by the scene when the request fails; the dialog is closed first so the form can be
	 * used again for another try.
	 */
	@Override
	public void OnFailed(int errorCode, String errorMsg, NetSceneBase arg1) {
		dialog.dismiss();
		// -2: no network connection
		if (errorCode == -2) {
			Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			// For any other error code the text comes from the static
			// ChangePasswordItems.information field, not from errorMsg.
			Toast.makeText(this, ChangePasswordItems.information, Toast.LENGTH_SHORT).show();
		}
	}
}
