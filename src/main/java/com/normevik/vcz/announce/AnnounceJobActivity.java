/*
 * Runs the screen where a user publishes either a job posting (type 0) or a job-seeking profile
 * (type 1), chosen by the "type" extra of the launching Intent. The form is inflated into a
 * ViewPager, and pick-list fields are filled by launching a chooser or a map screen for a result.
 * CommitCheck validates the form of the current type and then submits it: a job posting goes
 * through a network scene that calls back OnSuccess or OnFailed, while a profile is posted
 * directly with an async HTTP client. A location client, started during setup and stopped in
 * onDestroy, keeps the latest position in shared fields.
 */
package com.normevik.vcz.announce;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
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
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.forchoose.ChooseActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.news.NewsViewPagerAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every control and as the callback of the job posting scene,
 * so onClick and the two scene callbacks hold all of the screen's reactions.
 */
public class AnnounceJobActivity extends BaseActivity implements
		OnSceneCallBack, android.view.View.OnClickListener {
	TextView textView_title;
	TextView textView_next;
	ImageButton button_back;
	ImageButton button_send;

	ViewPager pager;
	TextView textView_appley;
	TextView textView_invite;
	View line_appley;
	View line_invite;

	NewsViewPagerAdapter adapter;

	LayoutInflater inflater;
	View view_appley;
	View view_invite;
	ArrayList<View> arrayList;

	Button btn_a_send;
	Button btn_i_send;

	/**
	 * Holds salary labels as the chooser returns them; each index lines up with salaryRes, so the
	 * two arrays must keep the same length and order.
	 */
	String[] salary = { "1000元以下", "每月1000-2000", "每月2000-3000",
			"每月3000-5000", "每月5000-8000", "每月8000-12000", "每月12000-25000",
			"25000以上", "面议" };
	/**
	 * Holds the value sent to the server for the salary label at the same index, for example
	 * "每月3000-5000" at index 3 becomes "5000" and "面议" at index 8 becomes "-1".
	 */
	String[] salaryRes = { "1000", "2000", "3000", "5000", "8000", "12000",
			"25000", "99999", "-1" };

	/**
	 * Holds education labels lined up index by index with educationRes.
	 */
	String[] education = { "高中以下", "高中毕业", "中专毕业", "大专毕业", "本科毕业", "硕士生",
			"博士生", "其他" };

	/**
	 * Gives the code sent for each education label, for example "本科毕业" at index 4 becomes "7".
	 */
	String[] educationRes = { "3", "4", "5", "6", "7", "8", "9", "10" };

	Intent intent;

	/**
	 * Takes 0 for a job posting and 1 for a job-seeking profile; it decides which form page is
	 * shown and which branch CommitCheck runs.
	 */
	int type = 0;

	/**
	 * Request codes for chooser results; each must differ from the others and from 440 and 1000,
	 * because onActivityResult tells results apart only by this code.
	 */
	int ageForRes = 10;

	int eduFroRes = 20;

	int salForResAppley = 30;

	int salForResInvite = 40;

	int expForRes = 50;

	/**
	 * 求职Value
	 */

	RadioButton box_boy;
	RadioButton box_girl;

	String appleyTitle;
	String appleyInfo;
	String appleyName;
	String appleyPhone;
	String appleyQQ;
	String appleyEmail;
	String appleyMoney;
	String appleyAge;
	String appleySex;
	String appleyEducation;

	String jobneed;

	/**
	 * Field order matters: CommitCheck reads editTexts_appley by index (0 title through 5 email)
	 * and matches index i to the i-th missing-field message.
	 */
	int[] appleyIds = { R.id.announce_appley_title, R.id.announce_appley_info,
			R.id.announce_appley_name, R.id.announce_appley_phone,
			R.id.announce_appley_qq, R.id.announce_appley_email };

	EditText[] editTexts_appley = new EditText[appleyIds.length];

	TextView textView_appley_education;
	TextView textView_appley_money;

	EditText jobneedView;// 求职条件

	EditText textView_appley_age;

	RadioButton fulltimeRadio;// 全职

	RadioButton halftimeRadio;// 兼职

	/**
	 * Starts as full time to match a form with no work-type click yet; the two radio handlers
	 * switch it between the two values.
	 */
	String worktype = "全职";

	ScrollView scrollView_appley;

	EditText workplaceView;// 工作地点

	EditText workplaceExpectedView;// 期望工作地点;

	EditText jobExpectedView;// 期望职位

	EditText salaryExpectedView;// 期望薪资

	String workplace;

	String workplaceExpected;

	String jobExpected;

	String salaryExpected;

	String inviteTitle;
	String inviteComName;
	String inviteJob;
	String inviteMoney;
	String inviteNum;
	String inviteAddress;
	String inviteEducation;
	String inviteInfo;
	String inviteName;
	String invitePhone;
	String inviteExp;

	/**
	 * Set by CommitCheck: false when QQ or email was left empty, so the format checks for that
	 * field are skipped.
	 */
	boolean ischeckemail = true;
	boolean ischeckqq = true;

	TextView textView_invite_salary;
	TextView textView_invite_xueli;
	EditText textView_invite_exp;

	/**
	 * Order matters: index 2 is the address field filled from the map result, and CommitCheck
	 * reads index 0 to 7 in this order.
	 */
	int[] inviteIds = { R.id.announce_invite_title,
			R.id.announce_invite_company, R.id.announce_invite_add,
			R.id.announce_invite_num, R.id.announce_invite_job,
			R.id.announce_invite_info, R.id.announce_invite_name,
			R.id.announce_invite_phone, };

	EditText[] editTexts_invite = new EditText[inviteIds.length];

	Button button_map;

	/**
	 * Shown once validation passes and dismissed by every success and failure path of both submit
	 * routes.
	 */
	ProgressDialog dialog;

	String CateId;
	String PostId;
	String cate_type;

	// 定位相关
	public LocationClient mLocationClient = null;
	public AccounceLocationListener myListener ;
	GeoPoint point = null;
	/**
	 * Holds "latitude,longitude" as text, written both by the location listener and by the map
	 * screen result, so whichever arrives last wins.
	 */
	String coordinate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_job_layout);
		// Reads the form type before init, because init uses it to pick the page and the title
		// text.
		type = getIntent().getIntExtra("type", 0);
		init();
	}

	/**
	 * Finds and wires all views, picks the single form page for the current type and starts
	 * locating; views of both forms are looked up even though only one is added to the pager.
	 */
	private void init() {
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_next = (TextView) findViewById(R.id.top_title_next_text);
		// Hides the title-bar send controls, so submitting normally starts from the send button
		// inside each form.
		textView_next.setVisibility(View.GONE);
		textView_title.setText(type == 0 ? "招聘" : "求职");
		textView_next.setText("发布");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		button_send = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		button_send.setOnClickListener(this);
		button_send.setVisibility(View.GONE);

		pager = (ViewPager) findViewById(R.id.announce_job_viewpager);
		textView_appley = (TextView) findViewById(R.id.announce_job_appley);
		textView_appley.setOnClickListener(this);
		textView_invite = (TextView) findViewById(R.id.announce_job_invite);
		textView_invite.setOnClickListener(this);

		line_appley = findViewById(R.id.announce_job_appley_line);
		line_invite = findViewById(R.id.announce_job_invite_line);

		inflater = LayoutInflater.from(this);
		view_appley = inflater.inflate(R.layout.announce_appley_view, null);
		view_invite = inflater.inflate(R.layout.announce_invite_view, null);
		arrayList = new ArrayList<View>();
		// Adds only one form page: the posting form for type 0, the job-seeking form otherwise.
		arrayList.add(type == 0 ? view_invite : view_appley);
		btn_a_send = (Button) view_appley.findViewById(R.id.announce_appley_send);
		btn_a_send.setOnClickListener(this);
		btn_i_send = (Button) view_invite.findViewById(R.id.announce_invite_send);
		btn_i_send.setOnClickListener(this);

		button_map = (Button) view_invite.findViewById(R.id.announce_invite_add_btn);
		button_map.setOnClickListener(this);

		adapter = new NewsViewPagerAdapter(arrayList);
		pager.setAdapter(adapter);

		// Fills the EditText arrays in the order of the id arrays, which is the order CommitCheck
		// relies on.
		for (int i = 0; i < appleyIds.length; i++)
			editTexts_appley[i] = (EditText) view_appley.findViewById(appleyIds[i]);

		for (int i = 0; i < inviteIds.length; i++)
			editTexts_invite[i] = (EditText) view_invite.findViewById(inviteIds[i]);
        
		box_boy = (RadioButton) view_appley
				.findViewById(R.id.announce_appley_box_boy);
		box_girl = (RadioButton) view_appley
				.findViewById(R.id.announce_appley_box_girl);
		box_boy.setOnClickListener(this);
		box_girl.setOnClickListener(this);
		// Checks the male option and sets appleySex to match, so a form submitted without touching
		// the options still sends a sex value.
		box_boy.setChecked(true);
		box_girl.setChecked(false);
		appleySex = "男";

		jobneedView = (EditText) view_appley
				.findViewById(R.id.announce_appley_jobneed);

		workplaceView = (EditText) view_appley
				.findViewById(R.id.announce_appley_workplace);

		workplaceExpectedView = (EditText) view_appley
				.findViewById(R.id.announce_appley_workplace_expected);

		jobExpectedView = (EditText) view_appley
				.findViewById(R.id.announce_appley_job);

		salaryExpectedView = (EditText) view_appley
				.findViewById(R.id.announce_appley_salary_required);

		fulltimeRadio = (RadioButton) view_appley
				.findViewById(R.id.announce_appley_fulltime);
		fulltimeRadio.setOnClickListener(this);

		halftimeRadio = (RadioButton) view_appley
				.findViewById(R.id.announce_appley_halftime);
		halftimeRadio.setOnClickListener(this);

		textView_appley_age = (EditText) view_appley
				.findViewById(R.id.announce_appley_age);

		textView_appley_education = (TextView) view_appley
				.findViewById(R.id.announce_appley_education);
		textView_appley_money = (TextView) view_appley
				.findViewById(R.id.announce_appley_money);

		textView_appley_education.setOnClickListener(this);
		textView_appley_money.setOnClickListener(this);

		textView_invite_exp = (EditText) view_invite
				.findViewById(R.id.announce_invite_exp);
		textView_invite_salary = (TextView) view_invite
				.findViewById(R.id.announce_invite_money);
		textView_invite_salary.setOnClickListener(this);
		textView_invite_xueli = (TextView) view_invite
				.findViewById(R.id.announce_invite_xueli);
		textView_invite_xueli.setOnClickListener(this);

		// A single Intent is reused for every chooser and map launch; extras put earlier stay on
		// it, so each branch sets "type" and the target class again before launching.
		intent = new Intent();
		dialog = new ProgressDialog(this);
		
		scrollView_appley = (ScrollView) view_appley
				.findViewById(R.id.announce_appley_scroll);
		
		//获取地图定位
		GetMyLocation();
		
		pager.setCurrentItem(type);
	}

	/**
	 * Routes every click by view id: tab and back buttons, radio pairs that keep one option
	 * checked and update the matching string, send buttons that all go to CommitCheck, and pick
	 * fields that open a chooser for a result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.announce_job_appley:
			pager.setCurrentItem(0);
			break;
		case R.id.announce_job_invite:
			pager.setCurrentItem(1);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_next_ibtn:
			CommitCheck();
			break;
		case R.id.announce_appley_education:
			// Chooser type 4 is used for education and type 2 for salary; the request code, not
			// the chooser type, tells onActivityResult which field to fill.
			intent.putExtra("type", 4);
			intent.setClass(this, ChooseActivity.class);
			startActivityForResult(intent, eduFroRes);
			break;
		case R.id.announce_appley_box_boy:
			appleySex = "男";
			box_boy.setChecked(true);
			box_girl.setChecked(false);
			break;
		case R.id.announce_appley_box_girl:
			appleySex = "女";
			box_boy.setChecked(false);
			box_girl.setChecked(true);
			break;
		case R.id.announce_appley_fulltime:
			worktype = "全职";
			fulltimeRadio.setChecked(true);
			halftimeRadio.setChecked(false);
			break;
		case R.id.announce_appley_halftime:
			worktype = "兼职";
			fulltimeRadio.setChecked(false);
			halftimeRadio.setChecked(true);
			break;
		case R.id.announce_appley_send:
			CommitCheck();
			break;
		case R.id.announce_invite_add_btn:
			// Opens the map screen with request code 440; its result fills the posting address
			// field and the coordinate.
			intent.putExtra("Location", true);
			intent.setClass(this,WhhMapActivity.class);
			startActivityForResult(intent, 440);
			break;
		case R.id.announce_appley_money:
			intent.putExtra("type", 2);
			intent.setClass(this, ChooseActivity.class);
			startActivityForResult(intent, salForResAppley);
			break;
		case R.id.announce_invite_money:
			intent.putExtra("type", 2);
			intent.setClass(this, ChooseActivity.class);
			startActivityForResult(intent, salForResInvite);
			break;
		case R.id.announce_invite_xueli:
			intent.putExtra("type", 4);
			intent.setClass(this, ChooseActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.announce_invite_exp:
			intent.putExtra("type", 3);
			intent.setClass(this, ChooseActivity.class);
			startActivityForResult(intent, expForRes);
			break;
		case R.id.announce_invite_send:
			CommitCheck();
			break;
		}
	}

	/**
	 * Copies a chosen value into its field and its string, matched by request code and accepted
	 * only with RESULT_OK and non-null data; picked text is turned black.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 440 && resultCode == RESULT_OK) {
			// Returns early on missing data, which also skips every later check in this method for
			// this call.
			if (data == null)return;
			editTexts_invite[2].setText(data.getExtras().getString("address"));
			// Builds the coordinate text from the map result's latitude and longitude strings
			// joined by a comma.
			coordinate = data.getExtras().getString("latitude")
					+ ","
					+ data.getExtras().getString("longitude");
		}

		if (requestCode == ageForRes && resultCode == RESULT_OK && data != null) {
			textView_appley_age.setText(data.getExtras().getString("message"));
			textView_appley_age.setTextColor(getResources().getColor(R.color.black));
			appleyAge = data.getExtras().getString("message");
		}
		if (requestCode == eduFroRes && resultCode == RESULT_OK && data != null) {
			textView_appley_education.setText(data.getExtras().getString("message"));
			appleyEducation = data.getExtras().getString("message");
			textView_appley_education
					.setTextColor(getResources().getColor(R.color.black));
		}
		if (requestCode == salForResAppley && resultCode == RESULT_OK
				&& data != null) {
			textView_appley_money.setText(data.getExtras().getString("message"));
			appleyMoney = data.getExtras().getString("message");
			textView_appley_money
					.setTextColor(getResources().getColor(R.color.black));
		}

		if (requestCode == salForResInvite && resultCode == RESULT_OK
				&& data != null) {
			textView_invite_salary.setText(data.getExtras().getString("message"));
			inviteMoney = data.getExtras().getString("message");
			// Swaps the salary label for its code, for example "每月5000-8000" becomes "8000"; a
			// label not in the list is kept as it is.
			for (int i = 0; i < salary.length; i++) {
				if (inviteMoney.equals(salary[i])) {
					inviteMoney = salaryRes[i];
					break;
				}
			}

			textView_invite_salary.setTextColor(getResources().getColor(R.color.black));
		}
		if (requestCode == expForRes && resultCode == RESULT_OK && data != null) {
			textView_invite_exp.setText(data.getExtras().getString("message"));
			inviteExp = data.getExtras().getString("message");
			textView_invite_exp.setTextColor(getResources().getColor(R.color.black));
		}
		if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
			textView_invite_xueli.setText(data.getExtras().getString("message"));
			inviteEducation = data.getExtras().getString("message");
			textView_invite_xueli.setTextColor(getResources().getColor(R.color.black));
			// Swaps the education label for its code, for example "硕士生" becomes "8"; this runs
			// after the label is shown, so the view still displays the text.
			for (int i = 0; i < education.length; i++) {
				if (inviteEducation.equals(education[i])) {
					inviteEducation = educationRes[i];
					break;
				}
			}
		}
	}

	// 提交前判断
	private void CommitCheck() {
		// Reads and validates the form for the current type, shows a toast and stops at the first
		// problem, and only when every check passes shows the progress dialog and submits.
		switch (type) {
		case 1:
			String AppleyToast[] = { "请输入标题!", "请输入自我介绍!", "请输入联系人!",
					"请输入手机号!", "请输入QQ!", "请输入邮箱!" };
			// Reads each field by index from the views at submit time, so what the user typed last
			// is always what gets checked.
			appleyTitle = editTexts_appley[0].getText().toString();
			appleyInfo = editTexts_appley[1].getText().toString();
			appleyName = editTexts_appley[2].getText().toString();
			appleyPhone = editTexts_appley[3].getText().toString();
			appleyQQ = editTexts_appley[4].getText().toString();
			appleyEmail = editTexts_appley[5].getText().toString();

			workplace = workplaceView.getText().toString();
			workplaceExpected = workplaceExpectedView.getText().toString();
			jobExpected = jobExpectedView.getText().toString();
			salaryExpected = salaryExpectedView.getText().toString();

			jobneed = jobneedView.getText().toString();

			appleyAge = textView_appley_age.getText().toString();
			appleyMoney = textView_appley_money.getText().toString();
			appleyEducation = textView_appley_education.getText().toString();

			// Turns the education label into its code here at submit time, because the profile
			// form's chooser result stores the label.
			for (int i = 0; i < education.length; i++) {
				if (appleyEducation.equals(education[i])) {
					appleyEducation = educationRes[i];
					break;
				}
			}

			for (int i = 0; i < salary.length; i++) {
				if (appleyMoney.equals(salary[i])) {
					appleyMoney = salaryRes[i];
					break;
				}
			}

			// An empty QQ is replaced by fixed placeholder text so the request still has a value,
			// and ischeckqq turns off the length checks below.
			if (Util.IsEmpty(appleyQQ)) {
				appleyQQ = "该用户未输入QQ号码";
				ischeckqq = false;
			} else {
				ischeckqq = true;
			}
			// Checks the picked fields before the typed fields, so the toast names the first empty
			// item in this order: age, job need, salary, education.
			if (Util.IsEmpty(appleyAge)) {
				showToast("请选择年龄!");
				return;
			}
			if (Util.IsEmpty(jobneed)) {
				showToast("请输入求职条件!");
				return;
			}
			if (Util.IsEmpty(appleyMoney)) {
				showToast("请选择薪资!");
				return;
			}
			if (Util.IsEmpty(appleyEducation)) {
				showToast("请选择学历!");
				return;
			}
			if (Util.IsEmpty(appleyEmail)) {
				appleyEmail = "该用户未输入邮箱";
				ischeckemail = false;
			} else {
				ischeckemail = true;
			}

			// Rechecks the six typed fields by index, skipping index 4 (QQ) and 5 (email), which
			// are optional because of the placeholders set above.
			for (int i = 0; i < AppleyToast.length; i++) {
				if (Util.IsEmpty(editTexts_appley[i].getText().toString())) {
					if (i != 4 && i != 5) {
						showToast(AppleyToast[i]);
						return;
					}
				}
			}
			// Accepts the phone if either Util check passes; the empty branch just falls through
			// to the next check.
			if (Util.isPhone(appleyPhone) || Util.CheckPhone(appleyPhone)) {

			} else {
				showToast("电话号码输入不正确!");
				return;
			}

			// A QQ number the user entered must have 6 to 15 characters; for example "12345" fails
			// the first check and a 16-digit value fails the second.
			if (appleyQQ.length() < 6 && ischeckqq) {
				showToast("请输入正确QQ号码!");
				return;
			}

			if (appleyQQ.length() > 15 && ischeckqq) {
				showToast("请输入正确QQ号码!");
				return;
			}

			// Validates the email only when one was entered, since an empty one was already
			// swapped for the placeholder.
			if (Util.isEmail(appleyEmail) == false && ischeckemail) {
				showToast("邮箱输入不正确!");
				return;
			}
			
			dialog.setTitle("请稍后....");
			dialog.setMessage("发布中....");
			dialog.show();
			SendAppleyPost();
			break;
		case 0:

			String InviteToast[] = { "请输入标题!", "请输入公司名称!", "请输入工作地点!",
					"请输入招聘人数!", "请输入职位描述!", "请输入公司介绍!", "请输入手机号!" };
			inviteTitle = editTexts_invite[0].getText().toString();
			inviteComName = editTexts_invite[1].getText().toString();
			inviteAddress = editTexts_invite[2].getText().toString();
			inviteNum = editTexts_invite[3].getText().toString();
			inviteJob = editTexts_invite[4].getText().toString();
			inviteInfo = editTexts_invite[5].getText().toString();
			inviteName = editTexts_invite[6].getText().toString();
			invitePhone = editTexts_invite[7].getText().toString();
			inviteExp = textView_invite_exp.getText().toString();

			// Checks the first seven posting fields in order and shows the message at the same
			// index for the first empty one; the phone at index 7 is checked by the phone check
			// further down.
			for (int i = 0; i < InviteToast.length; i++)
				if (Util.IsEmpty(editTexts_invite[i].getText().toString())) {
					showToast(InviteToast[i]);
					return;
				}
			// inviteMoney and inviteEducation are set only by chooser results, so they stay null
			// until picked and this check catches that.
			if (Util.IsEmpty(inviteMoney)) {
				showToast("请选择薪资!");
				return;
			}
			if (Util.IsEmpty(inviteExp)) {
				showToast("请选择经验!");
				return;
			}
			if (Util.IsEmpty(inviteEducation)) {
				showToast("请选择学历!");
				return;
			}

			if (Util.isPhone(invitePhone) || Util.CheckPhone(invitePhone)) {

			} else {
				showToast("电话号码输入不正确!");
				return;
			}
			dialog.setTitle("请稍后....");
			dialog.setMessage("发布中....");
			dialog.show();
			SendInvitePost();
			break;
		}
	}

	private void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hands the validated posting values to the network scene with this activity as callback, so
	 * the result comes back through OnSuccess or OnFailed.
	 */
	private void SendInvitePost() {
		DoJobInviteScene scene = new DoJobInviteScene();
		scene.doScene(this, inviteTitle, inviteMoney, inviteComName,
				inviteAddress, inviteEducation, inviteNum, inviteExp, inviteJob,
				inviteInfo, inviteName, invitePhone);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		showToast("发布失败！");
		dialog.dismiss();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		dialog.dismiss();
		showToast("发布成功,请等待审核!");
		finish();
	}

	// 发布求职
	private void SendAppleyPost() {
		// A fresh client is made for every submit; the account token goes into the Authorization
		// header.
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", AccountManager.getInstance().getToken());
		RequestParams params = new RequestParams();

		params.put("type", worktype);
		params.put("title", appleyTitle);
		params.put("content", appleyInfo);
		params.put("name", appleyName);
		params.put("userId", AccountManager.getInstance().getUserid());
		params.put("sex", appleySex);
		params.put("age", appleyAge);
		params.put("salary", appleyMoney);
		params.put("education", appleyEducation);
		params.put("phone", appleyPhone);
		params.put("qq", appleyQQ);
		params.put("email", appleyEmail);
		params.put("jobNeed", jobneed);
		params.put("workplace", workplace);
		params.put("workplaceExpected", workplaceExpected);
		params.put("jobExpected", jobExpected);
		params.put("salaryExpected", salaryExpected);

		// Posts the form fields to the "ApplyJob" address; salary and education are already codes
		// and work type is the radio text.
		client.post(UrlFactory.GetUrl2("ApplyJob"), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The success path dismisses the dialog, reports success and closes the
						// screen, the same steps OnSuccess takes for postings.
						dialog.dismiss();
						showToast("发布成功,请等待审核!");
						finish();
						super.onSuccess(statusCode, headers, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// The failure path dismisses the dialog and reports failure without
						// closing the screen.
						dialog.dismiss();
						showToast("发布失败！");
						dialog.dismiss();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});

	}

	/**
	 * Receives positions from the location client and stores the latest one in point and
	 * coordinate.
	 */
	class AccounceLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// On a missing location it asks the running client for another fix; when the activity
			// is finishing it returns without storing anything.
			if (location == null || isFinishing()) {
				if (mLocationClient != null && mLocationClient.isStarted())
					mLocationClient.requestLocation();
				return;
			}
			// Converts degrees to whole microdegrees for GeoPoint, for example a latitude of
			// 39.915 becomes 39915000.
			point = new GeoPoint((int) (location.getLatitude() * 1e6),
					(int) (location.getLongitude() * 1e6));
			coordinate = location.getLatitude() + "," + location.getLongitude();
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}
	}

	/**
	 * Creates the client with the application context, registers the listener before start, and
	 * sets options (GPS on, "bd09ll" coordinates, cache off) so fixes begin arriving during init.
	 */
	private void GetMyLocation() {
		myListener = new AccounceLocationListener();
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true);

		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * Unregisters the listener and stops the client before the activity is torn down, so no fix
	 * reaches a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

}
