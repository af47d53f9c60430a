/*
 * Shows one recommended coupon's detail, claims it, and shares it. onCreate reads the coupon id
 * from the launching intent, initView binds the views and configures the WebView, and getData
 * starts a GetProductCouponDetailScene with this activity as callback. OnSuccess stores the result
 * in dsInfo and fills the views through setData. dsInfo is the shared state read by the click
 * handlers, which dial, open the map, open the image viewer or show the share popup. The claim
 * button posts the coupon id with the account token; share targets run after a 10 ms delay through
 * the Tencent SDK or helpers in NewsInfoActivity.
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
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.popup.ShareWindows;
import com.normevik.vcz.preferential.details.CouponDetailViewModel;
import com.normevik.vcz.preferential.details.CouponDetailViewModels;
import com.normevik.vcz.preferential.details.GetProductCouponDetailScene;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠推荐的优惠券页面
 */
public class DiscountRecommandDetailActivity extends BaseActivity implements
        View.OnClickListener, OnSceneCallBack {
    private TextView mTitle;
    private ImageButton mBack, mshare;
    /**
     * Coupon detail from the last successful load, set in OnSuccess before setData runs; read by
     * onClick, the dialog callback and every share target.
     */
    private CouponDetailViewModel dsInfo;
    private ImageView mImage;
    private TextView mShortTitle, mDiscountName, mPeoplenum, mOriginprice,
            mDiscountprice, mShopName, mAddr, mPhone, mLimittime, mLimitnum,
            mPrepurchase;
    private WebView webView;
    /**
     * Coupon id as text, fixed in onCreate; it is the only input to both the detail request and
     * the claim post.
     */
    private String discountCouponId;
    private Button mPurchase;
    /**
     * Popup of share targets, built in initView with this activity passed as both arguments; its
     * button ids arrive in onClick alongside the page's own views.
     */
    private ShareWindows shareWindows;
    /**
     * Shared loader instance that fetches the coupon picture into mImage asynchronously.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.discount_recommand_detail);
        // The "id" extra may be an int or a String; -1 means no int extra, so the String is kept.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            discountCouponId = getIntent().getStringExtra("id");
        } else {
            discountCouponId = id + "";
        }
        // initView runs before getData because setData, reached from the scene's success callback,
        // writes into the views looked up here.
        initView();
        getData();
    }

    private void initView() {
        mPurchase = (Button) findViewById(R.id.discount_detail_claim);
        mImage = (ImageView) findViewById(R.id.discount_detail_image);
        // 设置ImageView的宽高
        Util.setImageViewLayoutParams(this, mImage, 0);
        mBack = (ImageButton) findViewById(R.id.top_title_back_ibtn);
        mshare = (ImageButton) findViewById(R.id.top_title_share_ibtn);
        mTitle = (TextView) findViewById(R.id.top_title_textview);
        mShortTitle = (TextView) findViewById(R.id.discount_detail_product_name);
        mDiscountName = (TextView) findViewById(R.id.discount_detail_discountname);
        mPeoplenum = (TextView) findViewById(R.id.discount_detail_peoplenum);
        mOriginprice = (TextView) findViewById(R.id.discount_detail_beforemoney);
        mDiscountprice = (TextView) findViewById(R.id.discount_detail_favmoney);
        mShopName = (TextView) findViewById(R.id.discount_detail_store);
        mPhone = (TextView) findViewById(R.id.discount_detail_phone);
        mPhone.setOnClickListener(this);
        mAddr = (TextView) findViewById(R.id.discount_detail_addr);
        mAddr.setOnClickListener(this);
        mLimittime = (TextView) findViewById(R.id.discount_detail_limittime);
        mLimitnum = (TextView) findViewById(R.id.discount_detail_limitnum);
        mPrepurchase = (TextView) findViewById(R.id.discount_detail_prepurchase);
        webView = (WebView) findViewById(R.id.disCount_detail_webView);
        /* 设置屏幕缩放大小 */
        WebSettings ab = webView.getSettings();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int scale = dm.densityDpi;
        // Picks the default zoom from screen density: for example 320 dpi gives FAR, 160 gives
        // MEDIUM and 120 gives CLOSE; the three branches cover every value.
        if (scale >= 240) {
            ab.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (scale >= 160 && scale < 240) {
            ab.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (scale < 160) {
            ab.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        WebSettings webSettings = webView.getSettings();

        /* 设置字体尺寸 */
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        /* 启用JavaScript */
        webSettings.setJavaScriptEnabled(true);
        /* 内容编码 */
        webSettings.setDefaultTextEncodingName("utf-8");
        /* 设置靠拢屏幕格式 */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Only constructed here; it is shown from the share button case in onClick and dismissed
        // either by its cancel button or by share before dispatching.
        shareWindows = new ShareWindows(DiscountRecommandDetailActivity.this,
                DiscountRecommandDetailActivity.this, 0);
        mOriginprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中间划线
        // The image, claim, back and share buttons all route to onClick, as do the phone and
        // address views above.
        mImage.setOnClickListener(this);
        mPurchase.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mshare.setOnClickListener(this);
    }

    /**
     * dsInfo is only assigned in OnSuccess, so the dsInfo-based cases below do nothing until the
     * coupon detail has arrived.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_title_back_ibtn:
                finish();
                break;
            case R.id.discount_detail_phone:
                if (dsInfo == null) break;
                // 拨打电话
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示信息");
                builder.setMessage("是否拨打电话?");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 跳转系统拨号界面,拨号码
                                String mobile = dsInfo.phone;
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + mobile));
                                startActivity(intent);
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.show();

                break;
            case R.id.discount_detail_addr:
                if (dsInfo == null) break;
                // 地图显示地址
                if (dsInfo.coordinate != null) {
                    Intent mapIntent = new Intent(this,
                            WhhMapActivity.class);
                    mapIntent.putExtra("idInfo", dsInfo.id);
                    mapIntent.putExtra("typeInfo", "1");
                    mapIntent.putExtra("titleInfo", dsInfo.shortTitle);
                    // Index 1 of the parsed coordinate goes out as latitude and index 0 as
                    // longitude, so the coordinate string is read longitude first.
                    mapIntent.putExtra("latitude",
                            Util.coordinate2Array(dsInfo.coordinate)[1]);
                    mapIntent.putExtra("longitude",
                            Util.coordinate2Array(dsInfo.coordinate)[0]);
                    startActivity(mapIntent);
                }
                break;
            case R.id.discount_detail_image:
                if (dsInfo == null) break;
                // 跳转到图片显示
                Intent intent = new Intent(this,
                        DiscountImageRecommandDetailActivity.class);
                // The image viewer receives only the picture URL.
                intent.putExtra("pic", dsInfo.pic);
                startActivity(intent);
                break;
            // Claiming needs no dsInfo, since doPostClaim uses only discountCouponId, so it works
            // before the detail has loaded.
            case R.id.discount_detail_claim:// 领取
                doPostClaim();
                break;

            case R.id.top_title_share_ibtn:
                if (dsInfo == null) break;
                // Anchors the share popup at the bottom centre of the page's root layout.
                shareWindows.showAtLocation(
                        (View) findViewById(R.id.discount_recommand_layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);

                break;
            // This case and the ones below handle buttons inside the share popup, not views of
            // this layout.
            case R.id.share_window_layout_cance_btn:
                shareWindows.dismiss();
                break;
            case R.id.share_window_layout_qq_zone:
                // Type 1 selects Qzone in share; it receives the parsed discount name as content,
                // the parsed short title as title, and the common share URL.
                share(1, DiscountRecommandDetailActivity.this, Util.parseShareContent(dsInfo.discountName),
                        Util.parseShareTitle(dsInfo.shortTitle),
                        UrlFactory.getShareURL());
                break;
            case R.id.share_window_layout_weixin_circle_btn:
                share(2, DiscountRecommandDetailActivity.this, Util.parseShareContent(dsInfo.discountName),
                        Util.parseShareTitle(dsInfo.shortTitle),
                        UrlFactory.getShareURL());
                break;
            case R.id.share_window_layout_weixin_btn:
                share(3, DiscountRecommandDetailActivity.this, Util.parseShareContent(dsInfo.discountName),
                        Util.parseShareTitle(dsInfo.shortTitle),
                        UrlFactory.getShareURL());
                break;
            case R.id.share_window_layout_tencent_weibo:
                share(0, DiscountRecommandDetailActivity.this, Util.parseShareContent(dsInfo.discountName),
                        Util.parseShareTitle(dsInfo.shortTitle),
                        UrlFactory.getShareURL());
                break;
            case R.id.share_window_layout_msg_btn:
                // Opens the messaging app with the parsed short title as body, using request code
                // 1002.
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                sendIntent.putExtra("sms_body", Util.parseShareTitle(dsInfo.shortTitle));
                sendIntent.setType("vnd.android-dir/mms-sms");
                startActivityForResult(sendIntent, 1002);
                break;
            case R.id.share_window_layout_email_btn:
                // Subject is the parsed discount name while the body is the raw discount name; the
                // chooser lets the user pick a mail app, request code 1001.
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                // 设置邮件格式
                email.setType("plain/text");
                // 设置邮件默认标题
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, Util.parseShareContent(dsInfo.discountName));
                // 设置要默认发送的内容
                email.putExtra(android.content.Intent.EXTRA_TEXT, dsInfo.discountName);
                // 调用系统的邮件系统
                startActivityForResult(
                        Intent.createChooser(email, "请选择邮件发送软件"), 1001);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the detail request; the scene reports back through OnSuccess or OnFailed on this
     * activity.
     */
    private void getData() {
        GetProductCouponDetailScene scene = new GetProductCouponDetailScene();
        scene.doCouponScene(this, discountCouponId);
    }

    private void doPostClaim() {

        // Without a user id no request is sent: a dialog offers to open LoginActivity and this
        // page stays open, so the user can claim again after logging in.
        if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("未登录!是否跳转到登录界面?");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent().setClass(DiscountRecommandDetailActivity.this,
                            LoginActivity.class));
                }
            });
            builder.show();
            return;
        }
        // A new client per claim; the account token travels in the Authorization header and the
        // coupon id as the discountId form field.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", AccountManager.getInstance()
                .getToken());
        RequestParams params = new RequestParams();
        params.put("discountId", discountCouponId);
        client.post(UrlFactory.GetUrl2("Coupon"), params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // Status 1 means claimed now and refreshes the counts from data;
                            // status 0 means already claimed; any other status changes nothing on
                            // screen.
                            int status = response.getInt("status");
                            if (status == 1) {
                                JSONObject data = response
                                        .getJSONObject("data");
                                // CommonConvert wraps data so purchaseNum and repertoryNum are
                                // read as strings.
                                CommonConvert c = new CommonConvert(data);
                                String purchaseNum = c
                                        .getString("purchaseNum");
                                String repertoryNum = c
                                        .getString("repertoryNum");
                                mPeoplenum.setText("领取人数:" + purchaseNum);
                                mLimitnum.setText("限购数量:" + repertoryNum);
                                mPurchase.setText("已领取");
                                Toast.makeText(DiscountRecommandDetailActivity.this, "领取成功",
                                        Toast.LENGTH_SHORT).show();
                            } else if (status == 0) {
                                mPurchase.setText("已领取");
                                Toast.makeText(DiscountRecommandDetailActivity.this, "您已经领取该优惠券",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        // A failed request is shown the same way as status 0: the button reads as
                        // claimed and the already-claimed toast appears.
                        mPurchase.setText("已领取");
                        Toast.makeText(DiscountRecommandDetailActivity.this, "您已经领取该优惠券",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setData(CouponDetailViewModel s) {
        // The page title is fixed here rather than taken from the coupon.
        mTitle.setText("优惠推荐");
        // Loads the picture asynchronously, so mImage may stay blank for a moment after the text
        // fields are filled.
        imageLoader.displayImage(s.pic, mImage);
        mShortTitle.setText(s.shortTitle);
        mDiscountName.setText(s.discountName);
        mPeoplenum.setText("领取人数:" + s.purchaseNum);
        mOriginprice.setText("原价:" + s.originalPrice);
        mDiscountprice.setText("现价:" + s.presentPrice);
        mShopName.setText(s.companyName);
        mPhone.setText("联系电话:" + s.phone);
        mAddr.setText("地址:" + s.address);
        dsInfo.coordinate = s.coordinate;
        mLimittime.setText("截止日期:" + s.expiryDays);
        mLimitnum.setText("限购数量:" + s.repertoryNum);
        mPrepurchase.setText("预约提醒:" + s.appointment);
        // The description is rendered as UTF-8 HTML with no base URL, so relative links in it have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, s.info, "text/html", "utf-8", null);
    }

    @Override
    public void OnFailed(int status, String info, NetSceneBase netScene) {
        // Shows the scene's info text; dsInfo stays null, so the dsInfo-guarded taps keep doing
        // nothing.
        Toast.makeText(this, info, Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnSuccess(Object data, NetSceneBase netScene) {
        // The scene delivers a CouponDetailViewModels wrapper; its item is stored before setData
        // so click handlers see the same object the views were filled from.
        dsInfo = ((CouponDetailViewModels) data).item;
        setData(dsInfo);
    }

    /**
     * QQ空间分享监听
     */
    private IUiListener qZoneShareListener = new IUiListener() {
        // Every Qzone result, whether cancel, error or success, closes this activity; error closes
        // it without a toast.
        @Override
        public void onCancel() {
            Toast.makeText(DiscountRecommandDetailActivity.this, "取消分享！",
                    Toast.LENGTH_SHORT).show();
            DiscountRecommandDetailActivity.this.finish();
        }

        @Override
        public void onError(UiError arg0) {
            DiscountRecommandDetailActivity.this.finish();
        }

        @Override
        public void onComplete(Object response) {

            Toast.makeText(DiscountRecommandDetailActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
            DiscountRecommandDetailActivity.this.finish();
        }
    };
    /**
     * 腾讯微博发表监听
     */
    private IUiListener qqWeiboListener = new IUiListener() {

        // Unlike the Qzone listener, Weibo results only show a toast and leave the activity open.
        @Override
        public void onError(UiError error) {
            Toast.makeText(DiscountRecommandDetailActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object result) {

            Toast.makeText(DiscountRecommandDetailActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(DiscountRecommandDetailActivity.this, "取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 分享
     *
     * @param type      0:腾讯微博 1:qq空间 2:微信朋友圈 3:微信好友
     * @param activity
     * @param content   文本内容
     * @param titile    标题
     * @param targetUrl 分享的URL
     */
    public void share(final int type, final Activity activity, final String content,
                      final String titile, final String targetUrl) {
        // The Handler is bound to the calling thread, the UI thread when reached from onClick; the
        // task runs 10 ms later, dismisses the popup first, then dispatches, and a type outside 0
        // to 3 only dismisses.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareWindows.dismiss();
                switch (type) {
                    case 0:
                        // Weibo and both WeChat targets receive only the title; Qzone alone also
                        // gets content and URL.
                        shareToWeiBo(activity, titile);
                        break;
                    case 1:
                        shareToQZon(activity, content, titile, targetUrl);
                        break;
                    case 2:
                        NewsInfoActivity.shareToFriendCircle(activity, titile);
                        break;
                    case 3:
                        NewsInfoActivity.sendToWX(activity, titile);
                        break;
                    default:
                        break;
                }
            }
        }, 10);
    }

    /**
     * 腾讯微博
     *
     * @param activity
     */
    public void shareToWeiBo(Activity activity, String content) {
        // MainActivity.ready runs before the shared Tencent instance's token is read for the Weibo
        // client.
        MainActivity.ready(activity);
        Weibo mWeibo = new Weibo(this, MainActivity.mTencent.getQQToken());
        // 分享
        mWeibo.sendText(content, qqWeiboListener);
    }

    public void shareToQZon(final Activity activity, String content, String titile,
                            String targetUrl) {
        // 普通分享
        final Bundle params = new Bundle();
        // Builds the Qzone request bundle with request type 0; the imageUrl list below is sent
        // empty.
        params.putInt("req_type", 0);
        params.putString("title", titile);// 标题
        params.putString("summary", content);// 摘要
        params.putString("targetUrl", targetUrl);// 内容地址
        ArrayList<String> imageUrls = new ArrayList<String>();
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(params, activity);
    }

    public void doShareToQzone(final Bundle params, final Activity activity) {
        /** run new thread to share to qzone **/
        final Activity temp = activity;
        // Calls shareToQzone on a new thread; outcomes come back through qZoneShareListener, which
        // finishes this activity.
        new Thread(new Runnable() {

            @Override
            public void run() {
                MainActivity.mTencent.shareToQzone(temp, params,
                        qZoneShareListener);
            }
        }).start();
    }
}
