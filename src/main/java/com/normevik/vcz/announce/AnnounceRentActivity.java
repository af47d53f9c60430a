/*
 * Builds a rental or sale listing from a form, uploads the chosen photos one at a time, then posts
 * the listing. Photos come from the camera or the gallery in onActivityResult and are kept in
 * three parallel lists (paths, bitmaps, imageViews) whose indices must stay aligned. Check
 * validates the form and either posts at once or starts CommitPic, which uploads
 * paths[NowCommitPic], stores the returned URL in arrayList and repeats until HasAddPicNumber
 * reaches zero. SendAccounce then sends the semicolon-joined URLs through DoUpdateRent when the
 * intent asks for an edit, or through DoRentScenes otherwise. A Baidu location client runs from
 * init until onDestroy and keeps the coordinate string filled.
 */
package com.normevik.vcz.announce;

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
import android.util.TypedValue;
import android.view.View;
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
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.OnUploadCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.change.DoUpdateRent;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.market.detail.BuildDetailDto;
import com.normevik.vcz.market.detail.BuildDetailDtos;
import com.normevik.vcz.market.detail.BuildDetailScene;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceRentActivity extends BaseActivity implements
		OnSceneCallBack, View.OnClickListener, OnUploadCallBack {
	
	ImageButton button_back, button_next;
	TextView textView_title, textView_next;
	/**
	 * 0 means an offer (出租/出售): the photo strip is shown and at least one photo is required. 1
	 * means a request (求租/求购): the photo strip is hidden.
	 */
	int type;

	String title;
	String price;
	String phone;
	String address;
	String info;
	String name;
	String square;
	String cate_id;
	String pic;

	/**
	 * The order matters: Check reads fields by index and treats the first five as required in this
	 * order, and OnSuccess fills the form from an array in the same order.
	 */
	int[] ids = new int[] { R.id.announce_rent_title, R.id.announce_rent_price,
			R.id.announce_rent_phone, R.id.announce_rent_add,
			R.id.announce_rent_info,R.id.announce_rent_name,R.id.announce_rent_square,R.id.announce_rent_ds };
	EditText[] editTexts = new EditText[ids.length];

	boolean isHouseBuy;
	Button button_map;

	ProgressDialog dialog;

	/**
	 * Counts the selected photos and is capped at 5 by the add button. It is counted down while
	 * uploading and restored from TotalPicNumMemory after the post is sent.
	 */
	int HasAddPicNumber = 0;
	/**
	 * Request codes for onActivityResult; the map picker uses the literal 440.
	 */
	int CAMERA = 500;
	int LOCAL = 600;

	ImageView addImage;
	int ImageHeight;
	int ImageWidth;

	/**
	 * Index into paths of the photo now being uploaded.
	 */
	int NowCommitPic = 0;
	/**
	 * Message codes posted to handler by the OnUploadCallBack methods.
	 */
	int SUCCESS = 200;
	int FAILED = 300;
	boolean IsChange;
	int TotalPicNumMemory;

	/**
	 * Uploaded image URLs in upload order, joined by GetPicUrl.
	 */
	ArrayList<String> arrayList;
	ArrayList<String> paths = new ArrayList<String>();
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Last upload response, shared between the upload callbacks and handler.
	 */
	JSONObject jsonObject;
	FileOutputStream stream;
	LinearLayout imageLinear;
	int imageWidth;
	int imageRightMargin = 10;
	/**
	 * "latitude,longitude", set by the location listener and overwritten by the map picker.
	 */
	String coordinate;
	String simple_info;
	String dwellingSize;

	LoadingHelper helper;

	/**
	 * Serves the OnUploadCallBack path: onSuccess stores the response and posts SUCCESS here, so
	 * the next upload runs on the main thread. This path reads "data" as a plain string, while
	 * CommitPic's own handler reads it as an array.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == SUCCESS) {
				String PicUrl = null;
				try {
					PicUrl = jsonObject.getString("data").toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				arrayList.add(PicUrl);
				NowCommitPic++;
				HasAddPicNumber--;
				// After the first photo succeeds, NowCommitPic is 1, so the dialog shows "第2张".
				dialog.setMessage("正在上传第" + (NowCommitPic + 1) + "张图片....");
				if (HasAddPicNumber > 0) {
					CommitPic();
				} else {
					dialog.setMessage("帖子发布中....");
					SendAccounce();
					NowCommitPic = 0;
					// The counters are restored so that a later submit uploads the same photos
					// again.
					HasAddPicNumber = TotalPicNumMemory;
				}
			} else if (msg.what == FAILED) {
				dialog.dismiss();
				CommitPicFail();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_rent_layout);
		init();
	}

	private void init() {
		// Extras: isBuy selects sale over rent, type selects offer (0) or request (1), and
		// isChange selects editing an existing post.
		isHouseBuy = getIntent().getBooleanExtra("isBuy", false);
		type = getIntent().getIntExtra("type", 0);
		IsChange = getIntent().getBooleanExtra("isChange", false);

		textView_title = (TextView) findViewById(R.id.top_title_textview);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		
		Button sd=(Button)findViewById(R.id.announce_invite_send);
		sd.setOnClickListener(this);
		
		
		for (int i = 0; i < ids.length; i++) {
			editTexts[i] = (EditText) findViewById(ids[i]);
		}
		if (isHouseBuy) {
			// Index 1 is the price field, so a sale shows a sale-price hint.
			editTexts[1].setHint("售价");
		}

		dialog = new ProgressDialog(this);
		arrayList = new ArrayList<String>();

		button_map = (Button) findViewById(R.id.announce_rent_add_btn);
		button_map.setOnClickListener(this);
		
		helper=new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.Hide();

		initTopImageLinear();
		if (type == 0) {
			if (isHouseBuy) {
				textView_title.setText("出售");
			} else {
				textView_title.setText("出租");
			}
			imageLinear.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			if (isHouseBuy) {
				textView_title.setText("求购");
			} else {
				textView_title.setText("求租");
			}
			imageLinear.setVisibility(View.GONE);
		}
		
		// Must run after isHouseBuy and type are read, since the category id is derived from both.
		SetCheck();
		GetMyLocation();
		// 修改: the post is loaded into the form and sent back through DoUpdateRent.
		if (IsChange) {
			// Loads the existing post; the reply arrives in OnSuccess and fills the form.
			new BuildDetailScene().doScene(this, getIntent().getStringExtra("id"));
		}
	}

	/**
	 * 上传图片布局初始化
	 */
	private void initTopImageLinear() {
		imageLinear = (LinearLayout) findViewById(R.id.announce_rent_image_linear);
		initWidth();
		addImage = new ImageView(this);
		// Tiles are square, imageWidth on each side, like the photo tiles added later.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		lp.rightMargin = imageRightMargin;
		addImage.setLayoutParams(lp);
		addImage.setImageResource(R.drawable.selector_addpic);
		addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLinear.addView(addImage);
		addImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (HasAddPicNumber == 5) {
					showToast("最多上传五张照片");
				} else {
					ChoosePic();
				}
			}
		});
	}

	/**
	 * 根据屏幕宽度计算imageview的宽度
	 */
	private void initWidth() {
		// Converts the 10 dp margin to pixels in place, so this must run only once.
		imageRightMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, imageRightMargin, getResources()
						.getDisplayMetrics());
		// Example: on a 1080 px screen at density 3, the margin is 30 px and the width is (1080 −
		// 120) / 2.5 = 384 px, so about two and a half tiles fit across.
		imageWidth = (int) ((Util.GetScreenWidth(this) - imageRightMargin * 4) / 2.5);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.announce_invite_send:
			Check();
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.announce_rent_add_btn:
			Intent intent=new Intent();
			intent.putExtra("Location", true);
			intent.setClass(this, WhhMapActivity.class);
			// The result comes back with code 440 and fills the address and coordinate.
			startActivityForResult(intent, 440);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据种类和是否出售设定分类id
	 */
	private void SetCheck() {
		if (isHouseBuy) {
			// Maps the four combinations to category ids: sale offer 72, sale request 77, rent
			// offer 71, rent request 70.
			cate_id =  type == 0 ? "72" : "77";
		} else {
			cate_id = type == 0 ? "71" : "70";
		}
	}

	/**
	 * 检测信息是否完善
	 */
	private void Check() {
		// All eight fields are copied into fields, which SendAccounce reads later.
		title = editTexts[0].getText().toString();
		price = (editTexts[1].getText().toString());
		phone = editTexts[2].getText().toString();
		address=editTexts[3].getText().toString();
		info=editTexts[4].getText().toString();
		name=editTexts[5].getText().toString();
		square=editTexts[6].getText().toString();
		dwellingSize=editTexts[7].getText().toString();
		
		// Only the first five fields are required; ToastInfo[i] matches editTexts[i], and the
		// first empty field stops the check.
		String[] ToastInfo = new String[] { "请输入标题!", "请输入价格!", "请输入电话号码!","请输入地址!","请输入详情!"};
		for (int i = 0; i < ToastInfo.length; i++) {
			if (Util.IsEmpty(editTexts[i].getText().toString())) {
				showToast(ToastInfo[i]);
				return;
			}
		}
		
		// Titles longer than 15 characters are rejected.
		if (editTexts[0].getText().toString().length()>15) {
			showToast("标题过长!");
			return;
		}

		// The phone number is accepted if either Util.isPhone or Util.CheckPhone passes.
		if((!(Util.isPhone(editTexts[2].getText().toString())||Util.CheckPhone(editTexts[2].getText().toString())))){
			showToast("请输入正确电话号码!");
			return;
		}

		// Offers need at least one photo. A request without photos posts straight away. Otherwise
		// the count is saved so it can be restored after the upload chain ends.
		if (HasAddPicNumber == 0 && type == 0) {
			showToast("请选择至少一张图片!");
		} else if (HasAddPicNumber == 0) {
			SendAccounce();
		} else {
			TotalPicNumMemory = HasAddPicNumber;
			dialog.setTitle("请稍后.....");
			dialog.setMessage("正在上传第1张图片....");
			dialog.show();
			CommitPic();
		}
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 上传图片
	 */
	private void CommitPic() {
		// A new client is made for each photo, carrying the account token as the Authorization
		// header.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		try {
			params.put("uploadfile", new File(paths.get(NowCommitPic)));
			client.addHeader("Authorization",
					AccountManager.getInstance().getToken());
			client.post(UrlFactory.GetUrl2("Upload"), params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								String responseString = new String(
										responseBody, "UTF-8");
								jsonObject = new JSONObject(responseString);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String PicUrl = null;
							try {
								// The image URL is the first element of the "data" array.
								PicUrl = jsonObject.getJSONArray("data")
										.getString(0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							arrayList.add(PicUrl);
							NowCommitPic++;
							HasAddPicNumber--;

							// Each success moves the index up by one. With 3 photos, indexes 0, 1
							// and 2 are uploaded, the count reaches 0, and the post is sent.
							if (HasAddPicNumber > 0) {
								dialog.setMessage("正在上传第" + (NowCommitPic + 1)
										+ "张图片....");
								CommitPic();
							} else {
								dialog.setMessage("正在发帖....");
								// GetPicUrl reads arrayList while SendAccounce builds its request,
								// so clearing the list afterwards only prepares it for another
								// submit.
								SendAccounce();
								NowCommitPic = 0;
								HasAddPicNumber = TotalPicNumMemory;
								arrayList.clear();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// The counters are unchanged on failure, so choosing 确定 resends the
							// same photo; 取消 does nothing.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AnnounceRentActivity.this);
							builder.setTitle("上传失败提示");
							builder.setMessage("是否重新上传该张图片?");
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											CommitPic();
										}
									});
							builder.show();
						}
					});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查找图片
	 */
	private void ChoosePic() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AnnounceRentActivity.this);
		builder.setTitle("图片上传");
		builder.setMessage("选择上传方式");
		builder.setPositiveButton("相机拍照",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent(
								"android.media.action.IMAGE_CAPTURE");
						// The camera returns only a small bitmap in the "data" extra, so it is
						// written to a file below to give the upload a path.
						startActivityForResult(intent, CAMERA);
					}
				});
		builder.setNegativeButton("本地上传",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intent, LOCAL);
					}
				});
		builder.show();
	}

	/**
	 * 拍照上传、本地上传和地图选点返回回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			Bitmap bitmap = (Bitmap) bundle.get("data"); // 直接获取到的bitmap格式
			bitmaps.add(bitmap);
			try {

				String picDir = UrlFactory.uploadImagePath;
				// Files are named by the current time in milliseconds under
				// UrlFactory.uploadImagePath.
				String picName = System.currentTimeMillis() + ".jpg";
				String picpath = picDir + picName;
				Util.createNewFile(picDir, picName);
				FileOutputStream fileStream = new FileOutputStream(picpath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
				fileStream.flush();
				fileStream.close();
				paths.add(picpath);
			} catch (Exception e) {
				e.printStackTrace();
				// The bitmap is removed again so that bitmaps and paths stay the same length.
				bitmaps.remove(bitmaps.size() - 1);
				return;
			}
			AddChooseImage(bitmap);
		} else if (requestCode == LOCAL && resultCode == RESULT_OK) {
			if (data != null) {
				data.getExtras();
				Uri uri = data.getData(); // 直接获取到图片的路径
				String[] projection = { MediaStore.Images.Media.DATA };
				// Resolves the gallery URI to a file path through the MediaStore DATA column.
				Cursor cursor = managedQuery(uri, projection, null, null, null);
				if (cursor != null) {
					getContentResolver();
					int colunm_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(colunm_index);
					if (path == null) {
						showToast("无法读取该图片");
						return;
					}
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inSampleSize = 4; // 设置采样率，如果值为4，则宽高都变为原来的1/4,图片的像素总数变为原来的1/16
					opt.inJustDecodeBounds = false; // 完全解析该图像数据
					// The downsampled bitmap is used only for the preview; the upload sends the
					// original file at path.
					Bitmap mPhoto = BitmapFactory.decodeFile(path, opt);
					bitmaps.add(mPhoto);
					paths.add(path);
					AddChooseImage(mPhoto);
				}

			}
		} else if (requestCode == 440 && resultCode == RESULT_OK) {
			if (data !=null) {
				editTexts[3].setText(data.getExtras().getString("address"));
				// Builds "latitude,longitude" from the map result, replacing the located
				// coordinate.
				coordinate=data.getExtras().getString("latitude")+","+data.getExtras().getString("longitude");
			}
		}
	}

	/**
	 * 添加上传图片
	 * 
	 * @param bitmap
	 */
	private void AddChooseImage(Bitmap bitmap) {
		// Each new tile is appended after addImage and counted toward the limit of five.
		HasAddPicNumber++;
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		layoutParams.rightMargin = imageRightMargin;
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		imageViews.add(imageView);
		imageLinear.addView(imageView);
		NotifiyState();
	}

	/**
	 * 定义每张图片的点击事件（点击图片删除）
	 */
	private void NotifiyState() {
		// Resets each tile's view id to its list index, so a delete can use getId() as the index
		// into all three lists. For example, deleting id 1 of three tiles renumbers the old id 2
		// to 1 on the next call.
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setId(i);
			imageViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AnnounceRentActivity.this);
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
									imageLinear.removeView(arg0);
									bitmaps.remove(arg0.getId());
									paths.remove(arg0.getId());
									imageViews.remove(arg0.getId());
									HasAddPicNumber--;
									NotifiyState();
								}
							});
					builder.show();
				}
			});
		}
	}

	/**
	 * 上传图片回调
	 */
	@Override
	public void onSuccess(JSONObject obj) {
		// Stores the response before posting SUCCESS, because handler reads it from jsonObject.
		jsonObject = obj;
		handler.sendEmptyMessage(SUCCESS);
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(FAILED);
	}

	/**
	 * 发帖
	 */
	private void SendAccounce() {
		// An edit passes the fixed value "1" and the coordinate, but not name, square or size. A
		// new post passes those three fields but not the coordinate.
		if (IsChange) {
			new DoUpdateRent().doScene(this, AccountManager.getInstance().getUserid(), getIntent().getStringExtra("id"),
					"1", title, price, phone, address, info, coordinate, GetPicUrl(), cate_id);
			return;
		}
		DoRentScenes scenes=new DoRentScenes();
		scenes.doScene(this, title, price, phone, info, address, name, square, cate_id, GetPicUrl(),dwellingSize);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		showToast("发布失败!");
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if (netScene instanceof BuildDetailScene) {
			BuildDetailDto item = ((BuildDetailDtos) data).item;
			// Same order as ids, so each value lands in its matching field.
			String[] values = { item.title, item.price, item.phone, item.address, item.content, item.username, item.square, item.dwellingSize };
			for (int i = 0; i < ids.length; i++) {
				editTexts[i].setText(values[i]);
			}
			return;
		}
		// Any other scene here is the post or the update; the activity returns RESULT_OK and
		// closes.
		dialog.dismiss();
		showToast(IsChange ? "更新成功!" : "发布成功,请等待审核!");
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 弹框显示图片上传失败
	 */
	private void CommitPicFail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AnnounceRentActivity.this);
		builder.setTitle("上传失败提示");
		// NowCommitPic is zero-based, so 1 is added for the message.
		builder.setMessage("上传第" + (NowCommitPic + 1) + "张图片失败!是否重新上传?");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Retries the photo at the current index and shows the progress dialog again,
				// since the failure path dismissed it.
				CommitPic();
				dialog.show();
			}
		});
		builder.show();

	}

	/**
	 * 上传图片地址字符拼接
	 */
	private String GetPicUrl() {
		// Joins the URLs with semicolons and no trailing separator: [a, b, c] gives "a;b;c", and
		// an empty list gives "".
		String s = "";
		for (int i = 0; i < arrayList.size(); i++) {
			if (i == arrayList.size() - 1) {
				s += arrayList.get(i);
			} else {
				s += arrayList.get(i) + ";";
			}
		}
		return s;
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener and stops the client started in GetMyLocation, so no location
		// fixes arrive after the activity is gone.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	
	
	public AccounceLocationListener myListener;
	GeoPoint point = null;
	public LocationClient mLocationClient = null;
	/**
	 * 定位获取当前坐标
	 */
	private void GetMyLocation() {
		myListener=new AccounceLocationListener();
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		mLocationClient.setLocOption(option);
		// Fixes arrive in AccounceLocationListener.onReceiveLocation.
		mLocationClient.start();
	}
	
	
	class AccounceLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && !isFinishing()) {
				// GeoPoint takes microdegrees, so a latitude of 39.9 becomes 39900000.
				point = new GeoPoint((int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6));
				coordinate=location.getLatitude()+","+location.getLongitude();
			} else {
				// With no location, or while the activity is finishing, another fix is requested
				// as long as the client is still running.
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
			
		}
		
	}
	
}
