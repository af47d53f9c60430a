/*
 * Lets a user apply to join a community. The screen loads the community's buildings using the id
 * from the intent, lets the user pick a building and unit through CustomDialog, checks the form
 * and sends the join request. Both network requests report back through OnSuccess and OnFailed,
 * which tell them apart by scene type. After a successful join, the community id and picture are
 * saved to AccountManager and push tags are added. CommunityList is then brought back with
 * CLEAR_TOP, which that screen treats as the signal to open CommunityHome.
 */
package com.normevik.vcz.community;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;

/**
 * 用户申请加入社区页面 
 */
public class CommunityJoin extends BaseActivity implements View.OnClickListener,
		OnSceneCallBack,CustomDialog.OnConfirmClickListener{

	private ImageView goBack;
	private TextView titleText;

	private LayoutInflater inflater;
	
	private RadioGroup rg_gender;
	private RadioButton rb_boy;
	private RadioButton rb_girl;
	private Button btn_ok;
	private EditText et_name;
	private EditText et_idcode;
	private TextView tv_addr1;
	private TextView tv_addr2;
	private EditText et_addr3;
	private EditText et_ccode;
	private EditText et_phone;
	private EditText et_phone2;
	/**
	 * Community id from the intent extra "id". It is sent with both the building lookup and the
	 * join request, and it is used in the push tag.
	 */
	private String cid;
	/**
	 * Community picture from the intent extra "pic". It is saved to AccountManager only after a
	 * successful join.
	 */
	private String pic;
	/**
	 * Created fresh on each submit in initData, so it is null until the first submit; OnFailed
	 * guards against that.
	 */
	private ProgressDialog dialog;
	
	/**
	 * Stays null until the build-info request succeeds. setupSpinner and createDialog read it,
	 * so they rely on that load having finished; initData checks it before submitting.
	 */
	private ArrayList<CommunityBuildInfo> arrayBuildInfo;
	/**
	 * Label lists for the picker, filled by setupSpinner once the building list arrives.
	 */
	private ArrayList<String> arrayBuildNo;
	private ArrayList<String> arrayBuildUnit;
	private ArrayAdapter<String> adapterNo;
	private ArrayAdapter<String> adapterUnit;
	
	/**
	 * The picked building (index into arrayBuildInfo) and unit (0-based), sent with the join
	 * request. Both start at the first entry.
	 */
	private int currentUnitPos = 0;
	private int currentNoPos = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_join);
		inflater = this.getLayoutInflater();
		initTitle();
		// initView must run before getBuildInfo because it reads cid from the intent; otherwise
		// the lookup would be sent with a null id.
		initView();
		getBuildInfo();
		
	}
	
	/**
	 * 获取楼房号
	 */
	private void getBuildInfo() {
		// The reply arrives asynchronously in OnSuccess, which stores the list and builds the
		// labels, or in OnFailed.
		DoCommunityBuildInfoScene sence = new DoCommunityBuildInfoScene();
		sence.doScene(this, cid);
		
	}

	/**
	 * 顶部标题栏初始化
	 */
	private void initTitle() {
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText(getIntent().getStringExtra("title"));
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
	}

	/**
	 * 布局界面元素初始化
	 */
	private void initView() {
		rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
		rb_boy = (RadioButton) findViewById(R.id.rb_boy);
		rb_girl = (RadioButton) findViewById(R.id.rb_girl);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_idcode = (EditText) findViewById(R.id.et_idcode);
		tv_addr1 = (TextView) findViewById(R.id.communityaddr_1);
		tv_addr2 = (TextView) findViewById(R.id.communityaddr_2);
		tv_addr1.setOnClickListener(this);
		tv_addr2.setOnClickListener(this);
		et_addr3 = (EditText) findViewById(R.id.communityaddr_3);
		et_ccode = (EditText) findViewById(R.id.et_ccode);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone2 = (EditText) findViewById(R.id.et_phone2);
		cid = getIntent().getStringExtra("id");
		pic = getIntent().getStringExtra("pic");
	}
	
	/**
	 * 校验填写的信息并提交加入申请
	 */
	private void initData(){
		
		// Required fields are checked in form order. The first empty one gets a toast and the
		// focus, and nothing is sent.
		String name = et_name.getText().toString().trim();
		if(name==null||name.equals("")){
			Toast.makeText(CommunityJoin.this, "请完成信息填写~", Toast.LENGTH_SHORT).show();
			et_name.requestFocus();
			return ;
		}
		String sex="";
		if(rb_boy.isChecked()){
			sex = "男";
		}
		else{
			sex = "女";
		}
		if(sex==null||sex.equals("")){
			Toast.makeText(CommunityJoin.this, "请完成信息填写~", Toast.LENGTH_SHORT).show();
			rb_boy.requestFocus();
			return ;
		}
		
		String idCode = et_idcode.getText().toString().trim();
		if(idCode==null||idCode.equals("")){
			Toast.makeText(CommunityJoin.this, "请完成信息填写~", Toast.LENGTH_SHORT).show();
			et_idcode.requestFocus();
			return ;
		}
		
		String ccode = et_ccode.getText().toString().trim();
		if(ccode==null||ccode.equals("")){
			Toast.makeText(CommunityJoin.this, "请完成信息填写~", Toast.LENGTH_SHORT).show();
			et_ccode.requestFocus();
			return ;
		}
		
		String phone = et_phone.getText().toString().trim();
		if(phone==null||phone.equals("")){
			Toast.makeText(CommunityJoin.this, "请完成信息填写~", Toast.LENGTH_SHORT).show();
			et_phone.requestFocus();
			return ;
		}
	
		String address = et_addr3.getText().toString().trim();
		if(address==null||address.equals("")){
			Toast.makeText(CommunityJoin.this, "请完成信息填写~", Toast.LENGTH_SHORT).show();
			et_addr3.requestFocus();
			return ;
		}
		// The second phone number is not checked and is sent as entered, even if empty.
		String reservedphone = et_phone2.getText().toString().trim();
		// Submission waits until the building list has loaded with at least one entry, since the
		// request reads from it.
		if(arrayBuildInfo==null||arrayBuildInfo.isEmpty()){
			Toast.makeText(CommunityJoin.this, "请完成信息填写~", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// Shown before sending and dismissed in OnSuccess or OnFailed.
		dialog = new ProgressDialog(this);
		dialog.setTitle("获取中......");
		dialog.setMessage("请稍后......");
		dialog.show();
		
		// The unit goes out 1-based as text, so currentNoPos 1 is sent as "2".
		DoCJoinScene sence = new DoCJoinScene();
		// The build id and build number come from the entry at currentUnitPos, the unit from
		// currentNoPos; both are set by the picker.
		sence.doScene(CommunityJoin.this, name, sex, idCode, cid, ccode, phone, 
				arrayBuildInfo.get(currentUnitPos).id,arrayBuildInfo.get(currentUnitPos).buildNo,
				(currentNoPos + 1) + "", address, reservedphone,"lpn");
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		// Both address fields open the same building-and-unit picker, which is given the loaded
		// building list.
		case R.id.communityaddr_1://楼房
		case R.id.communityaddr_2://单元
				createDialog();
			break;
		case R.id.btn_ok:
			initData();
			break;

		default:
			break;
		}

	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// 楼房信息加载失败时进度框尚未创建
		if (dialog != null) {
			dialog.dismiss();
		}
		// Status -2 gets a fixed network hint; any other failure shows the server's info text.
		if (status == -2){
			Toast.makeText(CommunityJoin.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(CommunityJoin.this, info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if(netScene instanceof DoCJoinScene){
			// Only initData creates the progress dialog, so only the join branch has one to
			// dismiss here.
			dialog.dismiss();
			AccountManager.getInstance().setCommunityid(cid);
			AccountManager.getInstance().setCommunitypic(pic);
			final PushAgent mPushAgent = PushAgent.getInstance(CommunityJoin.this);
			// Tags are added on a separate thread that is not waited for, so navigation goes ahead
			// at once; any exception is printed and dropped.
			new Thread() {
				public void run() {

					try {
						TagManager tagM = mPushAgent.getTagManager();
						tagM.add("community-"+CommunityJoin.this.cid);
						tagM.add("lid-"+3);
					} catch (Exception e) {
						e.printStackTrace();
					}

				};
			}.start();
			// CLEAR_TOP with SINGLE_TOP brings an existing CommunityList back through onNewIntent,
			// which sees CLEAR_TOP and moves on to CommunityHome.
			Intent intent=new Intent(CommunityJoin.this,CommunityList.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
			
		}
		else if(netScene instanceof DoCommunityBuildInfoScene){
			arrayBuildInfo = new ArrayList<CommunityBuildInfo>();
			CommunityBuildInfos infos = (CommunityBuildInfos)data;
			// The server list replaces the field wholesale, and setupSpinner then builds labels
			// from it.
			arrayBuildInfo = infos.items;
			setupSpinner();
		}
		
	}
	
	
	/**
	 * Builds the number labels from every entry and the unit labels from the first entry's
	 * unitCount. For example, unitCount 3 gives "1", "2", "3". An empty list gives no unit
	 * labels.
	 */
	private void setupSpinner() {
		
		arrayBuildNo = new ArrayList<String>();
		arrayBuildUnit = new ArrayList<String>();
		//初始化楼号
		int i = 0;
		for(i = 0;i<arrayBuildInfo.size();i++){
			arrayBuildNo.add(arrayBuildInfo.get(i).buildNo);
		}
		//初始化单元号
			for(i=0;!arrayBuildInfo.isEmpty()&&i<arrayBuildInfo.get(0).unitCount;i++){
				arrayBuildUnit.add((i+1)+"");
			}
			
			//初始化数组Adapter
			adapterUnit = new ArrayAdapter<String>(this,R.layout.community_buildinfo_item, arrayBuildNo); 
			// adapterNo wraps the unit labels, while adapterUnit on the line above wraps the
			// build-number labels.
			adapterNo = new ArrayAdapter<String>(this,R.layout.community_buildinfo_item, arrayBuildUnit); 
		
	}
	
	/**
	 * 刷新单元信息
	 */
	private void getBuildUnit(){
		// Refills the unit labels 1..unitCount from the entry at currentNoPos, then tells
		// adapterUnit to redraw.
		arrayBuildUnit.clear();
		for(int i = 0;i < arrayBuildInfo.get(currentNoPos).unitCount; i++){
			arrayBuildUnit.add((i+1)+"");
		}
		adapterUnit.notifyDataSetChanged();
	}
	
	public void createDialog(){
		// The dialog receives the full building list and calls onConfirm with the chosen labels.
		CustomDialog dialog=new CustomDialog(CommunityJoin.this,R.style.MyBuildDialog,arrayBuildInfo);
		dialog.show();
		dialog.setOnConfirmListener(CommunityJoin.this);
	}

	@Override
	public void onConfirm(String buildString, String unitString) {
		// Maps the chosen label back to its list position; if two entries share a build number,
		// the first match wins. The unit label is 1-based, so "3" becomes position 2.
		currentUnitPos = arrayBuildNo.indexOf(buildString);
		currentNoPos = Integer.parseInt(unitString) - 1;
		tv_addr1.setText(buildString);
		tv_addr2.setText(unitString+"单元");
	}

}
