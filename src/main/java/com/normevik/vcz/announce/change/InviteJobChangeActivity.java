/*
 * Edits an existing job posting and sends the changes back to the server. On creation it reads the
 * posting id from the launching intent and loads the posting with DoGetInviteScene; OnSuccess then
 * fills seven edit fields and three chooser labels. Salary, experience and education are picked in
 * ChooseActivity, and the address in WhhMapActivity; each pick returns through onActivityResult
 * into the Salary, Exp, education and coordinate fields. A Baidu LocationClient started in init
 * also writes coordinate, so the update sends whichever of a map pick or a location fix arrived
 * last. UpdateCheck validates every field before Update sends DoUpdateInviteJob, and OnSuccess or
 * OnFailed handles the reply.
 */
package com.normevik.vcz.announce.change;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.forchoose.ChooseActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.market.job.DoGetInviteScene;
import com.normevik.vcz.market.job.InviteInfoItems;

public class InviteJobChangeActivity extends BaseActivity implements
		OnSceneCallBack, LoadingListener, View.OnClickListener {

	ImageButton button_back, button_update;
	TextView textView_title, textView_update;
	Intent intent;
	LoadingHelper helper;
	String PostId;

	/**
	 * The order of these ids fixes the index of each field in editTexts_invite; OnSuccess,
	 * UpdateCheck and onActivityResult use those indexes, so index 4 is always the address field.
	 */
	int inviteIds[] = { R.id.announce_invite_title,
			R.id.announce_invite_company, R.id.announce_invite_job,
			R.id.announce_invite_phone, R.id.announce_invite_add,
			R.id.announce_invite_num, R.id.announce_invite_info };
	EditText editTexts_invite[] = new EditText[inviteIds.length];

	// 职位需要数据
	String Title, CompanyName, Job, Info, Salary, Phone, Address, Exp, Num,
			education;
	ProgressDialog dialog;
	Button button_map;
	TextView textView_exp, textView_salary;
	/**
	 * The request codes 10, 20, ID_MAP (440) and ID_EDUCATION (1000) are all different, which lets
	 * onActivityResult tell the returning screens apart.
	 */
	int salForRes = 10;
	int expForRes = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_job_change_layout);
		init();
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered and the client stopped so that no more location fixes reach
		// this listener after the activity is destroyed.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		button_update = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		button_update.setOnClickListener(this);

		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的招聘");
		textView_update = (TextView) findViewById(R.id.top_title_next_text);
		textView_update.setText("更新");

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		// The loading view covers the form until OnSuccess hides it or OnFailed shows an error in
		// its place.
		helper.ShowLoading();

		for (int i = 0; i < inviteIds.length; i++) {
			editTexts_invite[i] = (EditText) findViewById(inviteIds[i]);
		}

		dialog = new ProgressDialog(this);

		button_map = (Button) findViewById(R.id.announce_invite_add_btn);
		button_map.setOnClickListener(this);

		textView_exp = (TextView) findViewById(R.id.announce_invite_exp);
		textView_salary = (TextView) findViewById(R.id.announce_invite_money);
		textView_exp.setOnClickListener(this);
		textView_salary.setOnClickListener(this);

		textView_education = (TextView) findViewById(R.id.announce_invite_xueli);
		textView_education.setOnClickListener(this);
		intent = new Intent();
		// GetIntentInfo starts the posting load, and GetMyLocation then starts the location
		// client. Both run asynchronously and report back through their callbacks.
		GetIntentInfo();
		GetMyLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_next_ibtn:
			UpdateCheck();
			break;
		case R.id.announce_invite_money:
			intent.putExtra("type", 2);
			intent.setClass(InviteJobChangeActivity.this, ChooseActivity.class);
			startActivityForResult(intent, salForRes);
			break;
		case R.id.announce_invite_exp:
			intent.putExtra("type", 3);
			intent.setClass(InviteJobChangeActivity.this, ChooseActivity.class);
			startActivityForResult(intent, expForRes);
			break;
		case R.id.announce_invite_add_btn:
			intent.putExtra("Location", true);
			intent.setClass(InviteJobChangeActivity.this, WhhMapActivity.class);
			startActivityForResult(intent, ID_MAP);
			break;
		case R.id.announce_invite_xueli:
			intent.putExtra("type", 4);
			intent.setClass(InviteJobChangeActivity.this, ChooseActivity.class);
			startActivityForResult(intent, ID_EDUCATION);
			break;
		default:
			break;
		}
	}

	String coordinate;

	final int ID_MAP = 440;
	final int ID_EDUCATION = 1000;
	TextView textView_education;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The map screen returns the address text and a latitude and longitude string. For
		// example, "39.9" and "116.4" give the coordinate "39.9,116.4", which replaces any earlier
		// value.
		if (requestCode == ID_MAP && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			editTexts_invite[4].setText(data.getExtras().getString("address"));
			coordinate = data.getExtras().getString("latitude") + ","
					+ data.getExtras().getString("longitude");

		}
		if (requestCode == salForRes && resultCode == RESULT_OK) {
			// The picked text is both shown in the label and kept in Salary, because UpdateCheck
			// validates the field and not the label.
			if (data != null) {
				textView_salary.setText(data.getExtras().getString("message"));
				Salary = data.getExtras().getString("message");
				textView_salary.setTextColor(getResources().getColor(
						R.color.black));
			}
		}
		if (requestCode == expForRes && resultCode == RESULT_OK) {
			if (data != null) {
				textView_exp.setText(data.getExtras().getString("message"));
				Exp = data.getExtras().getString("message");
				textView_exp.setTextColor(getResources().getColor(R.color.black));
			}
		}
		if (requestCode == ID_EDUCATION && resultCode == RESULT_OK) {
			if (data != null) {
				textView_education.setText(data.getExtras().getString("message"));
				education = data.getExtras().getString("message");
				textView_education.setTextColor(getResources().getColor(
						R.color.black));
			}

		}
	}

	private void GetIntentInfo() {
		PostId = getIntent().getStringExtra("id");
		// The posting is fetched only when the intent carries a non-empty "id" extra.
		if (!Util.IsEmpty(PostId)) {
			GetInfo();
		}
	}

	private void GetInfo() {
		DoGetInviteScene scene = new DoGetInviteScene();
		scene.doJobScene(this, PostId);
	}

	@Override
	public void OnRetryClick() {
		// The loading view is shown again before the same posting id is re-requested.
		helper.ShowLoading();
		GetInfo();
	}

	@Override
	public void OnFailed(int code, String message, NetSceneBase scene) {
		if (scene instanceof DoGetInviteScene) {
			// A code of -2 shows the helper's generic error view. Any other code shows the message
			// text that came with the failure.
			if (code == -2) {
				helper.ShowError();
			} else {
				helper.ShowErrorInfo(message);
			}
		} else if (scene instanceof DoUpdateInviteJob) {
			ShowToast("更新失败!");
			// The progress dialog was opened by Update, so both outcomes of the update dismiss it.
			dialog.dismiss();
		}
	}

	@Override
	public void OnSuccess(Object dataObject, NetSceneBase scene) {
		if (scene instanceof DoGetInviteScene) {
			InviteInfoItems items = (InviteInfoItems) dataObject;
			editTexts_invite[0].setText(items.item.title);
			editTexts_invite[1].setText(items.item.CompanyName);
			editTexts_invite[2].setText(items.item.Job);
			editTexts_invite[3].setText(items.item.phone);
			editTexts_invite[4].setText(items.item.Address);
			editTexts_invite[5].setText(items.item.num);
			// The stored info is rendered through Html.fromHtml. UpdateCheck later reads it back
			// with getText().toString(), which sends the plain text without the markup.
			editTexts_invite[6].setText(Html.fromHtml(items.item.info));
			// 用于checkup
			textView_exp.setText(items.item.exp);
			textView_exp.setTextColor(getResources().getColor(R.color.black));

			textView_education.setText(items.item.education);
			textView_education
					.setTextColor(getResources().getColor(R.color.black));

			textView_salary.setText(items.item.money);
			textView_salary.setTextColor(getResources().getColor(R.color.black));

			// Copying the loaded values into the fields means an unchanged posting passes
			// UpdateCheck without reopening any chooser.
			Exp = items.item.exp;
			Salary = items.item.money;
			education = items.item.education;

			helper.Hide();
		} else if (scene instanceof DoUpdateInviteJob) {
			ShowToast("更新成功!");
			// RESULT_OK tells the screen that started this one that the posting was changed.
			setResult(RESULT_OK);
			dialog.dismiss();
			finish();
		}

	}

	private void UpdateCheck() {
		String InviteToast[] = { "请输入标题!", "请输入公司名!", "请输入职位!", "请输入电话", "请输入位置!",
				"请输入招聘人数!", "请输入详情!" };
		Title = editTexts_invite[0].getText().toString();
		CompanyName = editTexts_invite[1].getText().toString();
		Job = editTexts_invite[2].getText().toString();
		Phone = editTexts_invite[3].getText().toString();
		Address = editTexts_invite[4].getText().toString();
		Num = editTexts_invite[5].getText().toString();
		Info = editTexts_invite[6].getText().toString();
		// The prompts line up with the fields by index, and only the first empty field is
		// reported. For example, an empty company name at index 1 shows "请输入公司名!" and returns
		// without sending anything.
		for (int i = 0; i < InviteToast.length; i++) {
			if (Util.IsEmpty(editTexts_invite[i].getText().toString())) {
				ShowToast(InviteToast[i]);
				return;
			}
		}
		if (Util.IsEmpty(Salary)) {
			ShowToast("请选择薪资");
		} else if (Util.IsEmpty(Exp)) {
			ShowToast("请选择经验");
		} else if (Util.IsEmpty(education)) {
			ShowToast("请选择工作经验");
		} else if (!Util.isPhone(Phone) && !Util.CheckPhone(Phone)) {
			ShowToast("请输入正确的电话号码!");
		} else
			Update();
	}

	private void Update() {
		dialog.setTitle("请稍后....");
		dialog.setMessage("更新中....");
		dialog.show();
		DoUpdateInviteJob updateInviteJob = new DoUpdateInviteJob();
		// Every field read in UpdateCheck is passed here. The coordinate argument is null until a
		// map pick or a location fix has arrived.
		updateInviteJob.doScene(this, AccountManager.getInstance().getUserid(),
				"2", PostId, CompanyName, Job, Info, Salary, Phone, Address,
				Title, Exp, Num, coordinate, education);
	}

	private void ShowToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	public LocationClient mLocationClient = null;
	public AccounceLocationListener myListener;
	GeoPoint point = null;

	/**
	 * The listener is registered before start() so that it receives the fixes the client produces
	 * once started.
	 */
	private void GetMyLocation() {
		myListener = new AccounceLocationListener();
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.disableCache(true);
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * Location callbacks write the coordinate and point fields shared with the rest of the
	 * activity. Each callback is ignored once the activity is finishing.
	 */
	class AccounceLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && !isFinishing()) {
				// The degrees are scaled to integer micro-degrees, and the cast truncates the
				// value. For example, a latitude of 39.915123 becomes 39915123.
				point = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				coordinate = location.getLatitude() + ","
						+ location.getLongitude();
			} else if (!isFinishing() && mLocationClient != null
					&& mLocationClient.isStarted()) {
				// A null fix triggers another request, but only while the client is still running.
				mLocationClient.requestLocation();
			} else
				Log.d("LocSDK3", "mLocationClient is null or not started");

		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}

	}

}
