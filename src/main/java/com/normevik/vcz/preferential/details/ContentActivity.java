/*
 * Shows the detail screen for one offer: a coupon, a flash sale or a membership card, chosen by
 * the "TYPE" extra (25, 26 or 27). onCreate and init label the screen and load the item named by
 * the "id" extra. OnSuccess stores that item in temp, which the end-date check and the claim and
 * flash-sale requests read later. Detail, claim and flash-sale requests all report back to the
 * same OnSuccess and OnFailed, which branch on the scene class. The HasGet and HasEmpty flags
 * remember a claim's outcome so later taps show a message and send no new request.
 */
package com.normevik.vcz.preferential.details;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.logic.PostSaveScene;
import com.normevik.model.SeckillItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.my.PersonConfigActivity;
import com.normevik.vcz.my.favorable.PrivilegePublicInfoActivity;
import com.normevik.vcz.popup.ShareWindows;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener, its own retry listener for the loading view and its own
 * network callback, so every result and tap comes back to the methods below.
 */
public class ContentActivity extends BaseActivity implements OnClickListener,
		LoadingListener, OnSceneCallBack {

	Intent intent;
	LoadingHelper loadingHelper;
	TextView titleCenter;
	ImageButton back;
	ImageButton next;
	ShareWindows windows;
	ProgressDialog progressDialog;
	AlertDialog.Builder builder;
	/**
	 * Null until the first detail load succeeds; isFinish, GetcouPon, getseckilldata and the
	 * flash-sale start check all read its fields.
	 */
	CouponDetailViewModel temp;
	Button button_get;
	Button button_seckill;
	SeckillItems items;
	int Tencent = 0;
	int Sina = 1;
	int WeiXinCircle = 2;
	int WeiXin = 3;
	ImageView flow;
	ImageView map;
	TextView textView_datastart;
	TextView textView_dataend;
	TextView textView_content;
	TextView textView_phone;
	TextView textView_linkuser;
	TextView title;
	RelativeLayout layout;
	TextView seckillNumber;
	// request code for the login screen opened from the coupon button
	int couPonLogin = 900;
	TextView nextText;
	TextView tv1;
	/**
	 * Set only when a claim fails with the exact sold-out message, and never cleared while the
	 * activity lives.
	 */
	boolean HasEmpty;
	/**
	 * Set after a successful claim, and never cleared while the activity lives, so further taps on
	 * the coupon button only show a toast.
	 */
	boolean HasGet;
	ProgressDialog dialog;
	/**
	 * Holds this activity; the claim, flash-sale and post-login reload requests pass it as their
	 * callback.
	 */
	private OnSceneCallBack callBack;
	String type;
	boolean isSeckill;
	Button b1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		callBack = this;
		setContentView(R.layout.preferential_leirong_layout2);
		tv1 = (TextView) findViewById(R.id.tv1);
		// setFlags replaces all of the paint's flags, so tv1 is drawn with strike-through as its
		// only paint flag.
		tv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		b1= (Button) findViewById(R.id.b1);
		
		titleInit();
		type = getIntent().getStringExtra("TYPE");

		// The type codes come as a string extra: 25 is a coupon, 26 a flash sale and 27 a
		// membership card. Any other value leaves b1's text and the title unchanged.
		if(Integer.parseInt(type)==25){
			titleCenter.setText("优惠券");
			b1.setText("领取");
		} 
		else if(Integer.parseInt(type)==26){
			b1.setText("立即购买");
			titleCenter.setText("秒杀");
		} 
		else  if(Integer.parseInt(type)==27) {
			b1.setText("申请会员");
			titleCenter.setText("会员卡");

		} 
		// init reads TYPE again and sets the title a second time before it starts the load.
		init();

	}

	private void titleInit() {

		titleCenter = (TextView) findViewById(R.id.top_title_textview);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);

		next = (ImageButton) findViewById(R.id.top_title_share_ibtn);
		next.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
		map.setOnClickListener(this);
		// This replaces the listener set above, so the share button opens the share popup and does
		// not reach the top_title_share_ibtn case in onClick. The windows field is created in
		// init, which runs before any tap.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				windows.showAtLocation(
						(View) findViewById(R.id.preferential_leirong_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// A single progress dialog serves both the claim and the flash-sale request; the matching
		// OnSuccess or OnFailed branch dismisses it.
		progressDialog = new ProgressDialog(this);
	}

	public void init() {
		intent = getIntent();
		layout = (RelativeLayout) findViewById(R.id.preferential_seckill_layout);
		seckillNumber = (TextView) findViewById(R.id.seckill_number);
		button_seckill = (Button) findViewById(R.id.seckill_button);
		button_seckill.setOnClickListener(this);
		button_get = (Button) findViewById(R.id.preferential_content_get_btn);
		button_get.setOnClickListener(this);
		// The onClick case for share_window_layout_cance_btn closes this popup.
		windows = new ShareWindows(this, this, 0);
		// The flash-sale panel shows only when the isSeckill extra is true. Its button is hidden
		// when isHasGetSeckill is true. The null checks let a layout without these views still
		// work.
		if (!intent.getBooleanExtra("isSeckill", false)) {
			if (layout != null)
				layout.setVisibility(View.GONE);

		}
		if (intent.getBooleanExtra("isHasGetSeckill", false)) {
			if (button_seckill != null)
				button_seckill.setVisibility(View.GONE);
		}

		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		flow = (ImageView) findViewById(R.id.content_view_flipper);
		flow.setOnClickListener(this);
		setImageViewHeight(flow);
		title = (TextView) findViewById(R.id.title);

		type = intent.getStringExtra("TYPE");
		
		// With an empty TYPE the views below are not looked up and no load starts, so the screen
		// stays without data.
		if (!Util.IsEmpty(type)) {

			if(Integer.parseInt(type)==25){
				titleCenter.setText("优惠券");
				if (button_get != null)
					button_get.setVisibility(View.VISIBLE);
				} 
			else if(Integer.parseInt(type)==26){
				titleCenter.setText("秒杀");
			} 
			else  if(Integer.parseInt(type)==27) {
				titleCenter.setText("会员卡");

			} 

			textView_datastart = (TextView) findViewById(R.id.preferential_leirong_startdata_text_null);
			textView_dataend = (TextView) findViewById(R.id.preferential_leirong_enddata_text_null);
			textView_linkuser = (TextView) findViewById(R.id.preferential_linkuser_text_null);
			textView_phone = (TextView) findViewById(R.id.preferential_phonenumber_null);
			if (textView_phone != null)
				textView_phone.setOnClickListener(this);
			textView_content = (TextView) findViewById(R.id.preferential_content_null);
			dialog = new ProgressDialog(this);
			dialog.setTitle("提示");
			loadingHelper.ShowLoading();
			Getdata();

		}
	}

	/**
	 * Requests the details for the "id" extra. The result arrives in OnSuccess as
	 * CouponDetailViewModels, or in OnFailed's last branch.
	 */
	private void Getdata() {
		GetProductCouponDetailScene scene = new GetProductCouponDetailScene();

		scene.doCouponScene(this, intent.getStringExtra("id"));
	}

	/**
	 * The user counts as logged in when AccountManager holds a non-empty user id.
	 */
	private boolean isLogin() {
		if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Parses temp.end as "yyyy-MM-dd HH:mm:ss" and returns true only when that moment is strictly
	 * before now. An end equal to the current millisecond still counts as running. An end string
	 * that fails to parse returns false, so the offer is treated as not ended.
	 */
	private boolean isFinish() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		Date date_now = new Date(System.currentTimeMillis());

		try {
			Date date_end = dateFormat.parse(temp.end);
			if (date_end.getTime()< date_now.getTime()) {
				
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if (netScene instanceof GetProductCouponDetailScene) {
			temp = ((CouponDetailViewModels) data).item;
			loadingHelper.Hide();
			title.setText(temp.title);

			// The ended look is applied only for a logged-in user. A logged-out user who taps sees
			// the login prompt first.
			if (isFinish() && isLogin()) {
				button_get
						.setBackgroundResource(R.drawable.has_get_preferential_btn_select);
				button_get.setText("已结束");
			}

		} else if (netScene instanceof DoSeckillScenes) {
			// Kept in the field so the confirm button below can read KillNumber when it is
			// pressed.
			items = (SeckillItems) data;
			progressDialog.dismiss();
			builder = new AlertDialog.Builder(this);

			builder.setTitle("秒杀提示");
			builder.setMessage("秒杀成功!凭借当前昵称" + AccountManager.getInstance().getNickname()
					+ "和个人中心我的秒杀中的秒杀券去领取秒杀的奖励");
			builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The remaining count updates only when the user presses confirm, not when
					// they choose share.
					seckillNumber.setText("剩余秒杀:   " + items.KillNumber);

				}
			});
			builder.setNegativeButton("分享", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					windows.showAtLocation(
							(View) findViewById(R.id.preferential_leirong_layout),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				}
			});
			builder.show();
		} else if (netScene instanceof DoGetCouponScene) {
			// This final local hides the field; the confirm listener below needs it to open the
			// claimed item.
			final GetCouPonItems items = (GetCouPonItems) data;
			button_get.setBackgroundResource(R.drawable.has_get_prefefential_selecotr);
			button_get.setText("已领取!");
			progressDialog.dismiss();
			HasGet = true;
			// Saves the claim with the user id, the "id" extra and the type. Its result shows as
			// its own toast, separate from the dialog below.
			PostSaveScene save = new PostSaveScene();
			Intent intent=getIntent();
			save.doScene(new OnSceneCallBack() {
				
				@Override
				public void OnSuccess(Object data, NetSceneBase netScene) {
					Toast.makeText(ContentActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void OnFailed(int status, String info, NetSceneBase netScene) {
					Toast.makeText(ContentActivity.this, info, Toast.LENGTH_SHORT).show();
				}
			}, AccountManager.getInstance().getUserid(), intent.getStringExtra("id"), type);

			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setTitle("领取成功!");
			builder.setMessage("是否查看此优惠券?");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.putExtra("id", items.id);
							// Opens the claimed item's detail page by the id from the claim
							// response, with type 1.
							intent.putExtra("type", 1);
							intent.setClass(ContentActivity.this,
									PrivilegePublicInfoActivity.class);
							startActivity(intent);

						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.show();

		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// This long toast shows for every failure, before the branch for the scene's type runs.
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
		if (netScene instanceof DoSeckillScenes) {
			progressDialog.dismiss();
			// For a flash-sale status of 0, a dialog repeats the message and offers sharing. Any
			// other status goes to ErrorAlert.
			if (status == 0) {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
						this);
				builder.setTitle("提示");
				builder.setMessage(info);
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.setNegativeButton("分享",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								windows.showAtLocation((View) findViewById(R.id.preferential_leirong_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

							}
						});

				builder.show();
			} else {
				ErrorAlert(status, info);
			}
		} else if (netScene instanceof DoGetCouponScene) {
			progressDialog.dismiss();
			// -2: server could not be reached
			if (status == -2) {
				ShowToast("请检查网络设置!");

			} else {
				ShowToast(info);
			}
			// Only this exact message text marks the coupon as sold out and sets HasEmpty; other
			// failure messages leave the button free for another try.
			if (info.equals("电子优惠券已被抢购完毕!")) {
				button_get
						.setBackgroundResource(R.drawable.has_get_prefefential_selecotr);
				button_get.setText("已被抢购完毕");
				HasEmpty = true;
			}
		} else {
			// This branch handles a failed detail load. The loading view shows an error, and its
			// retry comes back through OnRetryClick.
			if (status == -2) {
				loadingHelper.ShowError();
			} else {
				loadingHelper.ShowErrorInfo(info);
			}
		}
	}

	private void ShowToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seckill_button:
			// The flash-sale login prompt uses startActivity with no request code, so returning
			// from login does not reload the details.
			if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
						this);

				builder.setTitle("跳转提示");
				builder.setMessage("您尚未登录,是否跳转到登录界面?");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setClass(ContentActivity.this,
										LoginActivity.class);
								startActivity(intent);

							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();
			} else {
				// A phone number is required before a flash sale. A user without one is sent to
				// the profile screen.
				if (Util.IsEmpty(AccountManager.getInstance().getPhone())) {
					ShowToast("请先完善资料");
					startActivity(new Intent()
							.setClass(this, PersonConfigActivity.class));

				} else {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					
					Date date_now = new Date(System.currentTimeMillis());
					try {
						Date date_start = dateFormat.parse(temp.start);
						// Before the start time a notice shows, and break leaves the switch before
						// the confirm dialog. If temp.start fails to parse, the code goes on to
						// the confirm dialog as if the sale had started.
						if (date_now.getTime() < date_start.getTime()) {
							android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
									this);
							builder.setTitle("秒杀提示");
							builder.setMessage("秒杀尚未开始");
							builder.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {

										}
									});
							builder.show();
							break;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
							this);
					builder.setTitle("秒杀提示");
					builder.setMessage("尊敬的"
							+ AccountManager.getInstance().getNickname()
							+ ",您是否确认参加该秒杀活动?");
					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									progressDialog.setTitle("请稍后......");
									progressDialog.setMessage("努力秒杀中......");
									progressDialog.show();
									getseckilldata();

								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.show();

				}

			}

			break;

		case R.id.preferential_content_get_btn:
			// Here login opens for a result with couPonLogin, so onActivityResult reloads the
			// details after a successful login.
			if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						this);
				dialog.setTitle("领取提示");
				dialog.setMessage("未登录!是否登录?");
				dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						startActivityForResult(new Intent().setClass(
								ContentActivity.this, LoginActivity.class), couPonLogin);

					}
				});
				dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				dialog.show();
			} else {
				// The profile prompt appears only when the phone is missing and a claim is still
				// possible. Otherwise the branches below explain why nothing is sent, even with no
				// phone on file. Checks run in order: already claimed, then ended, then sold out,
				// then the request.
				if (Util.IsEmpty(AccountManager.getInstance().getPhone())&&!HasGet && !isFinish() && !HasEmpty) {
					ShowToast("请先完善资料");
					startActivity(new Intent()
							.setClass(this, PersonConfigActivity.class));

				} else {
					if (HasGet) {
						ShowToast("已成功领取此券!");
					} else if (isFinish()) {
						ShowToast("活动已结束!");

					}

					else if (HasEmpty) {
						ShowToast("优惠券已被抢购完毕!");

					} else {
						progressDialog.setTitle("请稍后....");
						progressDialog.setMessage("获取优惠券中....");
						progressDialog.show();

						GetcouPon();
					}


				}

			}

			break;
		case R.id.share_window_layout_cance_btn:
			// The popup is closed 100 ms later through a Handler made on the UI thread, not at
			// once.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					windows.dismiss();

				}
			}, 100);

			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map:

			Intent intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "68");
			startActivity(intent);
			break;

		case R.id.top_title_share_ibtn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Claims the loaded item for the logged-in user.
	 */
	private void GetcouPon() {
		DoGetCouponScene scene = new DoGetCouponScene();
		// The item id is sent as a string. The result arrives in the DoGetCouponScene branches of
		// OnSuccess and OnFailed.
		scene.doScenes(callBack, AccountManager.getInstance().getUserid(), temp.id+"");

	}

	/**
	 * Called by the loading view's retry. It reads the launch intent again and repeats the detail
	 * request.
	 */
	@Override
	public void OnRetryClick() {
		intent = getIntent();
		loadingHelper.ShowLoading();
		Getdata();
	}

	private void getseckilldata() {
		DoSeckillScenes scenes = new DoSeckillScenes();
		// The result arrives in the DoSeckillScenes branches of OnSuccess and OnFailed, which
		// dismiss the progress dialog.
		scenes.doScenes(callBack, AccountManager.getInstance().getUserid(), temp.id+"");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// reload the details after a successful login
		if (resultCode == RESULT_OK
				&& requestCode == couPonLogin) {
			// No loading view is shown here; the title and button state update when OnSuccess
			// runs.
			GetProductCouponDetailScene scene = new GetProductCouponDetailScene();

			scene.doCouponScene(callBack, intent.getStringExtra("id"));

		}
	}

}
