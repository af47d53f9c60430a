/*
 * One text-submission screen shared by feedback, forum posting and repair requests. The intent's
 * "title" extra both labels the screen and picks which scene sends the text. The phone number from
 * the intent is shown and dials on tap. A progress dialog is shown while a request runs and is
 * dismissed on either outcome; on success the text box is cleared.
 */
package com.normevik.vcz.community;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * 社区交流意见，反馈页面
 */
public class CommunitySay extends BaseActivity implements View.OnClickListener,OnSceneCallBack{

	private ImageView goBack;
	private TextView titleText;
	private EditText etSay;
	private Button btnSent;
	private TextView phoneView;
	private String phone;
	/**
	 * Created once in initView and reused for every send.
	 */
	private ProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_say);
		initTitle();
		initView();
	}

	/**
	 * 顶部标题栏初始化
	 */
	private void initTitle() {
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText(getIntent().getStringExtra("title"));
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
	}

	/**
	 * 布局界面元素初始化
	 */
	private void initView() {
		phone = getIntent().getStringExtra("phone");
		etSay = (EditText)findViewById(R.id.et_say);
		btnSent = (Button)findViewById(R.id.btn_sent);
		phoneView = (TextView)findViewById(R.id.conmmunitysay_phone);
		phoneView.setText("报修电话:"+phone);
		phoneView.setOnClickListener(this);
		btnSent.setOnClickListener(this);
		
		dialog = new ProgressDialog(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.conmmunitysay_phone:
			// ACTION_CALL dials at once instead of opening the dialer; Android only allows it with
			// the CALL_PHONE permission.
			Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+phone));
			startActivity(phoneIntent);
			break;
		case R.id.btn_sent://报修,反馈,论坛
			// Empty text is ignored without a message. Text is not trimmed, so whitespace-only
			// input is sent.
			String c = etSay.getText().toString();
			if(c!=null&&!c.equals("")){
				dialog.setTitle("获取中......");
				dialog.setMessage("请稍后......");
				dialog.show();
				// Any title other than the two exact strings, including a missing extra, falls
				// through to a repair report.
				if("社区反馈".equals(getIntent().getStringExtra("title"))){//反馈
					DoCFeedbackScene sence = new DoCFeedbackScene();
					sence.doScene(CommunitySay.this, c);
				}
				else if("论坛发布".equals(getIntent().getStringExtra("title"))){
					DocPublishTopic sence = new DocPublishTopic();
					sence.doScene(this, c);
				}
				else{//报修
					DoCReportScene sence = new DoCReportScene();
					sence.doScene(CommunitySay.this, c);
				}
				
			}
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		// Status -2 shows a network hint; other failures show the server's info.
		if (status == -2){
			Toast.makeText(CommunitySay.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(CommunitySay.this, info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		dialog.dismiss();
		if(netScene instanceof DoCReportScene){
			Toast.makeText(CommunitySay.this, "发送成功", Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(CommunitySay.this, "发送成功", Toast.LENGTH_SHORT).show();
		}
		// The input is cleared only on success, so a failed send keeps the text for another try.
		etSay.setText("");
		
	}
	
	
	
}
