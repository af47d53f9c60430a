/*
 * Shows one housing post fetched by id, with its text fields, a tappable phone line and a row of
 * square thumbnails built from the "pic" list. init reads the intent extras, sets the title, sizes
 * the thumbnails from the screen width and starts BuildDetailScene. OnSuccess stores the
 * BuildDetailDtos and fills the views, while OnFailed and OnRetryClick drive the LoadingHelper
 * prompt. The "isBuy" extra changes only the price unit.
 */
package com.normevik.vcz.market.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BuildDetailActivity extends BaseActivity implements
		LoadingListener, OnClickListener, OnSceneCallBack {
	LoadingHelper helper;
	/**
	 * Post type code read from the intent. SetType maps 1, 2, 5 and 6 to title text and leaves the
	 * title alone for any other value.
	 */
	int type;
	ImageButton button_back;// 返回按钮
	TextView textView_title;// 标题
	Intent intent;
	LinearLayout imageLinearView;
	BuildDetailDtos items;
	TextView newoldView;
	ArrayList<ImageView> arrayImage;
	/**
	 * initWidth sets both fields: imageRightMargin starts as 10 dp and is replaced by its pixel
	 * value, and imageWidth becomes half of the remaining screen width.
	 */
	int imageWidth = 0;
	int imageRightMargin = 10;
	boolean isBuyHouse;

	/**
	 * textViews[i] is bound to ids[i]; OnSuccess relies on this order, and index 8 is the phone
	 * line.
	 */
	int[] ids = new int[] { R.id.buildinginfo_textview_title,
			R.id.buildinginfo_textview_price,
			R.id.buildinginfo_textview_dwellingSize,
			R.id.buildinginfo_textview_square, R.id.buildinginfo_textview_loc,
			R.id.buildinginfo_textview_time, R.id.buildinginfo_textview_info,
			R.id.buildinginfo_textview_name, R.id.buildinginfo_textview_phone };
	TextView[] textViews = new TextView[ids.length];
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buildinginfo_layout);
		init();

	}

	private void init() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		id = intent.getStringExtra("id");
		isBuyHouse = intent.getBooleanExtra("isBuy", false);
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		// Title precedence: the "title" extra is applied first, then "TITLE" overrides it, then
		// SetType overrides both for types 1, 2, 5 and 6.
		if(!Util.IsEmpty(intent.getStringExtra("title"))){
			textView_title.setText(intent.getStringExtra("title"));
		}
		if(!Util.IsEmpty(intent.getStringExtra("TITLE"))){
			textView_title.setText(intent.getStringExtra("TITLE"));
		}
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		SetType();
		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView) findViewById(ids[i]);
		}
		textViews[8].setOnClickListener(this);
		newoldView = (TextView) findViewById(R.id.buildinginfo_textview_newold);
		imageLinearView = (LinearLayout) findViewById(R.id.buildinginfo_image_linear);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();
		arrayImage = new ArrayList<ImageView>();
		initWidth();
		getdata();
	}

	/**
	 * Must run only once, because a second call would convert the pixel margin from dp again.
	 * Example: if GetScreenWidth returns 1080 at density 3, 10 dp becomes 30 px and imageWidth
	 * becomes (1080 - 30) / 2 = 525, so two thumbnails plus one margin fill the width.
	 */
	private void initWidth() {
		imageRightMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, imageRightMargin, getResources()
						.getDisplayMetrics());
		imageWidth = (Util.GetScreenWidth(this) - imageRightMargin) / 2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buildinginfo_textview_phone:
			// items is null until OnSuccess, so taps on the phone line before loading finishes are
			// ignored.
			if (items != null) {
				Util.AlterPhone(this, items.item.phone);
			}
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		default:
			break;
		}
	}

	private void SetType() {
		if (type == 1) {
			textView_title.setText("楼房出租");
		} else if (type == 2) {
			textView_title.setText("楼房求租");
		} else if (type == 5) {
			textView_title.setText("楼房出售");
		} else if (type == 6) {
			textView_title.setText("楼房求购");
		}
	}

	private void getdata() {
		BuildDetailScene scene = new BuildDetailScene();
		scene.doScene(this, id);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Status -2 gets the generic error view. Every other failure shows a fixed parse-error
		// message and ignores info.
		if (status == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo("数据解析出错");
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		helper.Hide();
		items = (BuildDetailDtos) data;
		textViews[0].setText(items.item.title);
		// The price unit depends on isBuyHouse: "120" becomes "120万元" for a purchase post and
		// "120元/月" otherwise. An empty price shows "不明" with no unit.
		textViews[1].setText(Util.IsEmpty(items.item.price) ? "不明" : items.item.price + (isBuyHouse ? "万元" : "元/月"));
		textViews[2].setText(Util.IsEmpty(items.item.dwellingSize) ? "户型不明" : items.item.dwellingSize);
		textViews[3].setText(Util.IsEmpty(items.item.square) ? "面积不明" : items.item.square);
		textViews[4].setText(Util.IsEmpty(items.item.address) ? "不明" : items.item.address);
		textViews[5].setText("发布时间:" + items.item.ctime);
		// content goes straight into Html.fromHtml with no empty fallback, unlike the fields
		// above.
		textViews[6].setText(Html.fromHtml(items.item.content));
		textViews[7].setText(items.item.username);
		textViews[8].setText("电话:" + items.item.phone);
		newoldView.setText(items.item.new_Old);
		
		if (Util.IsEmpty(items.item.pic)) {
			imageLinearView.setVisibility(View.GONE);
		} else {
			imageLinearView.setVisibility(View.VISIBLE);
			String pic = items.item.pic;
			// Each ";"-separated URL becomes a square thumbnail imageWidth wide, with a right
			// margin on all but the last. Java's split drops trailing empty strings, so "a.jpg;"
			// gives one thumbnail with no margin.
			if(pic.contains(";")){
				String[] pics = pic.split(";");
				if (pics != null) {
					for (int i = 0; i < pics.length; i++) {
						ImageView imageView = new ImageView(this);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								imageWidth, imageWidth);
						if (i != pics.length - 1) {
							layoutParams.rightMargin = imageRightMargin;
						}
						imageView.setLayoutParams(layoutParams);
						imageView.setScaleType(ScaleType.CENTER_CROP);
						imageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {

							}
						});
						ImageLoader.getInstance().displayImage(pics[i], imageView);
						arrayImage.add(imageView);
						imageLinearView.addView(imageView);
					}	
				}
			}else {
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						imageWidth, imageWidth);
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});
				ImageLoader.getInstance().displayImage(pic, imageView);
				arrayImage.add(imageView);
				imageLinearView.addView(imageView);
			}
			
		}
	}

	@Override
	public void OnRetryClick() {
		// Shows the loading view again and starts a new scene for the same id.
		helper.ShowLoading();
		getdata();
	}

}
