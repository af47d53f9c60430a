/*
 * Collects a second-hand listing from seven text fields, up to five pictures from the camera or
 * gallery, and an address from a map screen, then posts it. Chosen pictures are kept in three
 * parallel lists (bitmaps, paths, imageViews), and HasAddPicNum holds their count. On send, check
 * validates the fields. Pictures are then uploaded one at a time starting at NowCommitPic, and
 * each returned url is appended to arrayList. When the pending count reaches zero, SendAccounce
 * hands the ';'-joined urls and the field values to DoSecondScene. That scene's OnSuccess or
 * OnFailed dismisses the progress dialog and shows a toast; on success it also closes the screen.
 */
package com.normevik.vcz.announce;

import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.OnUploadCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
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

public class AnnounceSecondActivity extends BaseActivity implements OnSceneCallBack,View.OnClickListener, OnUploadCallBack {

	ImageButton button_back, button_send;
	TextView textView_title, textView_send;
	/**
	 * The order of these ids matters: check reads editTexts by index, from 0 for the title to 6
	 * for the details, and the map result writes its address into index 4.
	 */
	int[] ids = { R.id.announce_edit_title, R.id.announce_edit_price,
			R.id.announce_edit_contact, R.id.announce_edit_phone,
			R.id.announce_edit_add, R.id.announce_edit_new,
			R.id.announce_edit_info };
	EditText[] editTexts = new EditText[ids.length];
	String title, price, contect, phone, address, newAndOld, info;
	/**
	 * Category sent with the post; init overwrites it from the type extra, with 72 for type 0 and
	 * 73 otherwise.
	 */
	String cate_id = "73";
	String CateId, PostId;
	int ForI;

	/**
	 * Request codes for the camera and gallery pickers, matched in onActivityResult.
	 */
	int CAMERA = 500;
	int LOCAL = 600;
	/**
	 * Message codes that onSuccess and onFailure post to handler.
	 */
	int SUCCESS = 200;
	int FAILED = 300;
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * bitmaps and paths are indexed in step with imageViews, and a removal takes the same index
	 * out of all three.
	 */
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<String> paths = new ArrayList<String>();
	LinearLayout imageLinear;
	int imageWidth;
	int imageRightMargin = 10;
	ScrollView scrollView;
	
	ImageView addImage;
	JSONObject jsonObject;
	ProgressDialog dialog;
	/**
	 * Number of chosen pictures not yet uploaded: AddChooseImage adds one, while a removal or a
	 * successful upload subtracts one, and addImage refuses more once it is 5.
	 */
	int HasAddPicNum;
	/**
	 * Index into paths of the next picture to upload; it moves forward only after a successful
	 * upload.
	 */
	int NowCommitPic;
	/**
	 * Urls returned by the upload server in upload order, later joined by GetPicUrl.
	 */
	ArrayList<String> arrayList;
	LoadingHelper helper;
	Button button_map;
	/**
	 * Set from the map result as latitude and longitude joined by a comma.
	 */
	String coordinate;
	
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
		button_send.setVisibility(View.GONE);
		Button sd = (Button) findViewById(R.id.announce_invite_send);
		sd.setOnClickListener(this);
		dialog = new ProgressDialog(this);
		arrayList = new ArrayList<String>();
		
		button_map=(Button) findViewById(R.id.announce_edit_add_btn);
		button_map.setOnClickListener(this);
		
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.Hide();
		scrollView=(ScrollView) findViewById(R.id.announce_second_scroll);
		
