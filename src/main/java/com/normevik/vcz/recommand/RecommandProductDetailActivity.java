/*
 * Shows one recommended product, fetched by id, and lets the user open the cart, view the picture,
 * add the product to the local cart database, buy it now or share it. onCreate reads the id,
 * builds and wires the views, then starts the detail request. OnSuccess stores the parsed model in
 * rpInfo and fills the views; until then rpInfo is null, and the image, share and add-to-cart
 * clicks return early. The share popup's button ids are handled in the same onClick, and most of
 * them go through share(), which dismisses the popup after a short delay and dispatches to QQ
 * weibo, Qzone or the WeChat helpers in NewsInfoActivity.
 */
package com.normevik.vcz.recommand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.popup.ShareWindows;
import com.normevik.vcz.shopping.details.CartListActivity;
import com.normevik.vcz.shopping.details.OrderListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class RecommandProductDetailActivity extends BaseActivity implements View.OnClickListener,OnSceneCallBack{
	
	private ImageButton mBack;
	private ImageButton mCart;
	private ImageView mShare;
	private ImageView mImage;
	private TextView mTitle;
	private TextView mProductName;
	private TextView mPrePrice;
	private TextView mOrgPrice;
	private TextView mIntroduce;
	private Button purchase;
	private Button purchaseNow;
	/**
	 * Held as a string whatever type the launching intent used for the id extra; it is the only
	 * input to the detail request.
	 */
	private String recommandProductId;
	/**
	 * Null until OnSuccess delivers the parsed product; the click cases that read product data
	 * depend on it.
	 */
	private ProductDetailViewModel rpInfo;
	/**
	 * Local cart database, created in initView and closed on back and after each add-to-cart.
	 */
	private CartSQLiteOpenHelper helper;
	
	private ShareWindows shareWindows;
	
	private WebView webView;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recommand_product_detail);
		
		// -1 marks that no int extra was found, so the id is then read as a string extra; an int
		// id of 42 is stored as "42".
		int id = getIntent().getIntExtra("id", -1);
		if(id == -1){
			recommandProductId = getIntent().getStringExtra("id");
		}else{
			recommandProductId = id + "";
		}
		
		// Views must exist before the request starts, because its callback writes into them.
		initView();
		getData();
	}

	private void initView() {
		helper = new CartSQLiteOpenHelper(this);
		mBack = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		mCart = (ImageButton) findViewById(R.id.top_title_shopping_ibtn);
		mShare = (ImageView) findViewById(R.id.recommand_product_detail_share_btn);
		mImage = (ImageView) findViewById(R.id.recommand_product_image);
		Util.setImageViewLayoutParams(this, mImage, 0);
		mTitle = (TextView) findViewById(R.id.top_title_textview);
		mProductName = (TextView) findViewById(R.id.recommand_product_name);
		mPrePrice = (TextView) findViewById(R.id.product_prePrice);
		mOrgPrice = (TextView) findViewById(R.id.product_orgPrice);
		mIntroduce = (TextView) findViewById(R.id.recommand_product_introduce);
		purchase = (Button) findViewById(R.id.recommand_product_cart);
		purchaseNow = (Button) findViewById(R.id.recommand_product_purchase);
		webView = (WebView)findViewById(R.id.recommand_product_webView);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Picks the WebView's default zoom from screen density: 240 dpi and above gets FAR, 160 to
		// 239 gets MEDIUM, below 160 gets CLOSE, so a 320 dpi screen gets FAR and a 160 dpi screen
		// MEDIUM.
		int scale = dm.densityDpi;
		if (scale >= 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (scale >= 160 && scale < 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (scale < 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		
        final WebSettings webSettings = webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        // JavaScript and UTF-8 decoding apply to the introduction HTML that setData loads into
        // this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		// Built once here and reused each time the share button opens it.
		shareWindows = new ShareWindows(this,this,0);
		
		mCart.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mImage.setOnClickListener(this);
		purchase.setOnClickListener(this);
		purchaseNow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_title_back_ibtn:
			// Closes the cart database before leaving the screen.
			helper.close();
			this.finish();
			break;
			
		case R.id.top_title_shopping_ibtn:
			Intent cartIntent = new Intent(this,CartListActivity.class);
			startActivity(cartIntent);
			break;
			
		case R.id.recommand_product_detail_share_btn:
			if (rpInfo == null) break;
			// Anchored at the bottom centre of the discount_recommand_layout view.
			shareWindows.showAtLocation((View) this.findViewById(R.id.discount_recommand_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		// The share cases read rpInfo, which stays null until OnSuccess runs, so the share window
		// is only opened once the data has arrived.
		case R.id.share_window_layout_tencent_weibo:
			// The type numbers 0 to 3 pick the target in share(); the content comes from the
			// product name, the title from its short name, and the link is the common share URL.
			share(0, this,Util.parseShareContent(rpInfo.name),Util.parseShareTitle(rpInfo.sname),UrlFactory.getShareURL());
			break;
			
		case R.id.share_window_layout_qq_zone:
			share(1, this,Util.parseShareContent(rpInfo.name),Util.parseShareTitle(rpInfo.sname),UrlFactory.getShareURL());
			break;
			
		case R.id.share_window_layout_weixin_circle_btn:
			share(2, this,Util.parseShareContent(rpInfo.name),Util.parseShareTitle(rpInfo.sname),UrlFactory.getShareURL());
			break;
			
		case R.id.share_window_layout_weixin_btn:
			share(3, this,Util.parseShareContent(rpInfo.name),Util.parseShareTitle(rpInfo.sname),UrlFactory.getShareURL());
			break;
			
		case R.id.share_window_layout_cance_btn:
			shareWindows.dismiss();
			break;
			
		case R.id.share_window_layout_email_btn:
			// The mail subject is built from the short name and the body is the raw product name;
			// the chooser lets the user pick a mail app, with request code 1001.
			Intent email = new Intent(android.content.Intent.ACTION_SEND);  
	        email.setType("plain/text");  
	        email.putExtra(android.content.Intent.EXTRA_SUBJECT, Util.parseShareContent(rpInfo.sname));  
	        email.putExtra(android.content.Intent.EXTRA_TEXT, rpInfo.name);  
	        startActivityForResult(Intent.createChooser(email, "请选择邮件发送软件"), 1001);
			break;
			
		case R.id.share_window_layout_msg_btn:
			// Opens the messaging app with the short-name title prefilled as the message body,
			// with request code 1002.
			Uri smsToUri = Uri.parse("smsto:");    
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);    
			sendIntent.putExtra("sms_body", Util.parseShareTitle(rpInfo.sname));    
			sendIntent.setType("vnd.android-dir/mms-sms");    
			startActivityForResult(sendIntent,1002);
			break;
			
		case R.id.recommand_product_image:
			if (rpInfo == null) break;
			// Passes the picture URL to the full-image screen.
			Intent intent = new Intent(this,DiscountImageRecommandDetailActivity.class);
			intent.putExtra("pic", rpInfo.pic);
			startActivity(intent);
		break;
		
		case R.id.recommand_product_cart:
			if (rpInfo == null) break;
			// Adds one unit of the loaded product to the local cart, then closes the database.
			helper.insertProduct(rpInfo, 1);
			helper.close();
			Toast.makeText(this, "您的商品添加购物车成功", Toast.LENGTH_SHORT).show();
		
		break;
		
		case R.id.recommand_product_purchase:				
			// Buying now needs a logged-in user. An empty user id shows a dialog whose confirm
			// button only opens the login screen. Otherwise the order screen opens with
			// purchaseType 1 and the whole product model.
			if(Util.IsEmpty(AccountManager.getInstance().getUserid())){
              	AlertDialog.Builder builder = new AlertDialog.Builder(this);
          		builder.setTitle("提示");
          		builder.setMessage("未登录!是否跳转到登录界面?");
          		builder.setNegativeButton("取消", null);
          		builder.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
          			
          			@Override
          			public void onClick(DialogInterface dialog, int which) {
          				RecommandProductDetailActivity.this.startActivity(new Intent().setClass(RecommandProductDetailActivity.this,LoginActivity.class));			}
          		});
                builder.show();
              }
			else
			{
				Intent payNowIntent = new Intent(this,OrderListActivity.class);
				payNowIntent.putExtra("purchaseType", 1);
				payNowIntent.putExtra("productInfo", rpInfo);
				startActivity(payNowIntent);
			}
			break;
		default:
			break;
		}
	}
	
	/***获取商品推荐详情***/
	private void getData() {
		// The request is asynchronous; its result comes back through OnSuccess or OnFailed on this
		// activity.
		GetRecommandProductDetailScene scene = new GetRecommandProductDetailScene();
		scene.doRecommandProductScene(this, recommandProductId);
	}
	
	/**
	 * Reads from the rpInfo field, not from its parameter; when called from OnSuccess both are the
	 * same object. The introduction is shown twice: in the TextView as plain text with its HTML
	 * tags stripped and trimmed, and in the WebView as full HTML.
	 */
	private void setData(ProductDetailViewModel dsInfo){
		mTitle.setText("商品推荐");
		mProductName.setText(rpInfo.name);
		mPrePrice.setText("现价:￥"+rpInfo.presentPrice);
		mOrgPrice.setText("原价:￥"+rpInfo.originalPrice);
		mOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加横线
        mIntroduce.setText(Html.fromHtml(rpInfo.introduce).toString().trim());
		imageLoader.displayImage(rpInfo.pic, mImage);
				
		 webView.loadDataWithBaseURL(null, rpInfo.introduce, "text/html", "utf-8", null);				
	}
	
	/**
	 * Every Qzone outcome, whether cancel, error or completion, closes this activity; cancel and
	 * completion also show a toast first.
	 */
	private IUiListener qZoneShareListener = new IUiListener() {

		@Override
		public void onCancel() {
			Toast.makeText(RecommandProductDetailActivity.this, "取消分享！", Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onError(UiError e) {
			finish();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(RecommandProductDetailActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
			finish();
		}
	};
	
	/**
	 * Only shows a toast for each outcome and, unlike the Qzone listener, leaves the activity
	 * open.
	 */
	private IUiListener qqWeiboListener = new IUiListener() {

		@Override
		public void onError(UiError arg0) {
			Toast.makeText(RecommandProductDetailActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(RecommandProductDetailActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel() {
			Toast.makeText(RecommandProductDetailActivity.this, "取消", Toast.LENGTH_SHORT).show();
		}
	};
	
	/***分享***/
	public void share(final int type,final Activity activity,final String content,final String titile,final String targetUrl) {
		// The Handler is made on the thread that calls share(), here the UI thread from onClick.
		// After 10 ms the runnable dismisses the popup and dispatches: 0 sends the title to QQ
		// weibo, 1 sends the content, title and link to Qzone, 2 and 3 send the title to WeChat
		// moments and WeChat chat. Any other type only dismisses the popup.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				shareWindows.dismiss();
				switch (type) {
				case 0:
					shareToWeiBo(activity,titile);
					break;
				case 1:
					shareToQZon(activity,content,titile,targetUrl);
					break;
				case 2:
					NewsInfoActivity.shareToFriendCircle(activity,titile);
					break;
				case 3:
					NewsInfoActivity.sendToWX(activity,titile);
					break;
				}
			}
		}, 10);
	}
	
	// 腾讯微博分享
	public void shareToWeiBo(Activity activity,String content) {
		// 注册MainActivity
		MainActivity.ready(activity);
		// Posts through the shared Tencent client's QQ token after MainActivity.ready has run with
		// the activity.
		Weibo mWeibo = new Weibo(this, MainActivity.mTencent.getQQToken());
		mWeibo.sendText(content, qqWeiboListener);
	}

	// QQ空间分享
	public void shareToQZon(Activity activity,String content, String titile, String targetUrl) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 0);
		params.putString("title", titile);
		params.putString("summary",
				content);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		// The image URL list is sent empty.
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params,activity);
	}
	
	public void doShareToQzone(final Bundle params,final Activity activity) {
		// The Qzone call is made on a new background thread; its outcome arrives through
		// qZoneShareListener.
		new Thread(new Runnable() {
			public void run() {
			MainActivity.mTencent.shareToQzone(activity, params, qZoneShareListener);
			}
		}).start();
	}
	
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// rpInfo stays null after a failure, so the buttons that depend on product data keep doing
		// nothing.
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// The parser fills item only when the response status is 1.
		rpInfo = ((RecommandProductDetailInfos)data).item;
		setData(rpInfo);
	}
}
