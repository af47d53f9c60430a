/*
 * Edits the signed-in user's profile: nickname, sex, address, plate number and avatar, with
 * initial values read from AccountManager. An avatar picked from the gallery (request 3) or taken
 * with the camera (request 4) is halved in size, shown, saved as a PNG under
 * UrlFactory.uploadImagePath and marked for upload. On submit, the avatar is posted with
 * AsyncHttpClient and the text fields are sent through DoChangeInfo, so the two requests run
 * independently. Each success sends message 0 to the handler, which closes the screen with refresh
 * flags set only once the info change succeeded and the avatar either succeeded or was never
 * chosen. The gender screen (request 1) and the radio buttons both write to sex, which is sent on
 * submit.
 */
package com.normevik.vcz.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.Header;

public class MycenterInfoActivity extends BaseActivity implements LoadingListener,OnSceneCallBack,View.OnClickListener{

    TextView button_back;
	EditText etName;//名称
	EditText etEmail;//邮箱
	EditText etAddress;//家庭住址
	EditText etLPN;//车牌号
	Button btnGender;//性别
	RadioButton radioMale;
	RadioButton radioFemale;
	ImageView my_center_imageicon;

	TextView textView_title;

	private String username;
	private String pic;//头像
	private String email;//邮箱
	private String sex;
	private String userId;

	private Bitmap bitmap = null;
	private Bitmap newBitmap = null;
	/**
	 * Width and height are both divided by this value, so a 1200x800 picture becomes 600x400.
	 */
	private int SCALE = 2;//压缩比(默认只压缩一倍)
	/**
	 * This is set once per activity instance, so every picture chosen on this screen is saved
	 * under the same file name, with ".png" appended.
	 */
	public String avartName = System.currentTimeMillis() + "";  //头像名称(存到本地)
	private Uri uri;
	private File imageFile = null;//压缩后图片的文件

	/**
	 * This flag, avartSuccess and infoSuccess are read together by the handler to decide when the
	 * screen may close.
	 */
	private boolean isUploadImage = false;//是否选择了更换头像图片
	private boolean avartSuccess = false;//更换头像图片是否成功
	private boolean infoSuccess = false;//更换用户信息是否成功
	
	private String path = UrlFactory.uploadImagePath;
	
	private String url = UrlFactory.GetUrl2("User/Mine/ChangeAvatar", null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycenter_info);
		