		initTopImageLinear();
		// A missing type extra defaults to 0, so the screen opens in the 72 mode with pictures.
		// Any other value hides the picture row, so no picture can be added.
		int type=getIntent().getIntExtra("type", 0);
		if (type == 0) {
			cate_id = "72";
			textView_title.setText("二手转让");
		}else {
			cate_id ="73";
			textView_title.setText("二手求购");
			imageLinear.setVisibility(View.GONE);
		}

	}

	private void initTopImageLinear() {
		imageLinear=(LinearLayout) findViewById(R.id.announce_second_image_linear);
		initWidth();
		addImage=new ImageView(this);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imageWidth, imageWidth);
		lp.rightMargin=imageRightMargin;
		addImage.setLayoutParams(lp);
		addImage.setImageResource(R.drawable.selector_addpic);
		addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLinear.addView(addImage);
		addImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The limit counts pictures still held, so removing one lets another be added.
				if (HasAddPicNum==5) {
					showToast("最多上传五张照片");
				}
				else {
					ChoosePic();
				}
			}
		});
	}

	
	private void initWidth() {
		// Converts the margin from dp to pixels in place, so this must run only once.
		imageRightMargin= (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageRightMargin, getResources().getDisplayMetrics()));
		// Sizes square thumbnails so two and a half fit across the screen after four margins; for
		// example, a 1080px screen with a 30px margin gives (1080-120)/2.5 = 384px.
		imageWidth=(int) ((Util.GetScreenWidth(this)-(imageRightMargin*4))/2.5);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.announce_invite_send:
			check();

			break;
		case R.id.announce_edit_add_btn:
		    Intent intent=new Intent();
		    intent.putExtra("Location", true);
		    intent.setClass(this, WhhMapActivity.class);
		    // onActivityResult matches 440 to fill the address field and coordinate.
		    startActivityForResult(intent, 440);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads every field, then stops at the first empty one with its prompt; the phone must pass
	 * one of the two checks and a 转让 post (72, with the picture row) needs at least one picture.
	 */
	private void check() {
		title = editTexts[0].getText().toString();
		price = editTexts[1].getText().toString();
		contect = editTexts[2].getText().toString();
		phone = editTexts[3].getText().toString();
		address = editTexts[4].getText().toString();
		newAndOld = editTexts[5].getText().toString();
		info = editTexts[6].getText().toString();
		String[] strings = { "请输入标题!", "请输入价格!", "请输入联系人!", "请输入电话!","请输入地址!", "请输入新旧度!", "请输入详情!" };

		// Stops at the first empty field in layout order, so only one prompt shows at a time.
		for (int i = 0; i < strings.length; i++) {
			if (Util.IsEmpty(editTexts[i].getText().toString())) {
				ShowToast(strings[i]);
				return;
			}
		}
		// The number is rejected only when both Util checks fail.
		if (!Util.isPhone(phone)&&!Util.CheckPhone(phone)) {
			ShowToast("请输入正确电话号码!");
		}
		else if (HasAddPicNum==0 && cate_id.equals("72") && arrayList.isEmpty()) {
			ShowToast("请至少上传一张图片!");
		}
		else if (HasAddPicNum==0) {
			SendAccounce();
		}
		else {
			// The dialog stays open through every upload and is dismissed only by the scene
			// callbacks.
			dialog.setTitle("请稍后....");
			dialog.setMessage("正在上传第1张图片....");
			dialog.show();
			CommitPic();
		}
		
	}

	private void ShowToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
    // Uploads the picture at NowCommitPic, then continues with the next one or posts the announcement
    private void CommitPic(){
    	AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		try {
			// A missing file throws here before any request is made, and the catch at the end only
			// logs it.
			params.put("uploadfile", new File(paths.get(NowCommitPic)));
			// Each upload carries the account token in the Authorization header.
			client.addHeader("Authorization", AccountManager.getInstance().getToken());
			  client.post(UrlFactory.GetUrl2("Upload"), params, new AsyncHttpResponseHandler() {
				  
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						jsonObject=null;
						// The reply is read as a JSON object whose data array holds the uploaded
						// url at index 0.
						String srt2=new String(responseBody, "UTF-8");
						 jsonObject=new JSONObject(srt2);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
					 String PicUrl=null;
					 
					try {
						PicUrl=jsonObject.getJSONArray("data").getString(0);
					} catch (Exception e) {
						
						e.printStackTrace();
					}
					
					// A reply without a readable url is handled like a network failure, which
					// offers a retry of the same picture.
					if (PicUrl==null) {
						onFailure(statusCode, headers, responseBody, null);
						return;
					}
					arrayList.add(PicUrl);
						// Advancing the index and lowering the pending count together chain the
						// next upload, and at zero the announcement is sent.
						NowCommitPic++;
						HasAddPicNum--;
						if (HasAddPicNum>0) {
							dialog.setMessage("正在上传第"+(NowCommitPic+1)+"张图片....");
							CommitPic();
						}
						else {
							dialog.setMessage("正在发帖....");
							SendAccounce();
						}
							
				}
	
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
							AnnounceSecondActivity.this);
					builder.setTitle("上传失败提示");
					builder.setMessage("是否重新上传该张图片?");
					// Cancel closes only this alert and leaves the progress dialog as it is.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Retries the same picture, since NowCommitPic was not advanced.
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
    private void ChoosePic(){
    	android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
		builder.setTitle("图片上传");
		builder.setMessage("选择上传方式");
		builder.setPositiveButton("相机拍照", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Without an output uri the camera returns only a small bitmap in the data extra,
				// which onActivityResult saves to a file for upload.
				Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(intent,CAMERA);
			}
		});
		builder.setNegativeButton("本地上传", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent();
				// Accepts any image type from a content picker; onActivityResult resolves its file
				// path through the media store.
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, LOCAL);
			}
		});
		builder.show();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==CAMERA&&resultCode==RESULT_OK) {
			
			// The bitmap is added first and taken back out if saving fails.
			Bitmap bitmap=(Bitmap) data.getExtras().get("data");
			bitmaps.add(bitmap);
			
			try {
				String picDir=UrlFactory.uploadImagePath;
				// A timestamp name keeps saved pictures from overwriting each other.
				String picName=System.currentTimeMillis()+".jpg";
				String picpath=picDir+picName;
				Util.createNewFile(picDir, picName);
				FileOutputStream out=new FileOutputStream(picpath);
				// Written as JPEG at full quality so CommitPic can upload it by path.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				paths.add(picpath);
			} catch (Exception e) {
				e.printStackTrace();
				bitmaps.remove(bitmaps.size()-1);
				return;
			}
			// The preview is added only once the picture is saved, so bitmaps and paths keep the
			// same length.
			AddChooseImage(bitmap);
		}
		else if (requestCode==LOCAL&&resultCode==RESULT_OK) {
			Bitmap bitmap;
			if (data!=null) {
				Bundle b=data.getExtras();
				Uri uri=data.getData();
				
				String[] pojo={MediaStore.Images.Media.DATA};
				// Asks the media store for the file path behind the chosen uri; a null cursor
				// means nothing is added.
				Cursor cursor=managedQuery(uri, pojo, null, null, null);
				if (cursor!=null) {
					ContentResolver cr=getContentResolver();
					int colunm_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path=cursor.getString(colunm_index);
					if (path==null) {
						ShowToast("无法读取该图片");
						return;
					}
					BitmapFactory.Options options=new BitmapFactory.Options();
					// Decodes at a quarter of the width and height for the preview, while
					// CommitPic uploads the full file at path.
					options.inSampleSize=4;
					options.inJustDecodeBounds=false;
					bitmap = BitmapFactory.decodeFile(path,options);
					bitmaps.add(bitmap);
					paths.add(path);
					AddChooseImage(bitmap);
				}
				
			} else {
				return;
			}
				
		}
		else if (requestCode==440&&resultCode==RESULT_OK) {
			if (data!=null) {
				editTexts[4].setText(data.getExtras().getString("address"));
				coordinate=data.getExtras().getString("latitude")+","+data.getExtras().getString("longitude");
			}
		}
	}
    
	private void AddChooseImage(Bitmap bitmap){
		ImageView imageView=new ImageView(this);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(imageWidth, imageWidth);
		layoutParams.rightMargin=imageRightMargin;
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		// The tag holds the count before this picture is added, which is its position at that
		// moment.
		imageView.setTag(HasAddPicNum);
		imageLinear.addView(imageView);
		imageViews.add(imageView);
		HasAddPicNum++;
		// Listeners are rebuilt so every preview's id matches its current list index.
		NotifiyState();
	}
	// Renumbers the chosen images by their list index and lets each one be removed on click
	private void NotifiyState() {
		for (int i=0;i<imageViews.size();i++) {
			// The id doubles as the list index used on removal, and after a removal the remaining
			// views are renumbered from 0.
			imageViews.get(i).setId(i);
			imageViews.get(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View view) {
					android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(AnnounceSecondActivity.this);
					builder.setTitle("提示");
					builder.setMessage("是否移除该图片?");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							imageLinear.removeView(view);
							// view.getId() is an int, so the index overload of remove is used on
							// each parallel list.
							bitmaps.remove(view.getId());
							paths.remove(view.getId());
							imageViews.remove(view.getId());
							HasAddPicNum--;
							NotifiyState();
						}
					});
					builder.show();
				}
			});
		}
	}

	@Override
	public void onSuccess(JSONObject obj) {
		// Stores the reply for the handler, which was created with the activity and processes it
		// on that thread.
		jsonObject=obj;
		handler.sendEmptyMessage(SUCCESS);
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(FAILED);
	}

	Handler handler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what==SUCCESS) {
				String PicUrl=null;
				try {
					// This path reads data as a single string, unlike the array read in
					// CommitPic's own response handler.
					PicUrl=jsonObject.getString("data").toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				arrayList.add(PicUrl);
					NowCommitPic++;
					HasAddPicNum--;
					if (HasAddPicNum>0) {
						dialog.setMessage("正在上传第"+(NowCommitPic+1)+"张图片....");
						CommitPic();
					}
					else {
						dialog.setMessage("正在发帖....");
						SendAccounce();
					}
						
				
			}
			else if (msg.what==FAILED) {
				android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(AnnounceSecondActivity.this);
				builder.setTitle("上传失败提示");
				builder.setMessage("是否重新上传该张图片?");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CommitPic();
					}
				});
				builder.show();
			}
		}
	};
    private void SendAccounce(){
    	DoSecondScene scene=new DoSecondScene();
    	// When arrayList is empty, the picture argument is an empty string.
    	scene.doScene(this, title, info, price, cate_id, phone,address, GetPicUrl(), contect, newAndOld);
    }

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		ShowToast("帖子发布失败!");
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		ShowToast("发布成功,请等待审核!");
		dialog.dismiss();
		finish();
	}
	// Joins the uploaded picture urls with ';'
	private String GetPicUrl(){
		String s="";
		for (int i=0;i<arrayList.size();i++) {
			// Only the last url gets no separator; for example, [a, b, c] gives "a;b;c", and an
			// empty list gives "".
			if (arrayList.size()-1==i) {
				s+=arrayList.get(i);
			}else {
				s+=arrayList.get(i)+";";
			}
		}
		return s;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	private void showToast(String s){
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
}
