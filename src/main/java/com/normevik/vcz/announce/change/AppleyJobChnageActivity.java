/*
 * Edits an existing job-seeking post. If the launching intent carries an "id" extra, the post is
 * fetched with DoGetAppleyinfoScene and its values fill the six text boxes, the sex boxes and the
 * age, education and salary labels, while LoadingHelper shows loading, error or retry. Age, salary
 * and education are picked in ChooseActivity and come back through onActivityResult. The update
 * button validates the inputs, copies them into fields and sends them with DoUpdateAppleyJob under
 * a progress dialog. Both scenes report through the same OnSuccess and OnFailed, told apart by
 * scene type, and a successful update closes the screen with RESULT_OK.
 */
package com.normevik.vcz.announce.change;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.forchoose.ChooseActivity;
import com.normevik.vcz.market.job.AppleyInfoItems;
import com.normevik.vcz.market.job.DoGetAppleyinfoScene;

public class AppleyJobChnageActivity extends BaseActivity implements LoadingListener, OnSceneCallBack,View.OnClickListener{
	/****
	 * 顶部标题控件
	 */
	ImageButton button_back,button_update;
	TextView textView_upText,textView_title;
	/****
	 * Appley控件ID
	 */
	int[] appleyIds = {R.id.announce_appley_name,R.id.announce_appley_title,R.id.announce_appley_phone
			,R.id.announce_appley_qq,R.id.announce_appley_email,R.id.announce_appley_info  
			};//个人简历
	EditText[] editTexts_appley = new EditText[appleyIds.length];
	
	CheckBox box_boy,box_girl;//性别选择
	TextView textView_age,textView_edu,textView_salary;//年龄学历薪资
	/****
	 * Loading控件
	 */
	LoadingHelper helper ; 
	
