/*
 * Shows one bar venue's details, fetched by the id extra, and lets the user book it, save it, open
 * it on a map, view its picture or call it. onCreate sets up the title bar first. init then binds
 * the views and starts a GetCompanyDetailScene, whose callBack fills the text views and stores the
 * loaded item in temp. Map and picture taps do nothing until temp is set. A failed load shows an
 * error through LoadingHelper, and its retry calls OnRetryClick to repeat the same request.
 * Booking and saving first check AccountManager login and otherwise send the user to
 * LoginActivity.
 */
package com.normevik.vcz.entertainment.wine.details;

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

/**
 * 酒水详情
 *
 */
public class WineDescribActivity extends BaseActivity implements View.OnClickListener,LoadingListener{

	/**
	 * Holds the launching intent after init, but the map and picture branches of onClick reassign
	 * it to the intent they start, and the save listener sets it back to getIntent().
	 */
	Intent intent;
	LinearLayout top;
	TextView title,username,usertime,content;
	ImageView map,userphoto,more;
	RatingBar star;
	TextView name,phone,introduce,info;
	ImageView flow;
	TextView book;
	RelativeLayout relative;
	TextView show;
	ImageButton back;
	ImageButton next;
	TextView nextText;
	LoadingHelper loadingHelper;
	GetCompanyDetailScene scene;
	/**
	 * The item from the last successful detail load, and null until then, which is why the map and
	 * picture branches check it.
	 */
	GetCompanyDetailItem temp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);
		// titleInit must run before init, because init sets a listener on next, which only
		// titleInit assigns; swapping them would leave next null at that point.
		titleInit();
		init();
	}
	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent=getIntent();
		flow=(ImageView)findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		book=(TextView)findViewById(R.id.theme_book_btn);
		name=(TextView)findViewById(R.id.theme_location);
		phone=(TextView)findViewById(R.id.theme_phone);
		phone.setOnClickListener(this);
		introduce=(TextView)findViewById(R.id.theme_introduce);
		info=(TextView)findViewById(R.id.theme_info);
		info.setOnClickListener(this);
		username=(TextView)findViewById(R.id.theme_remark_name);
		usertime=(TextView)findViewById(R.id.theme_remark_time);
		content=(TextView)findViewById(R.id.theme_remark_content);
		star=(RatingBar)findViewById(R.id.theme_remark_star);
		userphoto=(ImageView)findViewById(R.id.theme_remark_photo);
		more=(ImageView)findViewById(R.id.theme_remark_more);
		relative=(RelativeLayout)findViewById(R.id.relative);
		show=(TextView)findViewById(R.id.show);
		String mIdInfo = intent.getStringExtra("id");
		// The loading view stays up until callBack either hides it or shows an error.
		loadingHelper.ShowLoading();
		scene = new GetCompanyDetailScene();
		scene.setId(mIdInfo);
		scene.doScene(callBack);
		book.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AccountManager.getInstance().IsLogin()){
					Intent intent = new Intent();
					Intent detail = getIntent();
					intent.setClass(WineDescribActivity.this, BookActivity.class);
					intent.putExtra("TYPE",9);
					// The id extra must be a decimal integer string here, since Integer.parseInt
					// throws on anything else; for example "12" reaches BookActivity as ID 12 with
					// TYPE 9.
					intent.putExtra("ID", Integer.parseInt(detail.getStringExtra("id")));
					startActivity(intent);
				}
				else{
					Toast.makeText(WineDescribActivity.this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(WineDescribActivity.this, LoginActivity.class));
				}
			}
		});
		
		// A view keeps one click listener, so this replaces the activity listener that titleInit
		// set on next, and a tap on next saves the venue instead of reaching onClick.
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AccountManager.getInstance().IsLogin()){
					PostSaveScene mScene = new PostSaveScene();
					intent=getIntent();
					// PostSaveScene gets the user id, the id extra as a string and "6"; the
					// outcome is only shown in a toast, with the server message on failure.
					mScene.doScene(new OnSceneCallBack(){

						@Override
						public void OnSuccess(Object data,
								NetSceneBase netScene) {
							Toast.makeText(WineDescribActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void OnFailed(int errocode, String msg,
								NetSceneBase netScene) {
							Toast.makeText(WineDescribActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
						
					},AccountManager.getInstance().getUserid(),intent.getStringExtra("id"),"6");
				}
				else{
					Toast.makeText(WineDescribActivity.this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(WineDescribActivity.this, LoginActivity.class));
				}
				
			}
		});

	}
	
	private void titleInit(){
		title = (TextView)findViewById(R.id.top_title_textview);
		title.setText("酒吧");
		map = (ImageView)findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);

		top = (LinearLayout)findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		back = (ImageButton)findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton)findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView)findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		
		isShowMapIcon(map,top);
	}


	@Override
	public void onClick(View v) {
		// The title bar and the map icon share one branch. Both open the map with category "6" and
		// the loaded item's name, id and coordinate.
		switch(v.getId()){
		case R.id.top_title_back_ibtn:
			finish();
			break;
			
		case R.id.top_title_linear:
		case R.id.top_title_image_map:
			// Before the detail load succeeds temp is null, so the tap is ignored.
			if (temp == null) {
				break;
			}
			intent = new Intent(WineDescribActivity.this, WhhMapActivity.class);
			intent.putExtra("typeInfo", "6");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			// The array from Util.coordinate2Array is read with index 1 as latitude and index 0 as
			// longitude, converting the coordinate once for each value.
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
			break;
		case R.id.viewFlow:
			if (temp == null) {
				break;
			}
			intent=new Intent(WineDescribActivity.this, PictureViewActivity.class);
			// The loaded item's pic field is handed unchanged to PictureViewActivity.
			intent.putExtra("pic", temp.pic);
			startActivity(intent);
			break;
		case R.id.theme_phone:
			new AlertDialog.Builder(WineDescribActivity.this)
			.setTitle("提示信息")
			.setMessage("确定拨打电话吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The number is read back from the phone view, which callBack filled with the
					// underlined phone, so its plain text, trimmed, follows tel:; a phone of 123
					// becomes tel:123. ACTION_CALL places the call directly instead of opening the
					// dialer.
					startActivity(new Intent("android.intent.action.CALL",Uri.parse("tel:"+phone.getText().toString().trim())));  
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).show();
			break;
		}

	}
 OnSceneCallBack callBack = new OnSceneCallBack() {
		
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			// temp is set before the views are filled, so map and picture taps work from this
			// point on.
			GetCompanyDetailItems detail= (GetCompanyDetailItems) data;
			temp= detail.item;
			loadingHelper.Hide();
			name.setText(temp.name);
			phone.setText(Html.fromHtml("<u>"+temp.phone+"</u>"));
			introduce.setText(temp.introduce);
			info.setText(temp.address);
		}
		
		@Override
		public void OnFailed(int errocode, String msg, NetSceneBase netScene) {
			// GetErrorInfo turns the code and message into the text LoadingHelper shows; its retry
			// control leads to OnRetryClick.
			loadingHelper.ShowErrorInfo(GetErrorInfo(errocode, msg));
		}
	};
	@Override
	public void OnRetryClick() {
		// Repeats the load from init with a fresh GetCompanyDetailScene and the same callBack,
		// taking the id from the intent field.
		loadingHelper.ShowLoading();
		String mIdInfo = intent.getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(mIdInfo);
		scene.doScene(callBack);
	}
}
