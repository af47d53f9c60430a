/*
 * Detail screen for one entry. It sets up a title bar with a favourite button, then fetches the
 * entry whose id came in the launch intent while a loading prompt is shown. oncallBack hides the
 * prompt and fills in price, phone, name and company, or shows an error. A retry from the prompt
 * repeats the same request. Tapping the phone passes the shown number on, and the favourite button
 * posts a save only when a user is logged in.
 */
package com.normevik.vcz.traffic.other.detals;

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
import com.normevik.vcz.traffic.other.OtherInfo;

/**
 * 详情 顶部
 */
public class OtherDiscribActivity extends BaseActivity implements View.OnClickListener,LoadingListener{
	ImageButton back;
	ImageButton next;
	TextView nextText;
	ImageView map;
	TextView title;
	Intent intent;
	
    TextView price,taxiNum, name, company;

	LoadingHelper loadingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_taxi_layout);
		titleInit();
		init();
	}

	private void init() {
		loadingHelper = new LoadingHelper(this,
				findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);

		price= (TextView) findViewById(R.id.price);
		taxiNum = (TextView) findViewById(R.id.taxiNum);
		taxiNum.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		company = (TextView) findViewById(R.id.company);

		intent = getIntent();

		// The loading prompt goes up before the request starts, so it covers the empty fields
		// until oncallBack hides it or reports a failure.
		loadingHelper.ShowLoading();
		scene = new DoGetOtherScene();
		// The "id" extra is the entry id that the list screen's OnItemClick put there.
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(oncallBack);
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("其他");

		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);

		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		// This listener is replaced by the anonymous one set just below, so taps on next go to
		// that one and not to onClick.
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty user id counts as not logged in: the user sees a message and the login
				// screen instead of a save request being sent.
				if (AccountManager.getInstance().getUserid().isEmpty()) {
					
					Toast.makeText(OtherDiscribActivity.this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(
							OtherDiscribActivity.this,
							LoginActivity.class));
				}else {
					// Posts the user id, this entry's id and the same type code 23 that the list
					// uses; the result is only shown as a toast.
					PostSaveScene scene=new PostSaveScene();
					// This local intent hides the field and reads the launch intent again.
					Intent intent = getIntent();
					scene.doScene(new OnSceneCallBack() {
						
						@Override
						public void OnSuccess(Object result,
								NetSceneBase caller) {
							Toast.makeText(OtherDiscribActivity.this,R.string.Save_Success,Toast.LENGTH_SHORT).show();						}
						
						@Override
						public void OnFailed(int status, String info,
								NetSceneBase caller) {
							Toast.makeText(OtherDiscribActivity.this,info,Toast.LENGTH_SHORT).show();
						}
					},AccountManager.getInstance().getUserid(),intent.getStringExtra("id"),"23");
				}
				
			}
		});
	}

	DoGetOtherScene scene;
	OnSceneCallBack oncallBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object result, NetSceneBase caller) {
			loadingHelper.Hide();
			OtherInfos infos = (OtherInfos) result;
			// Uses the single item the detail parser filled, whose fields were read from the top
			// level of the reply.
			OtherInfo tmp = infos.item;
			price.setText(tmp.price);
			// The phone is wrapped in u tags so it shows underlined; the tags are not part of the
			// resulting text.
			taxiNum.setText(Html.fromHtml("<u>" + tmp.phone + "</u>"));
			name.setText(tmp.name);
			company.setText(tmp.company);
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase caller) {
			ErrorAlert(status, info);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;

		case R.id.top_title_image_map:
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "23");
			startActivity(intent);
			break;
		
		case R.id.taxiNum:
			// Reads back the shown text, which without the markup is just the phone number, and
			// trims it.
			String phone = taxiNum.getText().toString().trim();
			Util.AlterPhone(this,phone);
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		// Builds a new scene instead of reusing the old one, with the same launch id and callback
		// that init uses.
		intent = getIntent();
		loadingHelper.ShowLoading();
		scene = new DoGetOtherScene();
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(oncallBack);
	}
}
