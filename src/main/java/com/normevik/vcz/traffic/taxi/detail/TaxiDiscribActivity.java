/*
 * Shows one taxi's details for the "id" extra passed from the list screen. init shows the loading
 * prompt and starts a DoGetTaxiScene; the shared oncallBack fills price, phone, name and company
 * on success or calls ErrorAlert on failure, and OnRetryClick repeats the same request. The
 * title's next button saves the taxi as a favorite for a logged-in user, and tapping the phone
 * text hands that number to Util.AlterPhone.
 */
package com.normevik.vcz.traffic.taxi.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.logic.PostSaveScene;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.traffic.taxi.TaxiInfo;

public class TaxiDiscribActivity extends BaseActivity implements View.OnClickListener, LoadingListener {
	TextView name;
	TextView title;
	ImageButton back;
	DoGetTaxiScene scene;
	TextView price;
	TextView taxiNum;
	TextView company;
	LoadingHelper loadingHelper;
	/**
	 * Kept so OnRetryClick can read the same "id" extra again.
	 */
	Intent intent;
	ImageView map;
	ImageButton next;
	TextView nextText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_taxi_layout);
		titleInit();
		init();
	}

	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		price = (TextView)findViewById(R.id.price);
		taxiNum = (TextView)findViewById(R.id.taxiNum);
		taxiNum.setOnClickListener(this);
		name = (TextView)findViewById(R.id.name);
		company = (TextView)findViewById(R.id.company);
		intent=getIntent(); 
		// The prompt is hidden only in OnSuccess; failures go to ErrorAlert instead.
		loadingHelper.ShowLoading();
		scene = new DoGetTaxiScene();
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(oncallBack);
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("出租车");
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
		next = (ImageButton)findViewById(R.id.top_title_next_ibtn);
		// This listener is replaced by the anonymous one set just below, since a View keeps a
		// single click listener, so onClick never handles the next button.
		next.setOnClickListener(this);
		nextText = (TextView)findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The user counts as logged in when the account's user id is non-empty;
					// otherwise a toast is shown and the login screen opened instead of saving.
					if(!AccountManager.getInstance().getUserid().isEmpty()) {				
						PostSaveScene save = new PostSaveScene();
						Intent intent = getIntent();
						save.doScene(new OnSceneCallBack() {
							@Override
							public void OnSuccess(Object data, NetSceneBase netScene) {
								Toast.makeText(TaxiDiscribActivity.this, R.string.Save_Success,Toast.LENGTH_SHORT).show();			
							}
							@Override
							public void OnFailed(int status, String info, NetSceneBase netScene) {
								Toast.makeText(TaxiDiscribActivity.this,info,Toast.LENGTH_SHORT).show();
							}},
							AccountManager.getInstance().getUserid(), intent.getStringExtra("id"),"17");
					} else {
						Toast.makeText(TaxiDiscribActivity.this, R.string.No_Login_Save,Toast.LENGTH_SHORT).show();	
						startActivity(new Intent(TaxiDiscribActivity.this, LoginActivity.class));
					}
				}
			}
		);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			this.finish();
			break;
		case R.id.top_title_image_map:
			final Intent intent = new Intent(TaxiDiscribActivity.this,
					WhhMapActivity.class);
			intent.putExtra("MapType","17");
			startActivity(intent);
			break;
		case R.id.taxiNum:
			// getText().toString() drops the underline span set in OnSuccess, and trim strips
			// surrounding spaces, leaving the bare phone number for Util.AlterPhone.
			String tmpNums = taxiNum.getText().toString().trim();
			Util.AlterPhone(TaxiDiscribActivity.this, tmpNums);
		}
	}
	OnSceneCallBack oncallBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			loadingHelper.Hide();
			// item is the single TaxiInfo built by the detail TaxiInfos parser that DoGetTaxiScene
			// creates.
			TaxiInfo tmp = ((TaxiInfos)data).item;
			price.setText(tmp.price);
			taxiNum.setText(Html.fromHtml("<u>"+tmp.phone+"</u>"));
			name.setText(tmp.name);
			company.setText(tmp.company);
		
		}
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			ErrorAlert(status, info);
		}
	};
	@Override
	public void OnRetryClick() {
		loadingHelper.ShowLoading();
		// A fresh scene is built for each retry, using the id kept in intent.
		scene = new DoGetTaxiScene();
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(oncallBack);
	}
}
