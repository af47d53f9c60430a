/*
 * Shows a fixed list of options picked by the type extra and returns the tapped one to the caller.
 * Types 1 to 4 select ages, salary, experience or education, each with a matching title. A tap
 * puts the item text in the message extra, sets RESULT_OK and finishes.
 */
package com.normevik.vcz.forchoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

import java.util.ArrayList;

public class ChooseActivity extends BaseActivity implements View.OnClickListener {

	TextView textView_title;
	ImageButton button_back;
	ListView listView;
	ChooseAdapter adapter;
	ArrayList<String> arrayList=new ArrayList<String>();
	/**
	 * Read from the type extra, and 0 when the extra is absent.
	 */
	int type;
	String[] ages={"18岁~25岁","26岁~35岁","36岁~45岁","46岁~55岁","56岁~60岁",};
	String[] salary={"1000元以下","每月1000-2000","每月2000-3000","每月3000-5000",
			"每月5000-8000","每月8000-12000","每月12000-25000","25000以上","面议"};
	String[] exp={"不限","在读学生","应届毕业生","一年以上","二年以上","三年以上","四年以上","五年以上",
			"六年以上","七年以上","八年以上","九年以上","十年以上"};
	String[] education={"高中以下","高中毕业","中专毕业","大专毕业","本科毕业","硕士生","博士生","其他"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_layout);
		init();
		// init must run before SetType, which writes to textView_title and listView.
		GetIntentInfo();
		SetType();
		SetListView();
	}

	private void init(){
		button_back=(ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		
		textView_title=(TextView) findViewById(R.id.top_title_textview);
		
		listView=(ListView) findViewById(R.id.chooose_listview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		}
	}
	
	private void GetIntentInfo(){
		type=getIntent().getIntExtra("type", 0);
	}
	
	private void SetType(){
		// The four checks are independent and each appends to arrayList, so only the matching
		// array fills it; any other type gives an adapter over an empty list and keeps the
		// layout's title.
		if (type==1) {
			textView_title.setText("选择年龄");
			for (int i = 0; i < ages.length; i++) {
				arrayList.add(ages[i]);
			}
		}
		if (type==2) {
			textView_title.setText("选择薪资");
			for(int i=0;i<salary.length;i++){
				arrayList.add(salary[i]);
			}

		}
		if (type==3) {
			textView_title.setText("选择经验");
			for(int i=0;i<exp.length;i++){
				arrayList.add(exp[i]);
			}
		}
		if (type==4) {
			textView_title.setText("选择学历");
			for(int i=0;i<education.length;i++){
				arrayList.add(education[i]);
			}
		}
		adapter=new ChooseAdapter(ChooseActivity.this,arrayList);
		listView.setAdapter(adapter);
	}
	
	private void SetListView(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
					Intent intent = new Intent();
					// position indexes arrayList in the order SetType added the items; with type
					// 2, position 0 returns the first salary entry.
					intent.putExtra("message",arrayList.get(position));
					setResult(Activity.RESULT_OK, intent);
					finish();
			}
		});
	}
}
