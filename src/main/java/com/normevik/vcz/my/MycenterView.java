/*
 * Builds the personal-center tab. It binds the buttons and rows, sends each click to a screen or
 * action, and fills the header and counters from the user's profile fetched over the network. Both
 * network scenes, the profile fetch DoGetUserInforSecnes and the sign-in DoSignIn, report to this
 * object through OnSuccess and OnFailed. These callbacks share the profile fields and the progress
 * dialog. The constructor fetches the profile once, and viewLoad fetches it again whenever a user
 * id exists. A successful fetch copies the values into AccountManager before updating views, while
 * a failed fetch falls back to the nickname and avatar already held there.
 */
package com.normevik.vcz.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.model.GetUserInforItems;
import com.normevik.model.LoginItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.BaseView;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainTabbar;
import com.normevik.vcz.R;
import com.normevik.vcz.TabViewCallBack;
import com.normevik.vcz.community.CommunityHome;
import com.normevik.vcz.community.CommunityList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

public class MycenterView extends BaseView implements TabViewCallBack, View.OnClickListener, OnSceneCallBack   {
	Button button_sickill;
	Button button_mycard;
	Button button_mychange;
	Button button_myfavoable;
	
	Button button_logout;
	Button button_qiandao;
	
	Button button_sysconfig;
	private TextView day;
	
	TextView textView_favnum;
	TextView textView_credits;   
	public String nickName;        //昵称
	public String sex;             //性别
	public String phoneNum;        //电话号码
	public String email;           //qq号
	LoginItems loginItems = new LoginItems();
	ProgressDialog dialog;
	/**
	 * The last profile result, set in OnSuccess and still null until the first fetch succeeds.
	 */
	public GetUserInforItems inforItems;
	
	/**
	 * Phone-bound flag from the last profile, false until a fetch succeeds; it is passed to
	 * BindPhoneActivity as "isbind" and chooses what bind_phone_status shows.
	 */
	private boolean isConfirmed;
	Intent intent;
	public ImageView photoView; //头像图片
	/**
	 * Static, so every instance in the process shares it; once any instance has loaded an avatar,
	 * no instance clears the cached copy again.
	 */
	public static boolean isforceload = true;
	public TextView username;	   //个人基本信息
	public TextView sickillNumber;
	
	RelativeLayout layout_icon;
	
	private TextView isConfirmedView;
	RelativeLayout mycenter_shoucang_rl;  //社区之家    
	RelativeLayout mycenter_shoucang_rl2; //我的公告    
	RelativeLayout mycenter_shoucang_rl3; //消息中心
	RelativeLayout mycenter_shoucang_rl4; //基本信息
	RelativeLayout mycenter_shoucang_rl5;
	RelativeLayout mycenter_shoucang_rl6;
	RelativeLayout mycenter_sysconfig;
	RelativeLayout mycenter_bindphone; //绑定手机
	/**
	 * Request codes for startActivityForResult. PerConfRequest is used for both the system config
	 * screen and the personal config screen.
	 */
	public final int FavRequest = 110;
	public final int PerConfRequest = 220;
	public final int MyBook = 330;
	public final int BIND_PHONE = 440;
	
	MainTabbar tab;
	public MycenterView(BaseActivity context) {
		super(context);
		// find must run before getinfor, because the network callbacks write into the views that
		// find binds.
		find();
		getinfor();
	}
	/**
	 * find
	 */
	private void find() {
		
		button_qiandao = (Button)GetView().findViewById(R.id.mycenter_qiandao);
		button_qiandao.setOnClickListener(this);
		day = (TextView)GetView().findViewById(R.id.mycenter_qiandao_text);
		button_sysconfig  = (Button) GetView().findViewById(R.id.mycenter_sysconfig);
		button_sysconfig.setOnClickListener(this);
		username=(TextView) GetView().findViewById(R.id.mycenter_nickname);
		photoView = (ImageView) GetView().findViewById(R.id.my_center_imageicon);
		textView_favnum = (TextView) GetView().findViewById(R.id.mycenter_favorite_number);
		textView_credits = (TextView) GetView().findViewById(R.id.mycenter_credits_number);
		
		dialog = new ProgressDialog(context);
		button_myfavoable = (Button) GetView().findViewById(R.id.myfavorabel_btn);
		button_myfavoable.setOnClickListener(this);
		button_sickill = (Button) GetView().findViewById(R.id.mycenter_seckill_btn);
		button_sickill.setOnClickListener(this);
		button_mycard = (Button) GetView().findViewById(R.id.mycenter_card_btn);
		button_mycard.setOnClickListener(this);
		button_mychange = (Button) GetView().findViewById(R.id.mycenter_business_btn);
		button_mychange.setOnClickListener(this);
		mycenter_shoucang_rl = (RelativeLayout) GetView().findViewById(R.id.mycenter_shoucang_rl);
		mycenter_shoucang_rl.setOnClickListener(this);
		mycenter_shoucang_rl2 = (RelativeLayout) GetView().findViewById(R.id.mycenter_shoucang_rl2);
		mycenter_shoucang_rl2.setOnClickListener(this);
		mycenter_shoucang_rl3 = (RelativeLayout) GetView().findViewById(R.id.mycenter_shoucang_rl3);
		mycenter_shoucang_rl3.setOnClickListener(this);
		mycenter_shoucang_rl4 = (RelativeLayout) GetView().findViewById(R.id.mycenter_shoucang_rl4);
		mycenter_shoucang_rl4.setOnClickListener(this);
		mycenter_shoucang_rl5 = (RelativeLayout) GetView().findViewById(R.id.mycenter_shoucang_rl5);
		mycenter_shoucang_rl5.setOnClickListener(this);
		mycenter_shoucang_rl6 = (RelativeLayout) GetView().findViewById(R.id.mycenter_shoucang_rl6);
		mycenter_shoucang_rl6.setOnClickListener(this);
		mycenter_sysconfig = (RelativeLayout) GetView().findViewById(R.id.mycenter_system_config);
		mycenter_sysconfig.setOnClickListener(this);
		mycenter_bindphone = (RelativeLayout) GetView().findViewById(R.id.mycenter_bind_phone);
		mycenter_bindphone.setOnClickListener(this);
		
		isConfirmedView = (TextView)GetView().findViewById(R.id.bind_phone_status);
		//在这里针对高分辨率的手机对LinearLayout的一些属性进行修改 
		if(Util.isHighResolution(context)){
			layout_icon = (RelativeLayout)GetView().findViewById(R.id.icon_layout);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_icon.getLayoutParams();
			layoutParams.topMargin = 75;
			layout_icon.setLayoutParams(layoutParams);
		}
	}
	
