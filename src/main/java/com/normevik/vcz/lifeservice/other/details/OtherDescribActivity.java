/*
 * Shows one company's details and lets the user call it, open its pictures, view it on the map,
 * book it or collect it. The page looks up its views first, then sends a detail request for the
 * "id" extra. The shared callBack stores the loaded item in temp and fills the name, phone,
 * introduction and address views. The picture and map clicks use temp, so they do nothing until a
 * load succeeds. Booking and collecting check login first and send the user to the login screen
 * when not logged in.
 */
package com.normevik.vcz.lifeservice.other.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.logic.GetCompanyDetailScene;
import com.normevik.logic.PostSaveScene;
import com.normevik.model.GetCompanyDetailItem;
import com.normevik.model.GetCompanyDetailItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.picture.flow.PictureViewActivity;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.remark.book.BookActivity;

public class OtherDescribActivity extends BaseActivity implements View.OnClickListener,LoadingListener
{
	ImageView flow = null;
	TextView book=null,name=null,phone=null,info=null,introduce=null;
	TextView username=null,usertime=null,content=null;
	ImageView userphoto=null;
	ImageView more=null;
	RatingBar star=null;
	RelativeLayout relative=null;
	TextView show=null;
	Intent intent;
	
	TextView title;
	ImageView map;
	LinearLayout top;
	ImageButton back;
	ImageButton next;
	TextView nextText;
	GetCompanyDetailScene scene;
	/**
	 * Null until the first successful detail response. It is replaced on each later success, for
	 * example after a retry.
	 */
	GetCompanyDetailItem temp;
	LoadingHelper loadingHelper;
	@Override
	public void OnRetryClick()
	{
		loadingHelper.ShowLoading();
		String str = intent.getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(str);
		scene.doScene(callBack);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);
		// titleInit must run before init. init attaches a listener to next, which only titleInit
		// looks up; in the other order next would still be null.
		titleInit();
		init();
	}
	private void init()
	{
		loadingHelper = new LoadingHelper(this, this.findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent = this.getIntent();
		flow=(ImageView)findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		book=(TextView)findViewById(R.id.theme_book_btn);
		name=(TextView)findViewById(R.id.theme_location);
		phone=(TextView)findViewById(R.id.theme_phone);
		phone.setOnClickListener(this);
		introduce=(TextView)findViewById(R.id.theme_introduce);
		info=(TextView)findViewById(R.id.theme_info);
		username=(TextView)findViewById(R.id.theme_remark_name);
		usertime=(TextView)findViewById(R.id.theme_remark_time);
		content=(TextView)findViewById(R.id.theme_remark_content);
		star=(RatingBar)findViewById(R.id.theme_remark_star);
		userphoto=(ImageView)findViewById(R.id.theme_remark_photo);
		more=(ImageView)findViewById(R.id.theme_remark_more);
		// The id stays a string for the detail request. The book handler parses the same extra as
		// an int.
		String str = intent.getStringExtra("id");
		relative=(RelativeLayout)this.findViewById(R.id.relative);
		show=(TextView)this.findViewById(R.id.show);
		loadingHelper.ShowLoading();
		scene = new GetCompanyDetailScene();
		scene.setId(str);
		// The result reaches callBack, which fills the views and sets temp.
		scene.doScene(callBack);
		
		book.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				if (AccountManager.getInstance().IsLogin()) 
				{
					Intent intent = new Intent();
					Intent ite = OtherDescribActivity.this.getIntent();
					intent.setClass(OtherDescribActivity.this,
							BookActivity.class);
					// BookActivity receives type 12 and the id as an int. parseInt throws
					// NumberFormatException if the extra is null or not numeric, for example
					// "12a".
					intent.putExtra("TYPE", 12);
					intent.putExtra("ID", Integer.parseInt(ite.getStringExtra("id")));
					OtherDescribActivity.this.startActivity(intent);
				} 
				else 
				{
					Toast.makeText(OtherDescribActivity.this,
							R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					OtherDescribActivity.this.startActivity(new Intent(
							OtherDescribActivity.this, LoginActivity.class));
				}
			}
		});
		
		// This replaces the listener titleInit set on next, so collect clicks run this code and
		// never reach onClick(View).
		next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(AccountManager.getInstance().IsLogin())
				{
					PostSaveScene save = new PostSaveScene();
					intent = OtherDescribActivity.this.getIntent();
					save.doScene(new OnSceneCallBack(){
						@Override
						public void OnSuccess(Object data, NetSceneBase netScene) 
						{
							Toast.makeText(OtherDescribActivity.this,R.string.Save_Success, Toast.LENGTH_SHORT).show();
						}
						@Override
						public void OnFailed(int status, String info, NetSceneBase netScene) 
						{
							Toast.makeText(OtherDescribActivity.this,info, Toast.LENGTH_SHORT).show();
						}
					},AccountManager.getInstance().getUserid(), intent.getStringExtra("id"),"11");
				}
				else
				{
					Toast.makeText(OtherDescribActivity.this,R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					OtherDescribActivity.this.startActivity(new Intent(OtherDescribActivity.this, LoginActivity.class));
				}
			}
		});
	}
	private void titleInit() 
	{
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("其他");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		isShowMapIcon(map, top);
	}
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.viewFlow:
				if (temp == null)
				{
					break;
				}
				// The whole pic value from the loaded item goes to the picture viewer under "pic".
				this.startActivity(new Intent(this, PictureViewActivity.class).putExtra("pic", temp.pic));
				break;
			case R.id.top_title_linear:
			case R.id.top_title_image_map:
				// temp is only set by a successful detail response, so a map click before it
				// arrives does nothing.
				if (temp == null)
				{
					break;
				}
				intent = new Intent(OtherDescribActivity.this, WhhMapActivity.class);
				intent.putExtra("typeInfo", "11");
				// The map gets type "11" together with the loaded company's name, id and coordinate.
				intent.putExtra("titleInfo", temp.name);
				intent.putExtra("idInfo", temp.id);
				// The coordinate string is converted twice. Element 1 is sent as latitude and
				// element 0 as longitude.
				intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
				intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
				this.startActivity(intent);
			break;
			case R.id.top_title_back_ibtn:
				finish();
			break;
			case R.id.theme_phone:
				// Asks for confirmation before calling. Only the positive button starts the call;
				// the negative button's handler does nothing.
				new AlertDialog.Builder(this).setTitle("提示信息")
						.setMessage("确定拨打电话吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The dialed number is the visible phone text with the
										// underline markup already gone, trimmed. For example,
										// "<u> 8123 </u>" dials "tel:8123".
										OtherDescribActivity.this.startActivity(new Intent(
												"android.intent.action.CALL",
												Uri.parse("tel:" + phone.getText().toString().trim())));
									}
								}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) 
									{
									}
								}).show();
			break;
		}
	}
	
	/**
	 * Shared by init and OnRetryClick, so every detail response, first load or retry, goes through
	 * the same success and failure paths.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() 
	{	
		
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) 
		{	
			// Keeps the loaded item so the map click can later send its name, id and coordinate.
			temp = ((GetCompanyDetailItems) data).item;		
			loadingHelper.Hide();
			
			name.setText(temp.name);
			// The phone is wrapped in <u> tags so it shows underlined, like a link. The number
			// itself does not change.
			phone.setText(Html.fromHtml("<u>"+temp.phone+"</u>"));
			introduce.setText(temp.introduce);
			info.setText(temp.address);
		}
		
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) 
		{
			// On failure temp keeps its earlier value. If nothing has loaded yet, map and picture
			// clicks stay no-ops.
			ErrorAlert(status, info);
		}
	};
}
