/*
 * Edits an existing second-hand market post: it loads the post's fields and pictures from the
 * server, lets the user add pictures (camera or gallery), delete pictures and pick an address on a
 * map, then resubmits. On submit, Check validates the seven fields, and CommitPic walks imageViews
 * by NowCommitPic, uploading local bitmaps on a worker thread through UploadUtils. Upload
 * callbacks post SUCCESS or FAIL to the handler, which records the returned name in PicUrlList and
 * moves on. Once past the last view, UpdatePost sends the comma-joined names and the text fields
 * through DoUpdateSecondScene. imageViews and bitmaps stay parallel by index, and both a Baidu
 * LocationClient and the map result write coordinate.
 */
package com.normevik.vcz.announce.change;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.OnUploadCallBack;
import com.normevik.network.UploadUtils;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.market.secondmarker.DoSecondMarketScenes;
import com.normevik.vcz.market.secondmarker.SecondMarketItems;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondChangeActivity extends BaseActivity implements
		OnUploadCallBack, LoadingListener, OnSceneCallBack, View.OnClickListener {

	ImageButton button_back;
	TextView textView_title;
	/**
	 * Order fixes the editTexts index used by Check, OnSuccess and onActivityResult: 0 title, 1
	 * price, 2 contact, 3 phone, 4 address, 5 newness, 6 info.
	 */
	int[] ids = { R.id.announce_edit_title, R.id.announce_edit_price,
			R.id.announce_edit_contact, R.id.announce_edit_phone,
			R.id.announce_edit_add, R.id.announce_edit_new,
			R.id.announce_edit_info };
	EditText[] editTexts = new EditText[ids.length];
	TextView textView_send;
	ImageButton button_send;
	LinearLayout layout_parent;
	LinearLayout layout_child_fir;
	LinearLayout layout_child_sec;
	ImageView view_add;
	ProgressDialog dialog;
	Button button_map;
	
	JSONObject jsonObject;
	LoadingHelper helper;
	/**
	 * Holds server-side picture names: the part after "server/" for loaded pictures, plus the
	 * names returned by uploads, joined by GetUpdatePicName.
	 */
	ArrayList<String> PicUrlList = new ArrayList<String>();
	/**
	 * Parallel to imageViews by index; a network picture has a null slot until its load completes.
	 */
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * CAMERA and LOCAL are request codes for startActivityForResult; SUCCESS and FAIL are message
	 * codes for handler.
	 */
	int CAMERA = 500;
	int LOCAL = 600;
	int SUCCESS = 100;
	int FAIL = 200;
	/**
	 * Count of pictures shown, which decides which row a picture or the add button goes into
	 * (three cells per row).
	 */
	int HasAddPicNum;
	/**
	 * Index into imageViews of the picture being processed during submit; reset to 0 once the
	 * update is sent.
	 */
	int NowCommitPic;
	int ImageWidth;
	int ImageHeight;
	String Title;
	String Price;
	String Contact;
	String Phone;
	String Address;
	String Info;
	String CateType;
	String PostId;
	String cate_id;
	String NewAndOld;
	
	//地图相关
	BMapManager manager;
	MKSearch mkSearch;
	public AccounceLocationListener myListener;
	/**
	 * "lat,lng" string sent with the update; set by each location fix and by the map result.
	 */
	String coordinate;
	public LocationClient mLocationClient = null;
	GeoPoint point=null;
	
	/**
	 * Created on the thread that builds the activity, so upload results posted from the worker
	 * thread are handled there.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == SUCCESS) {
				String PicUrl = null;
				try {
					// jsonObject is the upload response stored by onSuccess just before SUCCESS is
					// sent.
					PicUrl = jsonObject.getString("data").toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				PicUrlList.add(PicUrl);
				NowCommitPic++;
				// When NowCommitPic passes the last view every picture has been handled and the
				// post update is sent.
				if (NowCommitPic < imageViews.size()) {
					CommitPic();
				} else {
					dialog.setMessage("更新中.....");
					UpdatePost();
					// Reset so a later submit starts again from the first picture.
					NowCommitPic = 0;
				}
			}
			if (msg.what == FAIL) {
				// NowCommitPic is not reset here, so a retry from CommitPicFail resumes at the
				// picture that failed.
				dialog.dismiss();
				CommitPicFail();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_second_layout);
		init();
	}

	private void init() {
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的发布");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		for (int i = 0; i < ids.length; i++) {
			editTexts[i] = (EditText) findViewById(ids[i]);
		}

		textView_send = (TextView) findViewById(R.id.top_title_next_text);
		textView_send.setText("发布");
		button_send = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		button_send.setOnClickListener(this);
		layout_parent = (LinearLayout) findViewById(R.id.announce_sec_linelayout_parent);
		// Two rows are built in code: the first holds the add button at start, and the second
		// takes pictures from the fourth on.
		layout_parent.addView(layout_child_fir = new LinearLayout(this));
		layout_parent.addView(layout_child_sec = new LinearLayout(this));
		layout_child_fir.addView(view_add = new ImageView(this));
		view_add.setImageResource(R.drawable.selector_addpic);
		view_add.setOnClickListener(this);

		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		
		button_map = (Button) findViewById(R.id.announce_edit_add_btn);
		button_map.setOnClickListener(this);
		
		// The loading overlay stays until the post data arrives; OnRetryClick shows it again and
		// refetches.
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();

		CalculateImageWidth();
		GetIntentInfo();
		
		GetMyLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			this.finish();
			break;
		case R.id.top_title_next_ibtn:
			Check();
			break;
		case R.id.announce_edit_add_btn:
			Intent intent = new Intent();
			intent.putExtra("Location", true);
			intent.setClass(SecondChangeActivity.this,
    				WhhMapActivity.class);
			// Request code 440 is matched in onActivityResult to read the chosen address and
			// coordinates.
			startActivityForResult(intent, 440);
			break;

		default:
			// view_add has no layout id, so it falls through to default and is matched by
			// reference.
			if (v == view_add) ChoosePic();
			break;
		}
	}

	private void Check() {
		Title = editTexts[0].getText().toString();
		Price = editTexts[1].getText().toString();
		Contact = editTexts[2].getText().toString();
		Phone = editTexts[3].getText().toString();
		Address = editTexts[4].getText().toString();
		NewAndOld = editTexts[5].getText().toString();
		Info = editTexts[6].getText().toString();
		String[] ToastInfo = { "请输入标题!", "请输入价格!", "请输入联系人!", "请输入电话!", "请输入地址!",
				"请输入新旧度!", "请输入详情!" };
		for (int i = 0; i < editTexts.length; i++) {
			// The first empty field, in ids order, shows the message at the same index and stops;
			// ToastInfo must stay aligned with ids.
			if (Util.IsEmpty(editTexts[i].getText().toString())) {
				ShowToast(ToastInfo[i]);
				return;
			}
		}
		// The phone passes if either Util check accepts it.
		if (!Util.isPhone(Phone) && !Util.CheckPhone(Phone)) {
			ShowToast("请输入正确电话号码!");
		} else if (HasAddPicNum == 0) {
			ShowToast("请至少选择一张图片!");
		} else {
			dialog.setTitle("请稍后....");
			dialog.setMessage("更新图片中....");
			dialog.show();
			CommitPic();
		}
	}

	private void ShowToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	private void CommitPic() {
		// 本地新加的图片需要上传,网络图片直接跳过
		if ((Boolean) imageViews.get(NowCommitPic).getTag(R.id.tag_first)) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					new UploadUtils(SecondChangeActivity.this,
							bitmaps.get(NowCommitPic), "Data",
							"SetMarketPostImage", "cate_type", "sale");
				}
			});
			thread.start();
		} else {
			// For a network picture nothing is uploaded: the index advances by recursion, and at
			// the last index the update is sent directly.
			if (NowCommitPic == imageViews.size() - 1) {
				UpdatePost();
			} else {
				NowCommitPic++;
				CommitPic();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			// A capture intent without an output file returns a small bitmap in the "data" extra.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			AddLocalPic(bitmap);
		} else if (requestCode == LOCAL && resultCode == RESULT_OK) {// 选择本地图片
			// 系统返回的Uri
			if (null != data) {
				data.getExtras();
				Uri uri = data.getData();
				// "_data" is the media column holding the file path of the chosen image.
				String columns[] = { "_data" };
				Cursor cursor = managedQuery(uri, columns, null, null, null);
				if (cursor != null) {
					getContentResolver();
					int colunm_index = cursor
							.getColumnIndexOrThrow("_data");
					cursor.moveToFirst();
					// 照片路径
					String path = cursor.getString(colunm_index);
					if (path == null) {
						ShowToast("无法读取该图片");
						return;
					}
					
					// 解决图片太大导致OOM的问题
					BitmapFactory.Options options=new BitmapFactory.Options();
					// 缩放比例
					options.inSampleSize = 4;
					// With inSampleSize 4 each side decodes at a quarter size, e.g. 4000x3000
					// becomes 1000x750, one sixteenth of the pixels.
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(path, options);
					AddLocalPic(bitmap);
				}
			}
			
		} else if (requestCode == 440 && resultCode == RESULT_OK && data != null) {
			// The address text goes into the address field, and coordinate is rebuilt as "lat,lng"
			// from the map's extras.
			editTexts[4].setText(data.getExtras().getString("address"));
			coordinate = data.getExtras().getString("latitude") 
					+ "," + data.getExtras().getString("longitude");
		}
	}

	private void AddLocalPic(Bitmap bitmap) {
		// Incremented first so the count includes the new picture: counts 1–2 go into row one
		// before the add button, the third fills row one and moves the button to row two, and from
		// 4 on pictures go into row two before the button.
		HasAddPicNum++;
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ImageWidth, ImageHeight);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);
		imageView.setTag(R.id.tag_first, true);

		if (HasAddPicNum == 3) {
			layout_child_fir.removeView(view_add);
			layout_child_fir.addView(imageView);

			layout_child_sec.setVisibility(View.VISIBLE);
			layout_child_sec.addView(view_add);
		} else if (HasAddPicNum > 3) {
			layout_child_sec.removeView(view_add);
			layout_child_sec.addView(imageView);
			layout_child_sec.addView(view_add);
		} else {
			layout_child_fir.removeView(view_add);
			layout_child_fir.addView(imageView);
			layout_child_fir.addView(view_add);
		}

		// Appended to both lists at the same index, then NotifyState renumbers ids and rebinds
		// delete listeners.
		imageViews.add(imageView);
		bitmaps.add(bitmap);
		NotifyState();
	}

	private void ChoosePic() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("图片上传");
		builder.setMessage("选择上传方式");
		builder.setPositiveButton("相机拍照", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, CAMERA);
					}
				});
		builder.setNegativeButton("本地上传", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intent, LOCAL);
					}
				});
		builder.show();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		if (netScene instanceof DoSecondMarketScenes) {
			// Status -2 shows the helper's generic error view; any other status shows the server's
			// info text.
			if (status == -2) {
				helper.ShowError();
			} else {
				helper.ShowErrorInfo(info);
			}
		} else if (netScene instanceof DoUpdateSecondScene) {
			dialog.dismiss();
			ShowToast("更新失败!");
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if (netScene instanceof DoSecondMarketScenes) {
			helper.Hide();
			SecondMarketItems items = (SecondMarketItems) data;
			editTexts[0].setText(items.item.title);
			editTexts[1].setText(items.item.price);
			editTexts[2].setText(items.item.name);
			editTexts[3].setText(items.item.phone);
			editTexts[4].setText(items.item.address);
			editTexts[5].setText(items.item.NewOld);
			editTexts[6].setText(items.item.info);
			AddPicNet(items.item.arrayList);
		} else if (netScene instanceof DoUpdateSecondScene) {
			dialog.dismiss();
			// RESULT_OK tells the caller the post changed before this screen closes.
			setResult(RESULT_OK);
			ShowToast("更新成功!");
			this.finish();
		}
	}

	private void CalculateImageWidth() {
		// 等布局完成后再按宽度计算图片尺寸
		Handler handler = new Handler();
		// Runs 100 ms later; the row width split by three gives square cells, e.g. a 720 px row
		// gives 240x240.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ImageWidth = layout_child_fir.getWidth() / 3;
				ImageHeight = layout_child_fir.getWidth() / 3;
				ViewGroup.LayoutParams params = view_add.getLayoutParams();
				params.width = ImageWidth;
				params.height = ImageHeight;
				view_add.setLayoutParams(params);
				Log.i("ljs", ImageWidth+"");
			}
		}, 100);
	}

	private void GetIntentInfo() {
		Intent intent = getIntent();
		// Data is loaded only when both "id" and "cate_id" are present; cate_id "3" is kept and
		// any other value becomes "4".
		PostId = intent.getStringExtra("id");
		CateType = intent.getStringExtra("cate_id");
		if (!Util.IsEmpty(CateType)) {
			if (CateType.equals("3")) {
				cate_id = "3";
			} else {
				cate_id = "4";
			}
			if (!Util.IsEmpty(PostId)) {
				GetInfo();
			}
		}
	}

	private void GetInfo() {
		DoSecondMarketScenes scenes = new DoSecondMarketScenes();
		// The result returns through OnSuccess or OnFailed with this scene as netScene.
		scenes.doBuyScene(this, PostId);
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		GetInfo();
	}

	private void AddPicNet(ArrayList<String> arrayList) {
		// The add button is taken out first so pictures go in before it, and it is put back after
		// the loop.
		HasAddPicNum = arrayList.size();
		layout_child_fir.removeView(view_add);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ImageWidth, ImageHeight);
		// Fills PicUrlList in the same order as arrayList, so names line up with the views added
		// below.
		GetPicName(arrayList);
		for (int i = 0; i < arrayList.size(); i++) {
			final ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setTag(R.id.tag_second, i);
			imageView.setTag(R.id.tag_first, false);
			ImageLoader.getInstance().displayImage(arrayList.get(i),
					imageView, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							helper.Hide();
							// The bitmap is stored at the view's current index, so it stays
							// aligned with imageViews whatever order the loads finish in.
							int index = imageViews.indexOf(imageView);
							if (index >= 0) {
								bitmaps.set(index, loadedImage);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
			imageViews.add(imageView);
			// The null slot keeps bitmaps the same length as imageViews until the load fills it.
			bitmaps.add(null);
			NotifyState();
			// Indexes 0–2 fill row one and 3 onward go to row two; with five pictures, 3 and 4 and
			// the add button sit in row two.
			if (i > 2) {
				layout_child_sec.addView(imageView);
			} else {
				layout_child_fir.addView(imageView);
			}
		}
		if (HasAddPicNum > 2) {
			layout_child_sec.addView(view_add);
			layout_child_sec.setVisibility(View.VISIBLE);
		} else {
			layout_child_fir.addView(view_add);
		}
	}

	private void NotifyState() {
		// 与tag_first绑定
		// 所有加在布局上的view可以在此更改状态
		for (int i = 0; i < imageViews.size(); i++) {
			// The id is the position in imageViews; delete uses it to index the lists and to pick
			// the row (id above 2 means row two), so this must run after every add or remove.
			imageViews.get(i).setId(i);
			imageViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SecondChangeActivity.this);
					builder.setTitle("删除提示");
					builder.setMessage("是否删除当前图片?");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (HasAddPicNum < 3) {
										layout_child_fir.removeView(arg0);
									}
									// Deleting from three leaves two, so the add button returns to
									// the end of row one.
									if (HasAddPicNum == 3) {
										layout_child_fir.removeView(arg0);
										layout_child_sec.removeView(view_add);
										layout_child_fir.addView(view_add);
									}
									if (HasAddPicNum > 3) {
										// Deleting from row one pulls the first row-two picture,
										// imageViews.get(3), up; e.g. with four, deleting index 1
										// leaves row one [0,2,3] and row two [add].
										if (arg0.getId() > 2) {
											layout_child_sec.removeView(arg0);
										} else {
											layout_child_fir.removeView(arg0);
											layout_child_sec
													.removeView(imageViews
															.get(3));
											layout_child_fir
													.addView(imageViews.get(3));
										}
									}
									// Only network pictures had their name put into PicUrlList by
									// GetPicName, so only they are removed from it here.
									if (!((Boolean) arg0
											.getTag(R.id.tag_first))) {
										PicUrlList.remove(arg0.getId());
									}
									// Both lists drop the same index, then the count falls and
									// NotifyState renumbers the rest.
									bitmaps.remove(arg0.getId());
									imageViews.remove(arg0.getId());
									HasAddPicNum--;
									NotifyState();
								}
							});
					builder.show();
				}
			});
		}
	}

	private void GetPicName(ArrayList<String> arrayList) {
		// 取出"server/"之后的图片名
		for (int i = 0; i < arrayList.size(); i++) {
			String s = arrayList.get(i);
			// 7 is the length of "server/", so "x/server/a.jpg" yields "a.jpg"; without that
			// marker indexOf gives -1 and the first six characters are dropped.
			String str = s.substring(s.indexOf("server/") + 7, s.length());
			PicUrlList.add(str);
		}
	}

	@Override
	public void onSuccess(JSONObject obj) {
		// May run on the upload thread, so the response is kept in the shared field and processing
		// moves to handler.
		jsonObject = obj;
		handler.sendEmptyMessage(SUCCESS);
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(FAIL);
	}

	private void CommitPicFail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传失败提示");
		builder.setMessage("更新图片失败!"
				+ "是否重新上传?");
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Restarts at the current NowCommitPic, the picture whose upload failed.
						CommitPic();
					}
				});
		builder.show();
	}

	private String GetUpdatePicName() {
		// 以逗号拼接所有图片名
		String picName = "";
		for (int i = 0; i < PicUrlList.size(); i++) {
			if (i == PicUrlList.size() - 1) {
				picName = picName + PicUrlList.get(i);
			} else {
				picName = picName + PicUrlList.get(i) + ",";
			}
		}
		return picName;
	}

	private void UpdatePost() {
		DoUpdateSecondScene scene = new DoUpdateSecondScene();
		// Sends the user id, post id, the field values captured by Check, cate_id from
		// GetIntentInfo, coordinate and the joined picture names.
		scene.doScene(this, AccountManager.getInstance().getUserid(), PostId,
				"4", Title, Info, Price, cate_id, Phone, Address, coordinate, GetUpdatePicName(),
				Contact, NewAndOld);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering and stopping ends location callbacks once the activity is gone.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	private void GetMyLocation() {
		// 定位初始化
		myListener = new AccounceLocationListener();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 设置坐标类型
		option.setAddrType("all"); 
		// bd09ll gives Baidu latitude/longitude; with caching disabled each fix is fresh.
		option.setCoorType("bd09ll"); 
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);

		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	
	@Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
    }  
    
 // 定位监听
	class AccounceLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// When the location is null or the activity is finishing, another fix is requested if
			// the client is running.
			if (location != null && !isFinishing()) {
				// 地图上的坐标
				point = new GeoPoint((int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6));
				// Each fix overwrites coordinate, including a value chosen on the map.
				coordinate = location.getLatitude() + "," + location.getLongitude();

			} else {// 定位失败,重新定位
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				} else {
					Log.d("LocSDK3", "mLocationClient is null or not started");
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}
	}
}