	@Override
	public int GetLayoutId() {
		return R.layout.mycenter_layout;
	}

	@Override
	public void OnViewShow() {
		
	}
	
	@Override
	public void OnViewHide() {
		
	}
	
	public void setTab(MainTabbar tab) {
		this.tab = tab;
	}
	/**
	 * 点击事件相应处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycenter_shoucang_rl2:
			context.startActivity(new Intent().setClass(context, MyAnnounceActivity.class));
			break;
		// Both this id and mycenter_system_config open SystemConfigActivity with the same request
		// code.
		case R.id.mycenter_sysconfig:
			context.startActivityForResult( new Intent(context, SystemConfigActivity.class), PerConfRequest );
			break;
		case R.id.myfavorabel_btn:
			context.startActivity(new Intent().setClass(context, MyCouponListActivity.class));
			break;
		case R.id.mycenter_seckill_btn:
			context.startActivity(new Intent(context, MySeckillActivity.class).putExtra("type", "26"));
			break;
		case R.id.mycenter_card_btn:
			context.startActivity(new Intent(context, MyCardActivity.class));
			break;
		case R.id.mycenter_business_btn:
			context.startActivity(new Intent(context, MyOrderActivity.class));
			break;
		case R.id.mycenter_shoucang_rl://社区之家
			// An empty community id or "0" counts as having no community. For example, "0" opens
			// CommunityList and "15" opens CommunityHome.
			if(!AccountManager.getInstance().getCommunityid().equals("") && !AccountManager.getInstance().getCommunityid().equals("0")){
				context.startActivity(new Intent().setClass(context, CommunityHome.class));
			}else{
				context.startActivity(new Intent(context, CommunityList.class));
			}
			break;
		case R.id.mycenter_shoucang_rl3://消息中心
			context.startActivity(new Intent().setClass(context, MyMsgCenterActivity.class));
			break;
		case R.id.mycenter_bind_phone:
			// Sends the current bind state, which is false if no profile has loaded yet.
			context.startActivityForResult(new Intent(context, BindPhoneActivity.class).putExtra("isbind", isConfirmed),BIND_PHONE);
			break;
		case R.id.mycenter_shoucang_rl4:
			context.startActivityForResult( new Intent().setClass(context, MycenterInfoActivity.class),2);
			break;
		// These extras come from the last profile and are null before the first successful fetch.
		case R.id.mycenter_personconfig_button:
			intent = new Intent();
			intent.putExtra("sex", sex);
			intent.putExtra("qq", email);
			intent.putExtra("phoneNum", phoneNum);
			intent.putExtra("nickname", nickName);//姓名
			intent.setClass(context, PersonConfigActivity.class);
			context.startActivityForResult( intent, PerConfRequest );
			break;
		case R.id.mycenter_system_config:
			context.startActivityForResult( new Intent(context, SystemConfigActivity.class), PerConfRequest );
			break;
		case R.id.mycenter_shoucang_rl5:
			context.startActivity(new Intent().setClass(context, MyAnnounceActivity.class));
			break;
		case R.id.mycenter_shoucang_rl6:
			context.startActivity(new Intent().setClass(context, MyAnnounceActivity.class));
			break;
		case R.id.top_title_back_ibtn:
			// Requires setTab to have been called first, because tab is only assigned there.
			tab.switchTab(0);
			break;
		case R.id.mycenter_qiandao:
			// The dialog shown here is dismissed in OnSuccess or OnFailed once DoSignIn reports
			// back.
			dialog.setTitle("请稍后.....");
			dialog.setMessage("签到中.....");
			dialog.show();
			new DoSignIn().doScene(this);
			break;
		}
			
	}

	@Override
	public void viewLoad() {
		// Refetches only when a user id is present, so a logged-out state issues no request.
		if(!Util.IsEmpty(AccountManager.getInstance().getUserid())){
			getinfor();
		}
	}
	
	/**
	 * obtain information of user.
	 */
	private void getinfor() {
		DoGetUserInforSecnes inforSecnes = new DoGetUserInforSecnes();
		inforSecnes.doScene(this);
	}

