/*
 * Shows one news article and lets the user save or share it. onCreate wires the views, then
 * doInfoLoad starts a NewsInfoScene; OnSuccess fills the title, subtitle, time, image and HTML
 * content and keeps a share title and text, while OnFailed shows an error whose retry repeats the
 * load. Favorites go through FavAddScene, and share buttons route through share, which dismisses
 * the popup and dispatches by target code to the Weibo, QQ Zone or WeChat helpers. infoScene and
 * saveScene hold the pending requests and are cleared when they answer.
 */
package com.normevik.vcz.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.logic.FavAddScene;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.picture.flow.PictureViewActivity;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.popup.ShareWindows;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class NewsInfoActivity extends BaseActivity implements LoadingListener, OnSceneCallBack, View.OnClickListener
{
    ImageView newsImage;
    TextView titleView;
    TextView timeView;
    TextView contentView;
    
    TextView titleText;
    
    ImageView goBack;
    ImageButton goSearch;
    
    /**
     * Article id as text, from either an int or a string extra; used in the info URL and, parsed
     * to int, for favorites.
     */
    private String newsId;
    
    Intent intent;
    
    /**
     * Null until the info request succeeds; the image click and the share text depend on it.
     */
    GetNewsInfoItems items;
    
    ImageView goShare;
    
    ShareWindows shareWindows;
    
    LoadingHelper loadingHelper;
    
    NewsInfoScene infoScene;
    FavAddScene saveScene;
    
    /**
     * Both stay null until OnSuccess parses the article, so share text is null before the load
     * completes.
     */
    private String shareTitle;
    private String shareInfo;
    
    LinearLayout layout_favorite;
    
    LinearLayout layout_share;
    
    TextView textView_sectitle;
    
    /**
     * Every outcome of a QQ Zone share, whether cancel, error or success, shows a toast and then
     * closes this activity.
     */
    private IUiListener qZoneShareListener = new IUiListener()
    {
        
        @Override
        public void onCancel()
        {
            Toast.makeText(NewsInfoActivity.this, "取消分享！", Toast.LENGTH_SHORT).show();
            NewsInfoActivity.this.finish();
        }
        
        @Override
        public void onError(UiError arg0)
        {
            Toast.makeText(NewsInfoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            NewsInfoActivity.this.finish();
        }
        
        @Override
        public void onComplete(Object arg0)
        {
            Toast.makeText(NewsInfoActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
            NewsInfoActivity.this.finish();
        }
    };
    
    /**
     * Target codes passed to share; each value matches one case in its switch.
     */
    int TencentWeibo = 0;
    int Qzon = 1;
    int WeiXinCircle = 2;
    int WeiXin = 3;
    
    /**
     * Read once when the activity is created and passed to the QQ Zone share; the WeChat helpers
     * read the share URL themselves.
     */
    private String shareURL = UrlFactory.getShareURL();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_info_layout);
        // titleInit must run first: it sets newsId, which doInfoLoad inside init puts in the
        // request URL.
        titleInit();
        init();
    }
    
    private void titleInit()
    {
        Intent mIntent = getIntent();
        // NewsInformationView sends the id as a String, so getIntExtra falls back to -1 and the
        // string extra is read; an int extra of 42 becomes "42".
        int mID = mIntent.getIntExtra("id", -1);
        if (mID == -1)
        {
            newsId = mIntent.getStringExtra("id");
        }
        else
        {
            newsId = "" + mID;
        }
        titleText = (TextView) findViewById(R.id.top_title_textview);
        titleText.setText("新闻内容");
        goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
        goBack.setOnClickListener(this);
        goShare = (ImageView) findViewById(R.id.top_title_share_ibtn);
        goShare.setOnClickListener(this);
        //收藏按钮
        layout_favorite = (LinearLayout) findViewById(R.id.news_favorite_layout);
        layout_favorite.setOnClickListener(this);
        
        //分享按钮
        layout_share = (LinearLayout) findViewById(R.id.news_share_layout);
        layout_share.setOnClickListener(this);
        
        textView_sectitle = (TextView) findViewById(R.id.news_info_sectitle);
        // The Tencent client is shared through MainActivity and is created here only when none
        // exists yet, for the QQ share helpers.
        if (MainActivity.mTencent == null)
        {
            MainActivity.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
    }
    
    private void doInfoLoad()
    {
        // Shows the loading view before the request; a new scene is made on every call, so a retry
        // never reuses the finished one, and it answers through OnSuccess or OnFailed.
        loadingHelper.ShowLoading();
        infoScene = new NewsInfoScene();
        infoScene.doScene(this, newsId);
    }
    
    private void init()
    {
        loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
        loadingHelper.SetListener(this);
        
        newsImage = (ImageView) findViewById(R.id.news_info_image);
        newsImage.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.news_info_title);
        
        timeView = (TextView) findViewById(R.id.news_info_time);
        
        contentView = (TextView) findViewById(R.id.news_info_content);
        
        // The load starts before the share popup is built; the popup is only needed by later
        // clicks.
        doInfoLoad();
        
        // Given this activity as its second argument; the share_window button ids handled in
        // onClick belong to this popup.
        shareWindows = new ShareWindows(NewsInfoActivity.this, this, 0);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.news_info_image:
            
            intent = new Intent(NewsInfoActivity.this, PictureViewActivity.class);
            ArrayList<String> al = new ArrayList<String>();
            
            // items is null until the article loads; until then, or with a null pic, the viewer
            // opens with no pic extra.
            if (items != null && items.item != null && items.item.pic != null)
            {
                al.add(items.item.pic);
                intent.putStringArrayListExtra("pic", al);
            }
            
            startActivity(intent);
            
            break;
        
        case R.id.share_window_layout_weixin_btn:
            
            share(WeiXin, this, shareInfo, shareTitle, shareURL);
            
            break;
        
        case R.id.share_window_layout_weixin_circle_btn:
            
            share(WeiXinCircle, this, shareInfo, shareTitle, shareURL);
            
            break;
        
        case R.id.share_window_layout_cance_btn:
            
            // Dismissal is posted 100 ms later rather than done inside the click callback.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    
                    shareWindows.dismiss();
                    
                }
                
            }, 100);
            
            break;
        
        case R.id.share_window_layout_qq_zone:
            
            share(Qzon, this, shareInfo, shareTitle, shareURL);
            
            break;
        
        case R.id.share_window_layout_tencent_weibo:
            
            share(TencentWeibo, this, shareInfo, shareTitle, shareURL);
            
            break;
        case R.id.share_window_layout_msg_btn:
            
            // The SMS body carries only the share title; SMS and email use request codes 1002 and
            // 1001.
            Uri smsToUri = Uri.parse("smsto:");
            
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
            
            sendIntent.putExtra("sms_body", shareTitle);
            
            sendIntent.setType("vnd.android-dir/mms-sms");
            
            startActivityForResult(sendIntent, 1002);
            
            break;
        
        case R.id.share_window_layout_email_btn:
            // The email subject is the share title and the body is the parsed share content; the
            // chooser lets the user pick a mail app.
            Intent email = new Intent(android.content.Intent.ACTION_SEND);
            
            email.setType("plain/text");
            
            String emailSubject = shareTitle;
            
            email.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
            
            email.putExtra(android.content.Intent.EXTRA_TEXT, shareInfo);
            
            startActivityForResult(Intent.createChooser(email, "请选择邮件发送软件"), 1001);
            
            break;
        
        case R.id.top_title_back_ibtn:
            
            finish();
            
            break;
        
        case R.id.news_favorite_layout:
            saveScene = new FavAddScene();
            // newsId must be numeric text here, since Integer.parseInt throws
            // NumberFormatException otherwise; the user id comes from AccountManager.
            saveScene.doScene(this, AccountManager.getInstance().getUserid(), Integer.parseInt(newsId), "24");
            break;
        case R.id.news_share_layout:
        case R.id.top_title_share_ibtn:
            
            // Both the bottom share layout and the title-bar share button open the popup at the
            // bottom centre of the root layout.
            shareWindows.showAtLocation((View) findViewById(R.id.news_info_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            
            break;
        default:
            break;
        }
    }
    
    @Override
    public void OnFailed(int status, String info, NetSceneBase netScene)
    {
        // Both pending scenes are cleared, whichever one failed.
        infoScene = null;
        saveScene = null;
        if (netScene instanceof NewsInfoScene)
        {
            // An article failure goes to the loading view, whose retry calls OnRetryClick; a
            // favorite failure only shows the server's info text.
            loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
        }
        
        else if (netScene instanceof FavAddScene)
        {
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void OnSuccess(Object data, NetSceneBase netScene)
    {
        if (netScene instanceof NewsInfoScene)
        {
            infoScene = null;
            items = (GetNewsInfoItems) data;
            // item.content and item.title are read only after the null check below.
            if (items.item != null)
            {
                shareInfo = Util.parseShareContent(items.item.content);
                shareTitle = Util.parseShareTitle(items.item.title);
                
                // The first picArray entry is shown when present; the listener ignores every
                // loading event.
                if ((items.item.picArray != null) && (items.item.picArray.size() > 0))
                {
                    ImageLoader.getInstance().displayImage(items.item.picArray.get(0), newsImage, new ImageLoadingListener()
                    {
                        
                        @Override
                        public void onLoadingStarted(String imageUri, View view)
                        {
                            
                        }
                        
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                        {
                            
                        }
                        
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                        {
                            
                        }
                        
                        @Override
                        public void onLoadingCancelled(String imageUri, View view)
                        {
                            
                        }
                        
                    });
                }
                
                // The loading view is hidden only when item exists; with a null item it stays as
                // it was.
                loadingHelper.Hide();
                
                // Each field is set only when non-empty, so a view keeps whatever text it had for
                // missing fields; the title passes through Util.DBCtoSBC first.
                if (!Util.IsEmpty(items.item.title))
                {
                    titleView.setText(Util.DBCtoSBC(items.item.title));
                }
                if (!Util.IsEmpty(items.item.subTitle))
                {
                    textView_sectitle.setText(items.item.subTitle);
                }
                if (!Util.IsEmpty(items.item.ctime))
                {
                    timeView.setText(items.item.ctime);
                }
                
                if (!Util.IsEmpty(items.item.pic))
                {
                    // This request also targets newsImage and is issued after any picArray image
                    // above.
                    ImageLoader.getInstance().displayImage(items.item.pic, newsImage);
                }
                
                if (!Util.IsEmpty(items.item.content))
                {
                    // Content is HTML, turned into styled text by Html.fromHtml.
                    contentView.setText(Html.fromHtml(items.item.content));
                }
                
            }
        }
        else if (netScene instanceof FavAddScene)
        {
            saveScene = null;
            // A saved favorite switches the favorite button's background to the saved drawable and
            // shows a confirmation.
            layout_favorite.setBackgroundResource(R.drawable.collect_yes);
            Toast.makeText(this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void OnRetryClick()
    {
        doInfoLoad();
        
    }
    
    /**
     * Runs 10 ms later on a Handler of the calling thread: it dismisses the popup, then switches
     * on type, where 0 to 3 are the four target codes and any other value only dismisses.
     */
    public void share(final int type, final Activity activity, final String content, final String titile, final String targetUrl)
    {
        
        // Dismiss the share window, then share after a short delay
        
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                shareWindows.dismiss();
                
                switch (type)
                {
                case 0:
                    
                    // Weibo receives the title as its whole text.
                    shareToWeiBo(activity, titile);
                    
                    break;
                
                case 1:
                    
                    shareToQZon(activity, content, titile, targetUrl);
                    
                    break;
                
                case 2:
                    
                    shareToFriendCircle(activity, titile);
                    
                    break;
                
                case 3:
                    
                    sendToWX(activity, titile);
                    
                    break;
                
                }
                
            }
            
        }, 10);
        
    }
    
    /**
     * Calls MainActivity.ready before using the shared Tencent client's token for a text Weibo
     * post; qqWeiboListener reports the outcome.
     */
    public void shareToWeiBo(Activity activity, String content)
    {
        
        MainActivity.ready(activity);
        Weibo mWeibo = new Weibo(activity, MainActivity.mTencent.getQQToken());
        
        mWeibo.sendText(content, qqWeiboListener);
        
    }
    
    /**
     * Builds the QQ Zone bundle with req_type 0, title, summary, target URL and an empty image
     * list, then hands it to doShareToQzone.
     */
    public void shareToQZon(Activity activity, String content, String titile, String targetUrl)
    {
        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", titile);
        params.putString("summary", content);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        params.putStringArrayList("imageUrl", imageUrls);
        
        doShareToQzone(params, activity);
    }
    
    public void doShareToQzone(final Bundle params, final Activity temp)
    {
        // The share call runs on a new background thread; results come back through
        // qZoneShareListener.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                MainActivity.mTencent.shareToQzone(temp, params, qZoneShareListener);
            }
        }).start();
    }
    
    /**
     * Unlike qZoneShareListener, these callbacks only show a toast and leave the activity open.
     */
    private IUiListener qqWeiboListener = new IUiListener()
    {
        
        @Override
        public void onError(UiError arg0)
        {
            Toast.makeText(NewsInfoActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onComplete(Object arg0)
        {
            Toast.makeText(NewsInfoActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onCancel()
        {
            Toast.makeText(NewsInfoActivity.this, "取消", Toast.LENGTH_SHORT).show();
        }
    };
    
    /**
     * Sends a web page message to a WeChat friend: the link is UrlFactory.getShareURL(), the title
     * is the given text, the description is empty and the thumbnail is the applogo2 drawable
     * converted by Util.bmpToByteArray.
     */
    public static void sendToWX(Activity context, String content)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = UrlFactory.getShareURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content;
        msg.description = "";
        
        msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(), R.drawable.applogo2), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "sendtofriend";
        req.message = msg;
        MainActivity.wxapi.sendReq(req);
    }
    
    /**
     * Same message as sendToWX, but with the friendcircle transaction and scene set to 1, which
     * sendToWX leaves unset.
     */
    public static void shareToFriendCircle(Activity context, String content)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = UrlFactory.getShareURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content;
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.applogo2);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "friendcircle";
        req.message = msg;
        req.scene = 1;
        MainActivity.wxapi.sendReq(req);
        
    }
    
}
