/*
 * Shows the detail screen for one entry. It requests the entry by the "id" extra of its starting
 * intent, fills the name, phone, introduction and address views from the reply, and loads its
 * picture; the loading overlay is hidden from the picture callbacks, not from the detail reply.
 * titleInit must run before init, because init replaces the click listener on the next button that
 * titleInit finds. The reply item is kept in temp, and the map and picture taps do nothing while
 * it is null. Booking and saving both check login first and otherwise open the login screen.
 */
package com.normevik.vcz.entertainment.other.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class OtherDescribActivity extends BaseActivity implements View.OnClickListener,LoadingListener
{
	/**
	 * Starts as the launching intent, but onClick and the save listener assign it again, and
	 * OnRetryClick reads the id extra from whatever it holds then.
	 */
	Intent intent;
	ImageButton back,next;
	TextView title,nextText,book,name,phone,introduce,info,username,usertime,content,show;
	RatingBar star;
	RelativeLayout relative;
	LinearLayout top;
	GetCompanyDetailScene scene;
	LoadingHelper loadingHelper;
	ImageView flow,userphoto,more,map;
	/**
	 * Set by the success callback and null until then, which is why the map and picture cases in
	 * onClick test it.
	 */
	GetCompanyDetailItem temp;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);
		titleInit();
		init();
	}

	private void init()
	{
		// The helper draws its prompts in prompt_linear; registering this activity routes a tap on
		// the error prompt to OnRetryClick.
		loadingHelper=new LoadingHelper(this,findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent=getIntent();
		flow=(ImageView) findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		book=(TextView) findViewById(R.id.theme_book_btn);
		name=(TextView) findViewById(R.id.theme_location);
		phone=(TextView) findViewById(R.id.theme_phone);
		phone.setOnClickListener(this);
		introduce=(TextView) findViewById(R.id.theme_introduce);
		info=(TextView) findViewById(R.id.theme_info);
		username=(TextView) findViewById(R.id.theme_remark_name);
		usertime=(TextView) findViewById(R.id.theme_remark_time);
		content=(TextView) findViewById(R.id.theme_remark_content);
		star=(RatingBar) findViewById(R.id.theme_remark_star);
		userphoto=(ImageView) findViewById(R.id.theme_remark_photo);
		more=(ImageView) findViewById(R.id.theme_remark_more);
		relative=(RelativeLayout) findViewById(R.id.relative);
		show=(TextView) findViewById(R.id.show);
		String str=intent.getStringExtra("id");
		// Loading is shown before the request and stays up until one of the image callbacks hides
		// it.
		loadingHelper.ShowLoading();
		scene=new GetCompanyDetailScene();
		scene.setId(str);
		scene.doScene(callBack);
		// Booking sends type 10 and the id as an int; the id extra must be a decimal integer
		// string, or Integer.parseInt throws NumberFormatException (for example "42" becomes 42).
		book.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(AccountManager.getInstance().IsLogin()==true)
				{
					Intent intent = new Intent();
					Intent ite=getIntent();
					intent.setClass(OtherDescribActivity.this, BookActivity.class);
					intent.putExtra("TYPE", 10);
					intent.putExtra("ID", Integer.parseInt(ite.getStringExtra("id")));
					startActivity(intent);
				}
				else
				{
					Toast.makeText(OtherDescribActivity.this,R.string.No_Login_Book,Toast.LENGTH_SHORT).show();
					startActivity(new Intent(OtherDescribActivity.this,LoginActivity.class));
				}
			}
		});
		
		// Replaces the listener that titleInit set to this. onClick has no case for this button,
		// so the save request below is its only action. It sends the user id, the entry id and
		// "20", and a failure toasts the reply's info text.
		next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(AccountManager.getInstance().IsLogin()==true)
				{
					PostSaveScene save=new PostSaveScene();
					intent=getIntent();
					save.doScene(new OnSceneCallBack()
					{
						@Override
						public void OnSuccess(Object data, NetSceneBase netScene)
						{
							Toast.makeText(OtherDescribActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void OnFailed(int status, String info, NetSceneBase netScene)
						{
							Toast.makeText(OtherDescribActivity.this, info, Toast.LENGTH_SHORT).show();
						}
					},AccountManager.getInstance().getUserid(),intent.getStringExtra("id"),"20");
				}
				else
				{
					Toast.makeText(OtherDescribActivity.this,R.string.No_Login_Save,Toast.LENGTH_SHORT).show();
					startActivity(new Intent(OtherDescribActivity.this,LoginActivity.class));
				}
			}
		});
	}
	
	private void titleInit()
	{
		title=(TextView) findViewById(R.id.top_title_textview);
		title.setText("其他");
		
		map=(ImageView)findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		
		top=(LinearLayout)findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		
		back=(ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next=(ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText=(TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		
		isShowMapIcon(map, top);
	}
	
	/**
	 * Shared by init and OnRetryClick. A success casts data to GetCompanyDetailItems, so the scene
	 * must deliver that type.
	 */
	OnSceneCallBack callBack=new OnSceneCallBack()
	{
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene)
		{
			temp=((GetCompanyDetailItems)data).item;
			name.setText(temp.name);
			// The <u> tag only underlines the number. The call dialog reads the text back with
			// toString, which drops the span and leaves the plain number.
			phone.setText(Html.fromHtml("<u>"+temp.phone+"</u>"));
			introduce.setText(temp.introduce);
			info.setText(temp.address);
			String id=temp.id;
			// The reply's pic URL fills the header image. A tap on that image opens the same URL
			// in the picture viewer.
			ImageLoader.getInstance().displayImage(temp.pic, flow, new ImageLoadingListener()
			{
				@Override
				public void onLoadingStarted(String imageUri, View view) 
				{
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
				{
					loadingHelper.Hide();
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) 
				{
					// The loading overlay is hidden once the picture finishes, fails or is cancelled.
					loadingHelper.Hide();
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) 
				{
					loadingHelper.Hide();
				}
				
			});
		}
		
		// A failure shows the error in the loading overlay, and a tap on it retries.
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene)
		{
			loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
		}
	};
	
	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId()) 
		{
		case R.id.top_title_back_ibtn:
			finish();
			break;
			
		// The title bar and the map icon start the same map screen with type "20" and this entry's
		// name, id and coordinate.
		case R.id.top_title_linear:
			// Taps made before the detail reply arrives are ignored.
			if(temp==null)
				break;
			intent=new Intent(OtherDescribActivity.this,WhhMapActivity.class);
			intent.putExtra("typeInfo", "20");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			// Element 1 of the converted coordinate goes out as latitude and element 0 as
			// longitude.
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			if(temp==null)
				break;
			intent=new Intent(OtherDescribActivity.this,WhhMapActivity.class);
			intent.putExtra("typeInfo", "20");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
			break;
		case R.id.viewFlow:
			if(temp==null)
				break;
			intent=new Intent(OtherDescribActivity.this,PictureViewActivity.class);
			intent.putExtra("pic", temp.pic);
			startActivity(intent);
			break;
		// Nothing is dialed until the positive button is pressed. It then starts ACTION_CALL on
		// "tel:" plus the trimmed phone text, and the negative button only dismisses the dialog.
		case R.id.theme_phone:
			new AlertDialog.Builder(this).setTitle("提示信息")//设置对话框标题  
			.setMessage("确定拨打电话吗？")//设置显示的内容   
			.setPositiveButton("确定", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone.getText().toString().trim())));
				}
			}).setNegativeButton("取消",new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
				}
			}).show();//在按键响应事件中显示此对话框
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reissues the detail request with a new scene and the same callback, showing loading again.
	 */
	@Override
	public void OnRetryClick()
	{
		loadingHelper.ShowLoading();
		String str=intent.getStringExtra("id");
		scene=new GetCompanyDetailScene();
		scene.setId(str);
		scene.doScene(callBack);
	}
}
