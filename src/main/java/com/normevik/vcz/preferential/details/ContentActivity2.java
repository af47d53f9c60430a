/*
 * Shows one offer's detail page. The "pagerIndex" extra picks which of three network scenes
 * fetches it, and the user can share the page, dial its phone number or go back. onCreate binds
 * views in initTitle, reads the "id", "TYPE" and "pagerIndex" extras, then getData starts a scene
 * with this activity as its callback. OnSuccess turns whichever reply arrives into the contentInfo
 * field and fills the views from it. The SMS, email and phone branches of onClick do nothing until
 * contentInfo is set.
 */
package com.normevik.vcz.preferential.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.popup.ShareWindows;
import com.normevik.vcz.recommand.GetRecommandProductDetailScene;
import com.normevik.vcz.recommand.GetRecommandStoreDetailScene;
import com.normevik.vcz.recommand.ProductDetailViewModel;
import com.normevik.vcz.recommand.RecommandProductDetailInfos;

public class ContentActivity2 extends BaseActivity implements
		OnClickListener, OnSceneCallBack {
	ImageButton back;
	ImageButton next;
	TextView title;
	Button b1;
	ImageView pic;
	TextView seckill_number, tv_content, tv_peoplenum, tv_favmoney,
			tv_beforemoney, tv_store, tv_phone, tv_addr, tv_tip, tv_detial;
	TextView tv_limittime, tv_limitnum;
	ShareWindows shareWindows;
	/**
	 * Null until the first OnSuccess; each later reply replaces it.
	 */
	ContentInfo contentInfo;
	private String id;
	private String type;
	
	private String shareURL = "http://share.example/shareandroid.aspx";
	/**
	 * 0 selects the coupon scene, 1 the product scene and 2 the store scene; any other value falls
	 * back to the coupon scene.
	 */
	private int pagerIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preferential_leirong_layout2);
		initTitle();
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("TYPE");
		pagerIndex = getIntent().getIntExtra("pagerIndex", 0);
		// TYPE must hold a decimal integer, because parseInt throws NumberFormatException on null
		// or other text. Values other than 25 and 26 keep the layout's title and button text, and
		// the button text set here is replaced in OnSuccess.
		if (Integer.parseInt(type) == 25) {
			title.setText("优惠活动");
			b1.setText("领取");
		} else if (Integer.parseInt(type) == 26) {
			title.setText("疯狂秒杀");
			b1.setText("立即购买");
		}

		// Runs after initTitle, so every view OnSuccess writes to is bound before the request
		// starts.
		getData(pagerIndex);
	}

	/**
	 * Each call builds a new scene and passes id unchanged, so a missing "id" extra sends null.
	 * For example, pagerIndex 7 takes the default branch and fetches a coupon.
	 */
	private void getData(int pagerIndex) {
		switch (pagerIndex) {
		case 0		:
			GetProductCouponDetailScene scene = new GetProductCouponDetailScene();
			scene.doCouponScene(this, id);
			break;
		case 1			:
			GetRecommandProductDetailScene scene2 = new GetRecommandProductDetailScene();
			scene2.doScene(this, id);
			break;
		case 2			:
			GetRecommandStoreDetailScene scene3 = new GetRecommandStoreDetailScene();
			scene3.doScene(this, id);
			break;
		default:
			GetProductCouponDetailScene scene0 = new GetProductCouponDetailScene();
			scene0.doCouponScene(this, id);
			break;
			
		}
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.top_title_textview);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_share_ibtn);
		next.setOnClickListener(this);
		b1 = (Button) findViewById(R.id.b1);

		pic = (ImageView) findViewById(R.id.content_view_flipper);
		seckill_number = (TextView) findViewById(R.id.seckill_number);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_peoplenum = (TextView) findViewById(R.id.tv_peoplenum);
		tv_favmoney = (TextView) findViewById(R.id.tv_favmoney);
		tv_beforemoney = (TextView) findViewById(R.id.tv_beforemoney);
		tv_store = (TextView) findViewById(R.id.tv_store);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_limittime = (TextView) findViewById(R.id.tv_limittime);
		tv_limitnum = (TextView) findViewById(R.id.tv_limitnum);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_detial = (TextView) findViewById(R.id.tv_detial);
		tv_phone.setOnClickListener(this);
		// Built once and reused by every show and dismiss in onClick; it receives this activity,
		// and onClick handles the share_window_layout button ids.
		shareWindows = new ShareWindows(this, this, 0);

	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Shows the failure text as a long toast and leaves contentInfo and the views as they
		// were.
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * The store reply is a ContentInfo already; the coupon and product replies are copied into one.
	 */
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Any reply that is neither ContentInfos nor CouponDetailViewModels is cast to
		// RecommandProductDetailInfos, and any other type throws ClassCastException.
		if (data instanceof ContentInfos) {
			contentInfo = ((ContentInfos) data).item;
		} else if (data instanceof CouponDetailViewModels) {
			CouponDetailViewModel coupon = ((CouponDetailViewModels) data).item;
			contentInfo = new ContentInfo();
			contentInfo.id = coupon.id;
			contentInfo.title = coupon.title;
			contentInfo.pic = coupon.pic;
			contentInfo.info = coupon.info;
			contentInfo.start = coupon.start;
			contentInfo.end = coupon.end;
			// Set to empty rather than left null, so the tv_content text is the title plus a
			// trailing space instead of ending in "null".
			contentInfo.typeName = "";
			contentInfo.phone = coupon.phone;
			contentInfo.presentPrice = coupon.presentPrice;
			contentInfo.originalPrice = coupon.originalPrice;
			contentInfo.purchaseNum = coupon.purchaseNum;
			contentInfo.address = coupon.address;
		} else {
			ProductDetailViewModel product = ((RecommandProductDetailInfos) data).item;
			contentInfo = new ContentInfo();
			contentInfo.id = product.id;
			contentInfo.title = product.name;
			contentInfo.pic = product.pic;
			contentInfo.info = product.introduce;
			// Products carry no validity dates, so the validity line reads "优惠券有效期：-". Phone,
			// purchaseNum and address keep ContentInfo's empty defaults, so the phone line shows
			// only its label.
			contentInfo.start = "";
			contentInfo.end = "";
			contentInfo.typeName = "";
			contentInfo.presentPrice = product.presentPrice;
			contentInfo.originalPrice = product.originalPrice;
		}
		seckill_number.setText(contentInfo.title);
		tv_content.setText(contentInfo.title + " " + contentInfo.typeName);
		tv_peoplenum.setText("购买人数：" + contentInfo.purchaseNum);
		tv_favmoney.setText("优惠价:" + contentInfo.presentPrice);
		tv_beforemoney.setText("原价：" + contentInfo.originalPrice);
		tv_store.setText(contentInfo.title);
		tv_phone.setText("联系电话：" + contentInfo.phone);
		tv_addr.setText("地址：" + contentInfo.address);
		tv_limittime.setText("优惠券有效期：" + contentInfo.start + "-" + contentInfo.end);
		tv_limitnum.setText("限制数量：本商品不限购买" + contentInfo.id);
		tv_tip.setText("预约提醒："+"请提前一小时致电预约"+contentInfo.title);
        tv_detial.setText(Html.fromHtml(contentInfo.info));
        // Replaces the text set in onCreate, so type 26's "立即购买" shows only until the reply
        // arrives; an id of "42", for example, gives "领取".
        b1.setText((contentInfo.id.equals("1")?"已领取":"领取"));//1已领取
		// imageLoader is not declared in this class and is inherited.
		imageLoader.displayImage(contentInfo.pic, pic);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_window_layout_msg_btn:
			if (contentInfo == null) break;
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
			sendIntent.putExtra("sms_body", "#微黄骅# 【"+contentInfo.title+"】http://www.portal.example/\n" + shareURL);  
			sendIntent.setType("vnd.android-dir/mms-sms");  
			startActivityForResult(sendIntent, 1002);
			break;
		case R.id.share_window_layout_email_btn:

			if (contentInfo == null) break;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			String emailSubject = "#微黄骅# 【"+contentInfo.title+"】";
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "#微黄骅# 【"+contentInfo.title+"】http://www.portal.example/\n" + shareURL);
			startActivityForResult(Intent.createChooser(intent, "请选择邮件发送软件"),1001);
			break;
		case R.id.share_window_layout_tencent_btn:
			share(0);
			break;

		case R.id.share_window_layout_weixin_btn:
			share(3);
			break;
		case R.id.share_window_layout_weixin_circle_btn:
			share(2);
			break;
		case R.id.share_window_layout_sina_btn:
			share(1);
			break;
		case R.id.tv_phone:
			// The dialer opens only when one of the three Util checks accepts the number, and a
			// toast is shown otherwise.
			if (contentInfo == null) break;
			// Appending "" turns a null phone into the text "null", so the Util checks always
			// receive a non-null String.
			String phone = contentInfo.phone + "";
			if(Util.CheckPhone(phone) || Util.isPhone(phone) || Util.isPhoneNumberValid(phone)){
				Util.AlterPhone(this, phone);
			}else{
				Toast.makeText(this, R.string.NO_PHONE_NUMBER, Toast.LENGTH_SHORT).show();
			}
			break;
		 case R.id.share_window_layout_cance_btn:
				// Dismisses the popup 100 ms later through a Handler on this thread's looper.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						shareWindows.dismiss();						
					}
				}, 100);
				break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_share_ibtn:
			// Shows the popup at the bottom centre of the root layout, with no offset.
			shareWindows.showAtLocation((View) findViewById(R.id.preferential_leirong_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts a dismiss of the popup 10 ms later; the switch on type has only a default branch, so
	 * every type ends the same way.
	 */
	private void share(final int type) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				shareWindows.dismiss();
				switch (type) {
				default:
					break;
				}
			};
		}, 10);
	}
	
}
