/*
 * Runs the main screen's bottom tab bar: four page tabs, a round center button that toggles a
 * transparent overlay of shortcuts (seckill, sign-in, publish, cart), and a publish popup menu.
 * Tab clicks go through switchTab, which closes the overlay, repaints icons through setTab and
 * then either flips the ViewContainer to that page or, for the personal tab with no user id, hands
 * off to MainIntentInterface with the last recorded type. CreateView builds pages for the
 * container and keeps a reference to each, so page fields stay null until built. Every looked-up
 * view id must exist in the activity's layout before construction.
 */
package com.normevik.vcz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.uikit.IViewFactory;
import com.normevik.uikit.ViewContainer;
import com.normevik.vcz.announce.AnnounceJobActivity;
import com.normevik.vcz.announce.AnnounceRentActivity;
import com.normevik.vcz.announce.AnnounceSecondActivity;
import com.normevik.vcz.home.HomeView2;
import com.normevik.vcz.my.DoSignIn;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.my.MycenterView;
import com.normevik.vcz.news.NewsView;
import com.normevik.vcz.preferential.PreferentialView;
import com.normevik.vcz.shopping.details.CartListActivity;

public class MainTabbar implements IViewFactory,View.OnClickListener{
	
	/**
	 * Last tab index recorded by switchTab (0, 1 or 2). It is passed to intentInterface when a
	 * logged-out user taps tab 3. Tab 0 sets it only once homeView2 exists.
	 */
	public int type;
	PopupWindow popupWindow;
	Button button_rent, button_job, button_second, button_house;
	// tabbar相关-------------------start
	static final int viewNum = 4;
	/**
	 * Indexed by tab position 0 to viewNum - 1, in the same order as linears_id, imageNormal,
	 * imageSelect, imagesId and textId.
	 */
	LinearLayout[] linears = new LinearLayout[viewNum];
	ImageView[] TabBarImages = new ImageView[viewNum];
	TextView[] textViews = new TextView[viewNum];
	/**
	 * Starts at -1 so no tab matches it, which makes the first setTab call always repaint.
	 */
	int mCurrentFocus = -1;
	int lastindex = -1;
	/**
	 * These parallel arrays must keep one order (home, preferential, news, my) and a length of
	 * viewNum, because index i in each refers to the same tab.
	 */
	int[] linears_id = { R.id.main_home_linear, R.id.main_preferential_linear,
			R.id.main_news_linear, R.id.main_my_linear };
	int[] imageNormal = { R.drawable.tabbar_home, R.drawable.tabbar_favorable,
			R.drawable.tabbar_new, R.drawable.tabbar_personal };
	int[] imageSelect = { R.drawable.tabbar_home_select,
			R.drawable.tabbar_favorable_select, R.drawable.tabbar_new_select,
			R.drawable.tabbar_personl_select };
	int[] imagesId = { R.id.main_home_image, R.id.main_preferential_image,
			R.id.main_news_image, R.id.main_my_image };
	int[] textId = { R.id.main_home_text, R.id.main_preferential_text,
			R.id.main_news_text, R.id.main_my_text };
	// tabbar相关-------------------end

	// 静态视图引用
	public HomeView2 homeView2;// 主页视图
	public PreferentialView preferential;// 优惠主页视图
	public NewsView newsView;// 新闻主页视图
	public MycenterView mycenter;// 我的主页视图

	boolean isHome = true;
	boolean isNews = false;
	boolean isFavorable = false;
	boolean isMy = false;
	boolean[] bs = { isHome, isNews, isFavorable, isMy };

