/*
 * Shows one online store and its paged product list. onCreate reads the store id, shows the
 * loading overlay and starts two network scenes at once: the store details and product page 1.
 * OnSuccess tells the replies apart by scene type. The details reply sets osdInfo and fills the
 * header, then attaches the header, adapter and scroll listener. Later product pages are requested
 * from the scroll listener, guarded by isLoading and isFinish, and OnFailed undoes the page step.
 * Clicks open the picture, a call, the map, the share popup, the cart or a share channel.
 */
package com.normevik.vcz.shopping.details;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.popup.ShareWindows;
import com.normevik.vcz.recommand.DiscountImageRecommandDetailActivity;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class OnlineShoppingDetailActivity extends BaseActivity implements
		LoadingListener, View.OnClickListener, OnSceneCallBack
{

	private ImageButton mShopping;
	private ImageButton mBack;
	private TextView mTitle;
	/**
	 * Store id as a string, used for the details request and for every product page request.
	 */
	private String osdId;
	private ListView listView;
	private LoadingHelper helper;
	private LayoutInflater inflater;

	private ImageView mMap;
	private View headerView;
	private ImageView mShare;
	private TextView mStoreName;
	private TextView mIntroduce;
	private TextView mPhone;
	private TextView mAddr;
	private ImageView mImage;
	/**
	 * 1-based number of the product page last requested; it is raised before a request and lowered
	 * again if that request fails.
	 */
	private int pageIndex = 1;
	private ShareWindows shareWindows;

	private OnlineShoppingStoreProductAdapter adapter;
	private OnlineShoppingDetailInfo osdInfo;
	private ArrayList<ProductListViewModel> arrayProduct;
	/**
	 * Latest values from onScroll, read by onScrollStateChanged to tell whether the last row is on
	 * screen.
	 */
	private int myFirstVisableItem;
	private int myVisableItem;
	private int myTotalItem;
	/**
	 * isFinish stops paging for good once a later page comes back empty; isLoading allows only one
	 * scrolled page request in flight at a time.
	 */
	private boolean isFinish = false;
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.recommand_store_detail);
		// The id extra may arrive as an int or a String. The default of -1 marks it as absent as
		// an int, so the String extra is read instead. Example: int 42 becomes "42".
		int id = getIntent().getIntExtra("id", -1);
		if (id == -1)
		{
			osdId = getIntent().getStringExtra("id");
		} else
		{
			osdId = id + "";
		}
		initView();
		// Both requests run in parallel, so product replies may arrive before the header and
		// adapter are attached to the list.
		getStoreData();
		getProductListData();

	}

	/**
	 * Runs when the details reply arrives. It fills the header texts, strips HTML from the
	 * introduction and loads the picture through imageLoader. Then it attaches the header, adapter
	 * and paging scroll listener.
	 */
	private void setHeaderData(OnlineShoppingDetailInfo item)
	{
		mTitle.setText("在线商城");
		mStoreName.setText(item.name);
		mIntroduce.setText(Html.fromHtml(item.introduce).toString().trim());
		mPhone.setText("电话:" + item.phone);
		mAddr.setText("地址:" + item.address);
		imageLoader.displayImage(item.pic, mImage);
		// The header is added before setAdapter, the order older platform versions require for
		// addHeaderView.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// load the next page once the end of the list is reached
				if ((myFirstVisableItem + myVisableItem) == myTotalItem
						&& !isFinish && !isLoading && scrollState != SCROLL_STATE_FLING)
				{
					// No further page is requested until the pending reply arrives.
					isLoading = true;
					// Example: first visible 5, 6 visible and 11 total (header included) means the
					// last row shows, so pageIndex 2 becomes 3 and that page is requested.
					pageIndex++;
					getProductListData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				// The values are only recorded here; the load decision waits for a scroll state
				// other than a fling, such as the list coming to rest.
				myFirstVisableItem = firstVisibleItem;
				myVisableItem = visibleItemCount;
				myTotalItem = totalItemCount;
			}
		});
	}

	private void getStoreData()
	{
		GetOnlineShoppingDetailScene scene = new GetOnlineShoppingDetailScene();
		scene.doScene(this, osdId);
	}

	private void getProductListData()
	{
		GetOnlineShoppingStoreProductScene scene = new GetOnlineShoppingStoreProductScene();
		// isRecommend is fixed at "0"; only the page number changes between calls.
		scene.doScene(this, osdId, pageIndex + "", "0");
	}

	private void initView()
	{
		mShopping = (ImageButton) findViewById(R.id.top_title_shopping_ibtn);
		mBack = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		mTitle = (TextView) findViewById(R.id.top_title_textview);
		mBack.setOnClickListener(this);
		mShopping.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.onlineshop_store_detail_listview);
		adapter = new OnlineShoppingStoreProductAdapter(this);
		arrayProduct = new ArrayList<ProductListViewModel>();
		// The overlay shows at once and is hidden by the first successful reply of either kind.
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();
		inflater = getLayoutInflater();
		headerView = inflater.inflate(R.layout.onlineshop_store_detail_listheader, null);
		mShare = (ImageView) headerView
				.findViewById(R.id.onlineshop_store_detail_sharebtn);
		mStoreName = (TextView) headerView
				.findViewById(R.id.recommand_store_product_name);
		mIntroduce = (TextView) headerView
				.findViewById(R.id.recommand_store_introduce);
		mPhone = (TextView) headerView.findViewById(R.id.recommand_store_phone);
		mAddr = (TextView) headerView.findViewById(R.id.recommand_store_addr);

		mImage = (ImageView) headerView.findViewById(R.id.recommand_store_image);
		Util.setImageViewLayoutParams(this, mImage, 0);

		// The activity is passed in twice; the share window's buttons are handled in onClick under
		// their share_window_layout ids.
		shareWindows = new ShareWindows(this, this, 0);
		mImage.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mPhone.setOnClickListener(this);
		mAddr.setOnClickListener(this);

	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene)
	{
		// Only a failed product page that scrolling was loading is rolled back: pageIndex 3
		// returns to 2, so the next scroll to the end asks for 3 again. Any failure, including the
		// details request, shows the empty-data prompt.
		if (isLoading && netScene instanceof GetOnlineShoppingStoreProductScene)
		{
			isLoading = false;
			pageIndex--;
		}
		helper.ShowEmptyData();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene)
	{
		helper.Hide();
		if (netScene instanceof GetOnlineShoppingDetailScene)
		{
			osdInfo = ((OnlineShoppingDetailInfos) data).item;
			setHeaderData(osdInfo);
		} else if (netScene instanceof GetOnlineShoppingStoreProductScene)
		{
			// The adapter adds each page to the products it already shows.
			isLoading = false;
			// Only the latest page is held here. An empty page after page 1 sets isFinish and
			// shows a toast, while an empty first page does not stop paging.
			arrayProduct = ((OnlineShoppingDetailProductListInfos) data).items;
			if ((arrayProduct.size() == 0) && (pageIndex != 1))
			{
				isFinish = true;
				Toast.makeText(this, "没有更多数据！", Toast.LENGTH_SHORT).show();
			}
			adapter.setData(arrayProduct);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Header clicks can only happen after setHeaderData, which runs after osdInfo is assigned,
		// so these cases read a filled osdInfo.
		case R.id.recommand_store_image:
			Intent intent = new Intent(this,
					DiscountImageRecommandDetailActivity.class);
			intent.putExtra("pic", osdInfo.pic);
			startActivity(intent);
			break;
		case R.id.onlineshop_store_detail_sharebtn:
			shareWindows.showAtLocation(
					(View) findViewById(R.id.discount_recommand_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.recommand_store_phone:
			// ACTION_CALL places the call directly rather than opening the dialer, which requires
			// the CALL_PHONE permission.
			Intent intentPhone = new Intent(Intent.ACTION_CALL);
			intentPhone.setData(Uri.parse("tel:"
					+ osdInfo.phone.toString().trim()));
			startActivity(intentPhone);
			break;

		case R.id.recommand_store_addr:
		case R.id.top_title_image_map:
			Intent intent1 = new Intent(this, WhhMapActivity.class);
			intent1.putExtra("idInfo", osdInfo.id);
			intent1.putExtra("typeInfo", "1");
			intent1.putExtra("titleInfo",
					osdInfo.name);
			// coordinate2Array is called once per value; index 1 goes out as latitude and index 0
			// as longitude.
			intent1.putExtra(
					"latitude",
					Util.coordinate2Array(osdInfo.coordinate)[1]);
			intent1.putExtra(
					"longitude",
					Util.coordinate2Array(osdInfo.coordinate)[0]);
			startActivity(intent1);
			break;
			
		// Each share channel maps to a type number for share: 3 and 2 go to the NewsInfoActivity
		// helpers, 1 to shareToQZon and 0 to shareToWeiBo.
		case R.id.share_window_layout_weixin_btn:
			share(3,
					this,
					Util.parseShareContent(osdInfo.introduce),
					Util.parseShareTitle(osdInfo.name),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_weixin_circle_btn:
			share(2,
					this,
					Util.parseShareContent(osdInfo.introduce),
					Util.parseShareTitle(osdInfo.name),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_cance_btn:
			shareWindows.dismiss();
			break;
		case R.id.share_window_layout_qq_zone:
			share(1,
					this,
					Util.parseShareContent(osdInfo.introduce),
					Util.parseShareTitle(osdInfo.name),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_tencent_weibo:
			share(0,
					this,
					Util.parseShareContent(osdInfo.introduce),
					Util.parseShareTitle(osdInfo.name),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_msg_btn:
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
			sendIntent.putExtra("sms_body",
					Util.parseShareContent(osdInfo.introduce));
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivityForResult(sendIntent, 1002);
			break;
		case R.id.share_window_layout_email_btn:
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			email.setType("plain/text");
			email.putExtra(android.content.Intent.EXTRA_SUBJECT,
					Util.parseShareContent(osdInfo.introduce));
			email.putExtra(android.content.Intent.EXTRA_TEXT, osdInfo.name);
			startActivityForResult(
					Intent.createChooser(email, "请选择邮件发送软件"), 1001);
			break;

		case R.id.top_title_back_ibtn:
			this.finish();
			break;

		case R.id.top_title_shopping_ibtn:
			Intent shopIntent = new Intent(this, CartListActivity.class);
			startActivity(shopIntent);
			break;
		}
	}

	@Override
	public void OnRetryClick()
	{
	}

	/**
	 * Every outcome closes this activity, and cancel and success show a toast first;
	 * qqWeiboListener below only shows toasts.
	 */
	private IUiListener qZoneShareListener = new IUiListener()
	{

		@Override
		public void onCancel()
		{
			Toast.makeText(OnlineShoppingDetailActivity.this, "取消分享！",
					Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onError(UiError e)
		{

			finish();
		}

		@Override
		public void onComplete(Object response)
		{
			Toast.makeText(OnlineShoppingDetailActivity.this, "分享成功！",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	private IUiListener qqWeiboListener = new IUiListener()
	{

		@Override
		public void onError(UiError arg0)
		{
			Toast.makeText(OnlineShoppingDetailActivity.this, "发表失败",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Object arg0)
		{
			Toast.makeText(OnlineShoppingDetailActivity.this, "发表成功",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel()
		{
			Toast.makeText(OnlineShoppingDetailActivity.this, "取消",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Posts the work to a Handler on the calling thread with a 10 ms delay. The popup is dismissed
	 * first, then type picks the channel; a type outside 0 to 3 only dismisses it.
	 */
	public void share(final int type, final Activity activity,
			final String content, final String titile, final String targetUrl)
	{
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				shareWindows.dismiss();
				switch (type)
				{
				case 0:
					shareToWeiBo(activity, content);
					break;
				case 1:
					shareToQZon(activity, content, titile, targetUrl);
					break;
				case 2:
					NewsInfoActivity.shareToFriendCircle(activity, content);
					break;
				case 3:
					NewsInfoActivity.sendToWX(activity, content);
					break;
				}

			}
		}, 10);

	}

	public void shareToWeiBo(Activity activity, String content)
	{
		// MainActivity.ready runs first, before the token is taken from MainActivity.mTencent; the
		// activity argument feeds only that call.
		MainActivity.ready(activity);
		Weibo mWeibo = new Weibo(this, MainActivity.mTencent.getQQToken());
		mWeibo.sendText(content, qqWeiboListener);
	}

	public void shareToQZon(Activity activity, String content, String titile,
			String targetUrl)
	{
		final Bundle params = new Bundle();
		// The request is made of req_type 0, the title, summary, target URL and an empty image
		// list; the activity parameter is only passed on to doShareToQzone.
		params.putInt("req_type", 0);
		params.putString("title", titile);
		params.putString("summary", content);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params, activity);
	}

	public void doShareToQzone(final Bundle params,
			final Activity temp)
	{

		// The share call runs on a new background thread, and qZoneShareListener receives its
		// outcome.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				MainActivity.mTencent.shareToQzone(temp, params,
						qZoneShareListener);
			}
		}).start();
	}

}