	/****
	 * 成员变量
	 */
	String info;
	/****
	 * ForChoose动态界面跳转变量
	 */
	Intent intent; //跳转 
	/**
	 * Request codes that tell onActivityResult which choice screen has returned, so they must all
	 * differ.
	 */
	int ageForRes = 10,salForRes = 20,eduFroRes = 30;
	/**
	 * Age, Money and Education are set only from the fetched post or a choice result, so they stay
	 * null until one of those arrives.
	 */
	String Name,Title,Sex,Age,Money,Phone,QQ,Email,Education,PostId;
	/****
	 * 对各个判断值进行赋值
	 */
	boolean isCheckQQ = true,isCheckEmail = true;
	
	ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_change_layout);
		init();
	}

	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		button_update = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		button_update.setOnClickListener(this);
		textView_upText = (TextView) findViewById(R.id.top_title_next_text);
		textView_upText.setText("更新");
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("求职修改");
		for(int i=0;i<appleyIds.length;i++){
			editTexts_appley[i] = (EditText) findViewById(appleyIds[i]);
		}
		box_boy = (CheckBox) findViewById(R.id.announce_appley_box_boy);
		box_girl = (CheckBox) findViewById(R.id.announce_appley_box_girl);
		box_boy.setOnClickListener(this);
		box_girl.setOnClickListener(this);
		helper = new LoadingHelper(this,findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		dialog = new ProgressDialog(this);
		textView_age = (TextView) findViewById(R.id.announce_appley_age);
		textView_edu = (TextView) findViewById(R.id.announce_appley_education);
		textView_salary = (TextView) findViewById(R.id.announce_appley_money);
		textView_age.setOnClickListener(this);
		textView_edu.setOnClickListener(this);
		textView_salary.setOnClickListener(this);
		// One Intent is reused for all three choice screens; each launch overwrites its "type"
		// extra before starting.
		intent = new Intent();
		// Runs after every view is found, because the fetched reply writes into them.
		getIntentInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_next_ibtn:
			CheckForNull();
			break;
		case R.id.announce_appley_education:
			//选择学历
			intent.setClass(this, ChooseActivity.class);
			// The "type" extra picks the list ChooseActivity shows: 4 here, 1 for age, 2 for
			// salary.
			intent.putExtra("type", 4);
			startActivityForResult(intent, eduFroRes);
			break;
		
		case R.id.announce_appley_box_girl:
			Sex = "女";
			box_girl.setChecked(true);
			box_boy.setChecked(false);
			break;
		case R.id.announce_appley_box_boy:
			Sex = "男";
			box_boy.setChecked(true);
			box_girl.setChecked(false);
			break;
		case R.id.announce_appley_age:
			//选择年龄
			intent.setClass(this, ChooseActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, ageForRes);
			break;
		case R.id.announce_appley_money:
			//选择薪资
			intent.setClass(this, ChooseActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, salForRes);
			break;
		default:
			break;
		}
	}
	
	private void getIntentInfo(){
		PostId = getIntent().getStringExtra("id");
		if(!Util.IsEmpty(PostId)){
			GetInfo();
		}
	}

	private void GetInfo() {
		DoGetAppleyinfoScene scene = new DoGetAppleyinfoScene();
		scene.doJobScene(this, PostId);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		if(netScene instanceof DoGetAppleyinfoScene){
			// Status -2 shows the plain error with retry, 0 a parse-error message, and anything
			// else the server's info text.
			if (status == -2) {
				helper.ShowError();
			} else if(status == 0){
				helper.ShowErrorInfo("数据解析出错!");
			}else {
				helper.ShowErrorInfo(info);
			}
		}else if(netScene instanceof DoUpdateAppleyJob){
			// The dialog opened in Update is closed before the error is reported.
			dialog.dismiss();
			Util.ShowError(status, this, info);
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if(netScene instanceof DoGetAppleyinfoScene){
			helper.Hide();
			AppleyInfoItems items = (AppleyInfoItems) data;
			editTexts_appley[0].setText(items.item.name);
			editTexts_appley[1].setText(items.item.title);
			editTexts_appley[2].setText(items.item.phone);
			// The server's placeholder for a missing QQ or email is not shown, so the box stays
			// empty and CheckForNull puts the placeholder back on update.
			if(!items.item.QQ.equals("该用户未输入QQ号码"))
			editTexts_appley[3].setText(items.item.QQ);
			if(!items.item.email.equals("该用户未输入邮箱"))
			editTexts_appley[4].setText(items.item.email);
			editTexts_appley[5].setText(items.item.info);
			// Age, education and salary are copied only when sex is non-empty; otherwise they stay
			// null and validation asks for them.
			if(!Util.IsEmpty(items.item.sex))
			{
				if(items.item.sex.equals("男")){
					box_boy.setChecked(true);
					Sex = "男";
				}
				else if(items.item.sex.equals("女")){
					box_girl.setChecked(true);
					Sex = "女";
				}
				textView_age.setText(items.item.age);
				textView_edu.setText(items.item.education);
				textView_salary.setText(items.item.money);
				//赋值
				Age = items.item.age;
				Education = items.item.education;
				Money = items.item.money;
			}
			
		}else if(netScene instanceof DoUpdateAppleyJob){
			dialog.dismiss();
			ShowToast("更新成功!");
			// The caller learns of the successful update through RESULT_OK.
			setResult(RESULT_OK);
			finish();
		}
		
	}

	@Override
	public void OnRetryClick() {
		// Retrying fetches the same PostId again after the error view.
		helper.ShowLoading();
		GetInfo();
	}
	
	private void Update(){
		dialog.setTitle("请稍后....");//设置标题  
		dialog.setMessage("更新中....");//设置内容  
		dialog.show();
		DoUpdateAppleyJob appleyJob = new DoUpdateAppleyJob();
		// Arguments must follow doScene's parameter order; info is sent as the post's content.
		appleyJob.doScene(this, AccountManager.getInstance().getUserid(), "3", PostId, Name, 
				 Title, Sex, Age, Money, Phone, QQ, Email, info, Education); 
	}
	
	private void ShowToast(String s){
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
	/***
	 * 检测空值,并赋值
	 */
	private void CheckForNull(){
		// Messages are indexed like appleyIds, so ToastInfo[i] names box i.
		String [] ToastInfo = {"请输入姓名!","请输入标题!","请输入电话!","请输入QQ!"
				,"请输入邮箱!","请输入详情!"};
		Name = editTexts_appley[0].getText().toString();
		Title = editTexts_appley[1].getText().toString();
		Phone = editTexts_appley[2].getText().toString();
		QQ = editTexts_appley[3].getText().toString();
		Email = editTexts_appley[4].getText().toString();
		info = editTexts_appley[5].getText().toString();
		// Reset on every press so an earlier empty QQ or email does not skip checks now.
		isCheckQQ = true;
		isCheckEmail = true;
		// Placeholders replace empty QQ and email before sending; the loop below reads the boxes
		// themselves, not these fields.
		if(Util.IsEmpty(QQ)){
			QQ = "该用户未输入QQ号码";
			isCheckQQ = false;
		}
		if(Util.IsEmpty(Email)){
			Email = "该用户未输入邮箱";
			isCheckEmail = false;
		}
		for(int i=0;i<ToastInfo.length;i++){
			if(Util.IsEmpty(editTexts_appley[i].getText().toString())){
				// Empty QQ (3) and email (4) are allowed, so only the other four boxes stop the
				// update.
				if(i == 3 || i == 4){
					
				}else {
					ShowToast(ToastInfo[i]);
					return;
				}
			}
		}
		// Only the first failing check is shown. A phone passes if either Util check accepts it; a
		// QQ that was typed must be 6 to 15 characters, so "12345" fails and "123456" passes.
		if(Util.IsEmpty(Age)){
			ShowToast("请选择年龄!");
		}else if(Util.IsEmpty(Money)){
			ShowToast("请选择薪资!");
		}else if(Util.IsEmpty(Education)){
			ShowToast("请选择学历!");
		}else if(!Util.isPhone(Phone) && !Util.CheckPhone(Phone)){
			ShowToast("请输入正确电话!");
		}else if(QQ.length() < 6 && isCheckQQ){
			ShowToast("请输入正确QQ号码!");
		}else if(QQ.length() > 15 && isCheckQQ){
			ShowToast("请输入正确QQ号码!");
		}else if(!Util.isEmail(Email) && isCheckEmail){
			ShowToast("邮箱输入不正确!");
		}
		else {
			Update();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result is applied only with RESULT_OK and non-null data; the choice arrives in the
		// "message" extra and the label turns black.
		if(requestCode == ageForRes && resultCode == RESULT_OK){
			if(data != null){
				Bundle bundle = data.getExtras();
				Age = bundle.getString("message");
				textView_age.setText(Age);
				textView_age.setTextColor(getResources().getColor(R.color.black));
			}
		}
		if(requestCode == salForRes && resultCode == RESULT_OK){
			if(data != null){
				Bundle bundle = data.getExtras();
				Money = bundle.getString("message");
				textView_salary.setText(Money);
				textView_salary.setTextColor(getResources().getColor(R.color.black));
			}
		}
		if(requestCode == eduFroRes && resultCode == RESULT_OK){
			if(data != null){
				Bundle bundle = data.getExtras();
				Education = bundle.getString("message");
				textView_edu.setText(Education);
				textView_edu.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}

	
	
	
	
}