		init();
	}

	private void init() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 默认情况为不弹出软键盘

		button_back = (TextView) findViewById(R.id.tv_back);
		button_back.setOnClickListener(this);

		etName = (EditText) findViewById(R.id.et_name);
		etEmail = (EditText) findViewById(R.id.et_email);
		etAddress = (EditText) findViewById(R.id.et_address);
		etLPN = (EditText) findViewById(R.id.et_LPN);
		btnGender = (Button) findViewById(R.id.btn_gender);
		radioMale = (RadioButton) findViewById(R.id.mycenter_info_sex_male);
		radioMale.setOnClickListener(this);
		radioFemale = (RadioButton) findViewById(R.id.mycenter_info_sex_female);
		radioFemale.setOnClickListener(this);
		
		my_center_imageicon = (ImageView) findViewById(R.id.my_center_imageicon);
		my_center_imageicon.setOnClickListener(this);
		
		// GetData reads sex, so the account values must be loaded first.
		GetIntentInfo();
		GetData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_ok://提交
			// A blank or whitespace-only nickname blocks both the avatar upload and the info
			// request.
			if (etName.getText().toString().trim().equals("")) {
				Toast.makeText(this, "昵称不能为空~", Toast.LENGTH_SHORT).show();
			} else {
				// The upload runs only after a picture has been scaled and saved, because only
				// then are imageFile and isUploadImage set.
				if (imageFile != null && isUploadImage) {// 是否选择了头像图片
					AsyncHttpClient httpClient = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					try {
						params.put("uploadfile", imageFile);
						// The account token goes in the Authorization header of the upload
						// request.
						httpClient.addHeader("Authorization", AccountManager.getInstance().getToken());
						httpClient.post(url, params,new AsyncHttpResponseHandler() {

									@Override
									public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
										// avartSuccess stays false here, so the screen remains
										// open even if the info change succeeds.
										Toast.makeText(MycenterInfoActivity.this, "修改头像失败！",Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
										// Either callback may arrive first. Whichever success
										// comes second finds both flags set in the handler and
										// closes the screen.
										avartSuccess = true;
										handler.sendEmptyMessage(0);
									}
								});
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
				}
				
				DoChangeInfo d = new DoChangeInfo();
				// The email sent is the value loaded from AccountManager; the email field is not
				// read here.
				d.doScene(this, etName.getText().toString(), sex,"", email, etAddress.getText().toString().trim(),etLPN.getText().toString().trim());														
			}
			break;
		case R.id.tv_back://返回
			// Back also reports RESULT_OK, so the caller cannot tell it apart from a completed
			// edit.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.my_center_imageicon://选择头像图片来源
			choosePicFromLocal();
			break;

		case R.id.btn_gender:
			// The chosen value comes back in onActivityResult under request code 1 with the "sex"
			// extra.
			this.startActivityForResult(new Intent().setClass(this, MycenterInfoSexActivity.class),1);
			break;
			
		case R.id.mycenter_info_sex_male:
			// The radio buttons only change the local sex value; nothing is sent until submit.
			sex = "男";
			break;
		case R.id.mycenter_info_sex_female:
			sex = "女";
			break;
		}
	}

	/**
	 * 从本地选择头像显示
	 */
	private void choosePicFromLocal() {
		AlertDialog dialog;
		CharSequence[] items = { "相册", "相机" };
		dialog = new AlertDialog.Builder(this)
				.setTitle("选择图片来源").setItems(items,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Index 0 is the gallery; the camera is offered only when external
								// storage is mounted.
								if (which == 0) {
									getImageFromAlbum();
								} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
									getImageFromCamera();
								} else {
									Toast.makeText(MycenterInfoActivity.this, "没有SD卡", Toast.LENGTH_LONG).show();
								}
							}
						}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.cancel();
							}
						}).create();
		dialog.show();
	}


	// 从相册获取图片
	protected void getImageFromAlbum() {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// 开启一个带有返回值的Activity，请求码为3
		startActivityForResult(intent, 3);
	}

	/*
	 * 从相机获取图片
	 */
	protected void getImageFromCamera() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no output URI supplied, the camera returns a small bitmap in the "data" extra,
		// which request 4 reads.
		startActivityForResult(openCameraIntent, 4);
	}

	/**
	 * 显示头像和用户信息
	 */
	private void GetData() {
		if (!Util.IsEmpty(pic))
			ImageLoader.getInstance().displayImage(pic, my_center_imageicon);
		etName.setText(username);
		// A sex value other than "男" or "女" leaves both radio buttons unchecked.
		radioMale.setChecked(sex.equals("男")?true:false);
		radioFemale.setChecked(sex.equals("女")?true:false);
	}

	@SuppressWarnings("unused")
	private void GetIntentInfo() {

		 userId = AccountManager.getInstance().getUserid();
		username = AccountManager.getInstance().getNickname();
		email = AccountManager.getInstance().getEmail();
		sex = AccountManager.getInstance().getSex().toString().trim();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 0:
				// 头像（如有选择）和信息都修改成功后关闭页面
				if ((avartSuccess || !isUploadImage) && infoSuccess) {
					// These static flags tell the main screen and MycenterView to reload the
					// changed profile.
					MainActivity.isrefresh = true;
					MycenterView.isforceload = true;
					setResult(RESULT_OK);
					finish();
				}
				break;

			}
		}
	};
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Only DoChangeInfo failures are reported; other scenes fail silently.
		if(netScene instanceof DoChangeInfo)
		{
			Toast.makeText(this, "修改信息失败，请重试~",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// The toast is shown for any scene, but only DoChangeInfo sets infoSuccess and triggers
		// the close check.
		Toast.makeText(this, "修改信息成功",Toast.LENGTH_SHORT).show();
		if(netScene instanceof DoChangeInfo)
		{
			infoSuccess = true;
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void OnRetryClick() {

	}
	/** 
     * @see android.app.Activity#onDestroy() 
     */  
    @Override  
    protected void onDestroy() { 
    	super.onDestroy();
    	if (newBitmap != null) {  
            newBitmap.recycle();  
            newBitmap = null;  
        }    
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or camera returns null data, and that result is ignored.
		if(data == null)
			return;
		switch (requestCode) {
		case 1:
			sex = data.getStringExtra("sex");
			btnGender.setText(sex);
			break;
		case 3:
			// 从相册返回的数据
			uri = data.getData();
			try {
				// If reading the image throws, the catch blocks only log it, leaving isUploadImage
				// and imageFile unchanged.
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE , bitmap.getHeight()/ SCALE);
				// The full-size original is recycled once the scaled copy exists, so only
				// newBitmap stays in memory.
				bitmap.recycle();
				bitmap = null;
				my_center_imageicon.setImageBitmap(newBitmap);
				
				ImageTools.savePhotoToSDCard(newBitmap, path, avartName);
				isUploadImage = true;
				// This path must match what savePhotoToSDCard wrote, namely path plus avartName
				// plus ".png".
				imageFile = new File(path, avartName+".png");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// 从相机返回的数据
			bitmap = (Bitmap) data.getParcelableExtra("data");
			newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE , bitmap.getHeight()/ SCALE);
			bitmap.recycle();
			bitmap = null;
			my_center_imageicon.setImageBitmap(newBitmap);
			
			ImageTools.savePhotoToSDCard(newBitmap, path, avartName);
			isUploadImage = true;
			imageFile = new File(path, avartName+".png");
			break;
		}
	}
}