	// 底部标签的点击，切换到对应视图
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Maps the clicked view to its tab index by id. A view matching no entry does nothing.
			for (int i = 0; i < viewNum; i++) {
				if (v.getId() == linears_id[i]) {
					switchTab(i);
				}
			}
		}
	};

	OnSceneCallBack callBack;// 签到回调
	ProgressDialog dialog;// 进度条

	MainIntentInterface intentInterface;

	// 动画相关变量------------------------start
	int CurentPage;
	boolean isvisable;// 中间圆形按钮列表的显示状态变量
	TranslateAnimation animation_in;// 进入移动动画
	TranslateAnimation animation_out;// 退出移动动画

	int ScreenHeight;// 存储当前屏幕高度

	int CenterBtnHeight;
	int LayoutHeiht;

	// 布局相关变量-----------------------------start
	RelativeLayout layout;// 展开圆形按钮列表布局

	ImageView imageView;// 中间圆形按钮

	RelativeLayout layout_secLayout;
	RelativeLayout layout_siginLayout;

	RelativeLayout layout_announce;

	RelativeLayout layout_shopping;

	// 布局相关变量-----------------------------end
	// 动画相关变量------------------------end

	boolean isFirstInitAnimation = true;// 用于动画初始化的判断

	BaseActivity context;
	ViewContainer vContainer;
	Intent intent;
	
	public MainTabbar(BaseActivity context) {
		this.context = context;
		initTab();// 初始化
	}

	private void initTab() {

		for (int i = 0; i < viewNum; i++) {
			linears[i] = (LinearLayout) context.findViewById(linears_id[i]);
			linears[i].setOnClickListener(listener);
			TabBarImages[i] = (ImageView) context.findViewById(imagesId[i]);
			textViews[i] = (TextView) context.findViewById(textId[i]);
		}
		layout = (RelativeLayout) context.findViewById(R.id.home_center_btn_view);
		// Alpha 0 keeps the overlay's background invisible, while the background still receives
		// clicks, which close the overlay.
		layout.getBackground().setAlpha(0);// 设置父布局背景为全透明

		layout.setVisibility(View.INVISIBLE);

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.i("tabbar", "click small view");
				if (isvisable) {
					layout.setVisibility(View.INVISIBLE);
					isvisable = false;
					// 按键的显示

					for (int i = 0; i < viewNum; i++) {
						if (i == CurentPage) {
							TabBarImages[i].setImageResource(imageSelect[i]);
						} else {
							TabBarImages[i].setImageResource(imageNormal[i]);
						}
					}
					imageView.setImageResource(R.drawable.tabbar_center);

				}

			}
		});

		// 获取中间button
		imageView = (ImageView) context.findViewById(R.id.home_view_center_btn);
		// 设置点击事件
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setLayoutVisable();

			}
		});

		// One ProgressDialog is reused for every sign-in and is dismissed by callBack.
		dialog = new ProgressDialog(context);

		layout_secLayout = (RelativeLayout) context.findViewById(R.id.small_view_seckill_relayout);
		layout_siginLayout = (RelativeLayout) context.findViewById(R.id.small_view_signin_relayout);
		layout_announce = (RelativeLayout) context.findViewById(R.id.home_center_view_anncounce_layout);
		layout_shopping = (RelativeLayout) context.findViewById(R.id.home_center_view_shopping);
		// Runs after the four overlay layouts are looked up, because setOnClick attaches listeners
		// to them.
		setOnClick();
		initFlip();
		initPopupWindow();

	}

	/**
	 * Computes the slide positions once, guarded by isFirstInitAnimation. getHeight returns 0
	 * before layout, so it must run after the views are measured. Example: screen height 1920,
	 * center button 120, overlay 600 give in = 1800 and out = 1200. animation_in moves from y 1800
	 * to 1200 over 500 ms, and animation_out reverses it.
	 */
	private void InitAnimation() {
		if (isFirstInitAnimation) {

			// 初始化center button的高度
			CenterBtnHeight = imageView.getHeight();// 获取Center按钮的高度
			LayoutHeiht = layout.getHeight();// 获取view的高度
			Log.i("tabbar", "圆形的宽度:" + CenterBtnHeight + "view的高度:" + LayoutHeiht);
			// 设置动画的进入点,Y坐标为屏幕高度-center按钮的高度
			// 设置动画的停止点,Y坐标为屏幕高度-view高度-center按钮的高度
			float in = Util.GetScreenHeight(context) - CenterBtnHeight;
			float out = Util.GetScreenHeight(context) - CenterBtnHeight - LayoutHeiht;
			// 进入动画初始化
			animation_in = new TranslateAnimation(0, 0, in, out);// 初始化动画
			// 设置动画时长
			animation_in.setDuration(500);
			// 初始化退出动画
			animation_out = new TranslateAnimation(0, 0, out, in);
			// 设置动画时长
			animation_out.setDuration(500);
			// 动画y坐标设置
			Log.i("tabbar", "开始y坐标" + in);
			Log.i("tabbar", "停止y坐标" + out);
			isFirstInitAnimation = false;

		}

	}

	private void initFlip() {
		vContainer = (ViewContainer) context.findViewById(R.id.main_viewcontainer);
		vContainer.SetViewFactory(this);// 设置视图工厂
	}

	public void switchTab(int index) {
		// Any tab switch first closes an open overlay and resets the center icon.
		if (layout.getVisibility() == View.VISIBLE) {
			layout.setVisibility(View.INVISIBLE);
			imageView.setImageResource(R.drawable.tabbar_center);
			isvisable = false;
		}
		CurentPage = index;
		// Tapping the already focused tab only closes the overlay; it does not reload or flip.
		if (index != mCurrentFocus) {
			// setTab returns early while index equals mCurrentFocus and records index as
			// mCurrentFocus, which this guard relies on.
			setTab(index);// 视图标签图标的切换
			if (index == 0) {// 首页
				if (homeView2 != null) {

					// An empty user id means no one is logged in. In that case the label in
					// MainActivity is reset to its fixed logged-out text.
					if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
						MainActivity.textView.setText("我的");
					}

					type=0;
					
					homeView2.viewLoad();
					
				}

			}

			if (index == 1) {// 优惠

				type = 1;

			}
			if (index == 2) {// 新闻
				type = 2;

			}
			// Reloads the personal page only when it has been built and a user is logged in.
			if (index == 3 && mycenter != null
					&& (!Util.IsEmpty(AccountManager.getInstance().getUserid()))) {// 个人中心

				mycenter.viewLoad();

			}
			// Tab 3 with no user skips the flip and delegates to intentInterface with the current
			// type. Every other case, including tab 3 while logged in, flips the container.
			// setInterface must have been called beforehand.
			if (index == 3 && Util.IsEmpty(AccountManager.getInstance().getUserid())) {

				
					intentInterface.Intent(type);// 未登录时交由接口处理页面跳转
				

			}else{
				Log.i("tabbar", "last");
			vContainer.FlipToView(index);// 界面间的逻辑切换与动画
			}
		}

	}

	/**
	 * This repaints the icons and text colours and records index as the focused tab. It returns
	 * early when index already has focus.
	 */
	public void setTab(int index) {
		if (index == mCurrentFocus)
			return;
		// Holds the previously focused tab, or -1 on the first call.
		lastindex = mCurrentFocus;
		mCurrentFocus = index;
		for (int i = 0; i < viewNum; i++) {

			if (i == index) {
				TabBarImages[i].setImageResource(imageSelect[i]);
				textViews[i].setTextColor(context.getResources().getColor(R.color.orange));
			} else {
				TabBarImages[i].setImageResource(imageNormal[i]);
				textViews[i].setTextColor(context.getResources().getColor(R.color.gray));
			}
		}

	}

	// 实现接口IViewFactory
	@Override
	public View CreateView(int index) {
		// Indexes outside 0 to 3 return null.
		View retval = null;
		switch (index) {
		case 0:
			// 主页视图

			homeView2 = new HomeView2(context);
			homeView2.setTab(this);
			retval = homeView2.GetView();
			
			break;
		case 1:
			// 优惠视图
			preferential = new PreferentialView(context);
			preferential.setTab(this);
			retval = preferential.GetView();
			break;
		case 2:
			// 新闻详情

			newsView = new NewsView(context);
			retval = newsView.GetView();
			break;
		case 3:
			// 个人中心

			mycenter = new MycenterView(context);
			mycenter.setTab(this);
			retval = mycenter.GetView();
			break;

		default:
			break;
		}
		return retval;
	}

	/**
	 * Toggles the overlay. Opening greys every tab and shows the selected center icon, so the
	 * center button appears active. Closing restores the CurentPage highlight and the normal
	 * center icon.
	 */
	private void setLayoutVisable() {

		if (isvisable) {// 显示状态，操作后隐藏该圆形按钮布局
			isvisable = false;
			// 设置不可见
			layout.setVisibility(View.INVISIBLE);

			// 按键的显示
			// 显示对应按键中图标和文字的两个状态

			for (int i = 0; i <viewNum; i++) {
				if (i == CurentPage) {
					TabBarImages[i].setImageResource(imageSelect[i]);
					textViews[i].setTextColor(context.getResources().getColor(R.color.orange));
				} else {
					TabBarImages[i].setImageResource(imageNormal[i]);
					textViews[i].setTextColor(context.getResources().getColor(R.color.gray));

				}

			}
			imageView.setImageResource(R.drawable.tabbar_center);

		} else {// 隐藏状态，操作后显示该圆形按钮布局
			isvisable = true;
			// 设置可见
			layout.setVisibility(View.VISIBLE);

			for (int i = 0; i < viewNum; i++) {
				TabBarImages[i].setImageResource(imageNormal[i]);
				textViews[i].setTextColor(context.getResources().getColor(R.color.gray));

			}
			imageView.setImageResource(R.drawable.tabbar_center_select);

		}

	}

	private void setOnClick() {

		// 设置秒杀按键
		layout_secLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// preferential is used directly after the switch, so this relies on CreateView(1)
				// having already built it.
				layout.setVisibility(View.INVISIBLE);

				switchTab(1);
				imageView.setImageResource(R.drawable.tabbar_center);
				preferential.viewLoad();

			}
		});
		layout_siginLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no user id, the user is offered LoginActivity. Otherwise the progress
				// dialog is shown and DoSignIn reports back through callBack.
				if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage("未登录!是否跳转到登录界面?");
					builder.setNegativeButton("取消", null);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent().setClass(context, LoginActivity.class));
						}
					});

					builder.show();

				} else {
					dialog.setTitle("请稍后.....");
					dialog.setMessage("签到中.....");
					dialog.show();

					DoSignIn doSignIn = new DoSignIn();
					doSignIn.doScene(callBack);

				}

			}
		});

		// Assigned after the sign-in listener is registered. That listener reads the field only on
		// click, and by then the constructor has finished.
		callBack = new OnSceneCallBack() {

			@Override
			public void OnSuccess(Object data, NetSceneBase netScene) {
				Toast.makeText(context, "签到成功！积分+1!", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				layout.setVisibility(View.GONE);
				// mycenter is set only in CreateView case 3; unbuilt, it loads the profile when first shown.
				if (mycenter != null)
					mycenter.viewLoad();
			}

			@Override
			public void OnFailed(int errorCode, String erromMsg, NetSceneBase netScene) {
				dialog.dismiss();
				// Error code -2 gets a fixed network-settings hint. Any other code shows the
				// message supplied by the scene.
				if (errorCode == -2) {
					Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, erromMsg, Toast.LENGTH_SHORT).show();
				}
			}

		};

		// 设置发表

		layout_announce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Util.IsEmpty(AccountManager.getInstance().getUserid())) {

					// Anchors the popup under the publish button, shifted up by 10 pixels.
					popupWindow.showAsDropDown(v, 0, -10);
				} else {

					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("提示");
					dialog.setMessage("未登录不能发布!是否跳转到登录界面?");
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent().setClass(context, LoginActivity.class));
						}
					});
					dialog.show();
				}
			}
		});

		layout_shopping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent().setClass(context, CartListActivity.class));
			}
		});

	}

	public void setInterface(MainIntentInterface intent) {
		this.intentInterface = intent;
	}

	/**
	 * 初始化popupwindow
	 */
	private void initPopupWindow() {
		// One Intent is reused by all four menu buttons. Extras set by one button stay on it for
		// later ones. For example, isBuy true from the buy button is still present when the job or
		// second-hand page is launched, until the rent button sets it back to false.
		intent = new Intent();
		View view = context.getLayoutInflater().inflate(R.layout.home_center_view_poupwindow_layout, null);
		// The popup is focusable. With outside touch enabled and a background drawable set, a
		// touch outside the popup dismisses it.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trans_bg));
		popupWindow.setOutsideTouchable(true);

		button_rent = (Button) view.findViewById(R.id.poupwindow_button_rent);
		button_rent.setOnClickListener(this);
		button_job = (Button) view.findViewById(R.id.poupwindow_button_job);
		button_job.setOnClickListener(this);
		button_second = (Button) view.findViewById(R.id.poupwindow_button_secend);
		button_second.setOnClickListener(this);
		button_house = (Button) view.findViewById(R.id.poupwindow_button_house_buy);
		button_house.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 出租
		case R.id.poupwindow_button_rent:
			intent.putExtra("isBuy", false);
			intent.setClass(context, AnnounceRentActivity.class);
			context.startActivity(intent);

			dismiss();

			break;
		// 招聘
		case R.id.poupwindow_button_job:
			intent.setClass(context, AnnounceJobActivity.class);
			context.startActivity(intent);

			dismiss();

			break;
		// 二手交易
		case R.id.poupwindow_button_secend:
			intent.setClass(context, AnnounceSecondActivity.class);
			context.startActivity(intent);

			dismiss();

			break;
		// 求购
		case R.id.poupwindow_button_house_buy:
			// Buying reuses the rent publishing activity. Only the isBuy extra (true here, false
			// for rent) tells the two apart.
			intent.setClass(context, AnnounceRentActivity.class);
			intent.putExtra("isBuy", true);
			context.startActivity(intent);

			dismiss();

			break;
		}

	}

	private void dismiss() {
		// The popup closes 500 ms later, on a Handler tied to the clicking thread's looper. This
		// keeps the popup visible while the new activity starts.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				popupWindow.dismiss();
			}
		}, 500);
	}
}
