/*
 * Shows the detail of one coupon chosen from the list. The intent gives the coupon id and its
 * type, and the type picks a status badge. init wires the views, shows a loading prompt, reads the
 * intent and sends the request. OnSuccess then fills eight text fields and the first picture,
 * OnFailed shows an error with retry, and OnRetryClick sends the request again. The picture and
 * the phone field only respond to taps once data has arrived.
 */
package com.normevik.vcz.my.favorable;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.picture.flow.PictureViewActivity;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PrivilegePublicInfoActivity extends BaseActivity implements
OnClickListener, OnSceneCallBack, LoadingListener {
	/**
	 * The order of these ids fixes the textViews indices used below: 0 title, 1 address, 2
	 * contact, 3 phone, 4 coupon code, 5 discount details, 6 start, 7 end.
	 */
	int[] ids = {R.id.privilege_info_name,R.id.privilege_info_add,R.id.privilege_info_linker,
			R.id.privilege_info_phone,R.id.privilege_info_num,R.id.privilege_info_content,
			R.id.privilege_info_starttime,R.id.privilege_info_endtime};
	TextView[] textViews = new TextView[ids.length];
	ImageView imageView_fir;
	ImageView imageView_sec;
	TextView textView_title;
	ImageButton button_back;
	PublicPrivilegeInfoItems items;
	String id;
	LoadingHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.privilege_public_info_layout);
		init();
	}
	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的优惠券");
		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView) findViewById(ids[i]);
		}
		// Index 3 is the phone field, styled and wired as a tappable link.
		textViews[3].getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );// 下划线
		textViews[3].setOnClickListener(this);
		imageView_fir = (ImageView) findViewById(R.id.privilege_info_image);
		imageView_fir.setOnClickListener(this);
		this.setImageViewHeight(imageView_fir);
		imageView_sec = (ImageView) findViewById(R.id.privilege_ishas_use);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();
		// This call must come after imageView_sec is looked up, because it styles that view, and
		// before getData, which sends the id it reads.
		this.GetIntentInfo();
		this.getData();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privilege_info_image://查看图片详情
			// items is null until OnSuccess runs, so a tap on the image before the load finishes
			// is ignored.
			if (items != null && items.item.arrayList.size()!=0) {
				// The full list of picture URLs goes under the "pic" extra.
				startActivity(new Intent().putExtra("pic", items.item.arrayList)
						.setClass(this, PictureViewActivity.class));
			}
			break;
		case R.id.privilege_info_phone:
			if (items != null) {
				Util.AlterPhone(this, items.item.phone);
			}
			break;
		case R.id.top_title_back_ibtn:
			this.finish();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void OnFailed(int code, String des, NetSceneBase netscene) {
		// Code -2 shows the helper's general error, and any other code shows the description
		// passed with the failure.
		if(code==-2){
			helper.ShowError();
		}else {
			helper.ShowErrorInfo(des);
		}
		
	}
	@Override
	public void OnSuccess(Object obj, NetSceneBase netscene) {
		helper.Hide();
		items = (PublicPrivilegeInfoItems) obj;
		textViews[0].setText(items.item.title);
		textViews[1].setText(items.item.address);
		textViews[2].setText(items.item.linkuser);
		textViews[3].setText(items.item.phone);
		textViews[4].setText(items.item.CouponCode);
		// The discount details are rendered as HTML rather than plain text.
		textViews[5].setText(Html.fromHtml(items.item.discountinfo));
		textViews[6].setText(items.item.start);
		textViews[7].setText(items.item.end);
		//优惠券图片 显示
		if (items.item.arrayList.size()!=0) {
			ImageLoader.getInstance().displayImage(items.item.arrayList.get(0), imageView_fir);
		}

	}
	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		this.getData();
	}
	private void getData() {
		DoPublicPrivilegeInfoScene scene = new DoPublicPrivilegeInfoScene();
		scene.doScene(this, id,AccountManager.getInstance().getUserid());
	
	}
	private void GetIntentInfo() {
		Intent intent = getIntent();
		// With no type extra the type is 1, and a type outside 1 to 3 leaves the badge unset.
		int type = intent.getIntExtra("type", 1);
		id = intent.getStringExtra("id");
		if (type==1) {
			imageView_sec.setBackgroundResource(R.drawable.no_use);
		}if (type==2) {
			imageView_sec.setBackgroundResource(R.drawable.has_use);
		}if (type==3) {
			imageView_sec.setBackgroundResource(R.drawable.has_dateout);
		}
	}
	
}
