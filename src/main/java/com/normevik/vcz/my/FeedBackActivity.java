/*
 * Shows a feedback form and sends the entered text to the server. A counter under the text box
 * shows how many characters have been typed, out of 50. Submit checks that the text is not empty
 * and is at most 50 characters. It then shows a progress dialog and starts a DoFeedBackScene, with
 * this activity as the callback. The result comes back through OnSuccess or OnFailed. Both dismiss
 * the dialog and show a toast, and only success closes the screen.
 */
package com.normevik.vcz.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * Passes itself to the network scene as the OnSceneCallBack, so the request result is delivered
 * back to this activity.
 */
public class FeedBackActivity extends BaseActivity implements OnSceneCallBack {

	// 标题部分
	ImageButton button_back;
	TextView textView_title;
	
	Button button_sub;
	EditText editText;
	Button button_can;
	
	TextView infoNumber;
	
	/**
	 * A single progress dialog, created in onCreate, is shown by submit and dismissed by whichever
	 * callback answers.
	 */
	ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  // 去掉标题栏
		
		setContentView(R.layout.feedback_layout);
		
		button_back = (ImageButton)findViewById(R.id.top_title_back_ibtn);
		
		// Built before any listener is attached, so a callback can never find it null.
		dialog = new ProgressDialog(this);
		
		button_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 最大字数
		infoNumber = (TextView)findViewById(R.id.info_number);
		
		// Cancel leaves the same way as the back button and sends nothing.
		button_can = (Button)findViewById(R.id.feedback_can);
		button_can.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		textView_title = (TextView)findViewById(R.id.top_title_textview);
		textView_title.setText("意见反馈");
		
		editText = (EditText)findViewById(R.id.feedback_edit);
		
		button_sub = (Button)findViewById(R.id.feedback_sub);
		button_sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String string = editText.getText().toString();
				
				// The empty check comes first, so the length limit below is only checked against
				// text with content.
				if(Util.IsEmpty(string) == true){
					Toast.makeText(FeedBackActivity.this, "请输入反馈内容!", Toast.LENGTH_SHORT).show();
				}else{
					// The limit counts Java chars and matches the "/50" counter: with 51
					// characters the toast appears and no request is sent.
					if(string.length() > 50){
						Toast.makeText(FeedBackActivity.this, "字数太多了!", Toast.LENGTH_SHORT).show();
					}else{
						dialog.setTitle("请稍后......");
						dialog.setMessage("提交中......");
						dialog.show();
						
						// A new scene is created for each submit, and the activity is passed as
						// the callback.
						DoFeedBackScene backScene = new DoFeedBackScene();
						backScene.doScene(FeedBackActivity.this, string);
					}
				}
			}
		});
		
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed from the whole text after every edit, so typing 12 characters shows
				// "12/50". Until the first edit the counter keeps its text from the layout.
				infoNumber.setText(""+editText.getText().toString().length()+"/50");
			}
		});
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		Toast.makeText(this, "意见反馈失败!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		dialog.dismiss();
		
		Toast.makeText(this, "意见反馈成功!", Toast.LENGTH_SHORT).show();
		// The screen closes only on success; after a failure the typed text stays so the user can
		// retry.
		finish();
	}

}