	@Override
	public void OnFailed(int netType, String backInfo, NetSceneBase netScene) {
		if ( netScene instanceof DoSignIn ) {
			dialog.dismiss();
			// A netType of -2 gets a generic network-settings hint, and any other failure shows
			// the text returned with it.
			if ( -2 == netType ) {
				Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, backInfo, Toast.LENGTH_SHORT).show();
			}		
		}
		// On a failed profile fetch the header falls back to the AccountManager nickname, with a
		// "昵称:" prefix that the success path does not add. The cached avatar is shown only when it
		// is non-empty.
		if ( netScene instanceof DoGetUserInforSecnes ) {
			username.setText("昵称:" +AccountManager.getInstance().getNickname());
			if(!Util.IsEmpty(AccountManager.getInstance().getUserImage())){
				try {
					ImageLoader.getInstance().displayImage(AccountManager.getInstance().getUserImage(),photoView);
				} catch (Exception e) {
				}
				
			}
		}
	}

	@Override
	public void OnSuccess(Object msg, NetSceneBase netScene) {
		// The code after this block runs for both scenes and treats msg as a GetUserInforItems.
		if ( netScene instanceof DoSignIn ) {
			dialog.dismiss();
			Toast.makeText(context, "签到成功!", Toast.LENGTH_SHORT).show();
		} 
		inforItems = (GetUserInforItems) msg;
		nickName = inforItems.item.nickname;
		sex = inforItems.item.sex;
		phoneNum = inforItems.item.phone;
		email = inforItems.item.email;
		isConfirmed = inforItems.item.phoneConfirmed;
		
		// Storing the fresh values in AccountManager lets other screens, such as the sex picker
		// that reads getSex, start from them.
		AccountManager.getInstance().setIsPhoneConfirmed(inforItems.item.phoneConfirmed);
		AccountManager.getInstance().setUserImage(inforItems.item.avatar);
		AccountManager.getInstance().setNickname(inforItems.item.nickname);
		AccountManager.getInstance().setSex(inforItems.item.sex);
		AccountManager.getInstance().setPhone(inforItems.item.phone);
		AccountManager.getInstance().setEmail(inforItems.item.email);
		// The try block swallows any image-loading exception, so the name, bind state and counters
		// below still update.
		try {
			if (!Util.IsEmpty(inforItems.item.avatar)) {
				// The first load after process start drops the cached copies first, and later
				// loads use the normal call.
				if (isforceload) {
					MemoryCacheUtil.removeFromCache(inforItems.item.avatar, ImageLoader.getInstance().getMemoryCache());
					DiscCacheUtil.removeFromCache(inforItems.item.avatar, ImageLoader.getInstance().getDiscCache());
					ImageLoader.getInstance().displayImage(inforItems.item.avatar, photoView);
					isforceload = false;
				}else {
					ImageLoader.getInstance().displayImage(inforItems.item.avatar, photoView);
				}
				
			} 
		} catch (Exception e) {
		}
		
		// The header prefers the nickname, then the username, then the fixed "未命名" label. For
		// example, an empty nickname with username "abc" shows "abc".
		if(!Util.IsEmpty(inforItems.item.nickname)){
			username.setText(inforItems.item.nickname);//姓名
		}else if (!Util.IsEmpty(inforItems.item.username)) {
			username.setText(inforItems.item.username);//用户名
		}else {
			username.setText("未命名");
		}
		// A bound account shows its phone number in place of the "未绑定" label.
		if(isConfirmed){
			isConfirmedView.setText(phoneNum);
		}else{
			isConfirmedView.setText("未绑定");
		}
		// The newline puts each label and its count on two lines, for example "我的优惠" above "3".
		button_myfavoable.setText("我的优惠\n"+inforItems.item.myDiscountCount);
		button_sickill.setText("我的秒杀");
		button_mychange.setText("我的订单\n"+inforItems.item.myOrderCount);
		// The sign-in day count and the credits both come from this same profile result, so they
		// refresh after every successful fetch.
		day.setText("已签到"+inforItems.item.checkinCount+"天");
		textView_credits.setText("积分 "+inforItems.item.credits);
	}
}
