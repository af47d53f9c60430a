/*
 * Starts an app update check through the Umeng update agent as soon as the screen is created, and
 * shows a progress dialog until the agent reports back. The result either opens the agent's own
 * update dialog or shows an alert that names the outcome. The back button only closes the screen.
 */
package com.normevik.vcz.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class MycenterUpDate extends BaseActivity 
{
	TextView textView_hint;
	TextView textView_title;
	ImageButton button_back;
	
	ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_update);
		
		textView_title = (TextView)findViewById(R.id.top_title_textview);
		button_back = (ImageButton)findViewById(R.id.top_title_back_ibtn);
		textView_title.setText("系统更新");
		
		button_back.setOnClickListener(new View.OnClickListener() 
		{ 
			@Override
			public void onClick(View arg0) 
			{
				finish();  
			}
		});
		
		
		textView_hint = (TextView)findViewById(R.id.mycenter_up_text);
	
		dialog = new ProgressDialog(this);
		updateApp();
	}
	
	private void updateApp() 
	{
		dialog.setTitle("请稍后......");
		dialog.setMessage("检查更新中......");
		dialog.show();

		UmengUpdateListener updateListener = new UmengUpdateListener() 
		{

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) 
			{
				switch (updateStatus) 
				{
				// Each handled status dismisses the progress dialog before reporting, so the
				// dialog does not stay behind the update prompt or the alert.
				case 0: // has update
					dialog.dismiss();
					UmengUpdateAgent.showUpdateDialog(MycenterUpDate.this, updateInfo);
					break;
				case 1: // has no update
					dialog.dismiss();
					Alert("当前已是最新版本,版本号：" + Util.getAppVersionName(MycenterUpDate.this));
					break;
				case 2: // none wifi
					dialog.dismiss();
					Alert("当前非WIFI连接模式，无法更新");
					break;
				case 3: // time out
					dialog.dismiss();
					Alert("网络连接超时");
					break;
				}
				// Unregistering after the first result means this listener serves one check only.
				UmengUpdateAgent.setUpdateListener(null);
			}
		};
		// The listener is registered before update is called, so the result of this check reaches
		// it.
		UmengUpdateAgent.setUpdateListener(updateListener);
		UmengUpdateAgent.update(this);
	}
}
