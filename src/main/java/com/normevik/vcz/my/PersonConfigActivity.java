/*
 * Lets the signed-in user edit their nickname, sex, phone number, QQ number and avatar, starting
 * from the values held in AccountManager. init wires the views and fills them in, and an avatar
 * picked through chooseWay comes back in onActivityResult, which sets bitmap and ischange. submit
 * validates the form and takes one of two paths. When the avatar changed, UploadUtils runs on a
 * worker thread and reports to onSuccess/onFailure, which post to handler; otherwise
 * DoPersonConfigScene reports to OnSuccess/OnFailed. Either success writes the new values back
 * into AccountManager, sets MainActivity.isrefresh and finishes the activity.
 */
package com.normevik.vcz.my;

import android.app.AlertDialog;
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
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.OnUploadCallBack;
import com.normevik.network.UploadUtils;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class PersonConfigActivity extends BaseActivity implements
		OnClickListener, OnSceneCallBack, OnUploadCallBack {
	Button button_mycenter_person_submit;
	Button button_mycenter_person_cancel;
	RadioButton radioButtonMan;
	RadioButton radioButtonWoman;
	/**
	 * Sex label sent on submit; setSex seeds it from the account and the radio listeners from
	 * getsex overwrite it on each click.
	 */
	String sex;
	String qq, name, phone;
	EditText editText_mycenter_person_new_name;
	ImageView view;
	Bitmap bitmap;
	/**
	 * Request codes passed to startActivityForResult in chooseWay and matched again in
	 * onActivityResult.
	 */
	private final int CAMERA = 500;
	private final int LOCAL = 600;
	String path;
	FileOutputStream stream = null;
	ImageButton button_back;
	TextView teView_title;
	TextView text_changepic;
	public static boolean submit;
	/**
	 * Set once a camera shot or decoded gallery image is shown; submit uses it to choose the
	 * upload-with-image path.
	 */
	boolean ischange;
	TextView textView;
	/**
	 * Created anew on each image submit and dismissed only by handler, so it exists only after
	 * that path has started.
	 */
	ProgressDialog dialog_fir;
	ProgressDialog dialog_sec;
	EditText phone_edit;
	EditText qq_edit;
	/**
	 * Message codes posted by the upload callbacks and read in handler.
	 */
	int SUCCESS = 1;
	int FAIL = 0;
	boolean isCheckQQ = true;

	/**
	 * While true, an empty phone number is rejected before the format check runs.
	 */
	boolean isCheckPhone = true;
	boolean isCheckName = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_personconfig_layout);
		// Must follow setContentView, because init looks up every view by id.
		init();
	}

	public void init() {
		button_mycenter_person_submit = (Button) findViewById(R.id.mycenter_person_config_submit);
		button_mycenter_person_submit.setOnClickListener(this);
		button_mycenter_person_cancel = (Button) findViewById(R.id.mycenter_person_config_cancel);
		button_mycenter_person_cancel.setOnClickListener(this);
		view = (ImageView) findViewById(R.id.mycenconfig_icon);
		view.setOnClickListener(this);
		editText_mycenter_person_new_name = (EditText) findViewById(R.id.mycenter_person_changname_edit);
		textView = (TextView) findViewById(R.id.mycenter_personconf_nickname);
		textView.setText("昵称:  " + AccountManager.getInstance().getNickname());
		radioButtonMan = (RadioButton) findViewById(R.id.mycenter_radiobutton_man);
		radioButtonWoman = (RadioButton) findViewById(R.id.mycenter_radiobutton_woman);
		// setChecked does not fire the click listeners installed by getsex, so sex keeps the
		// account value until the user taps a radio button.
		setSex();
		getsex();
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		teView_title = (TextView) findViewById(R.id.top_title_textview);
		teView_title.setText("资料设置");
		text_changepic = (TextView) findViewById(R.id.mycenter_textview_changepic);
		text_changepic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseWay();
			}
		});
		// Built once and reused by every text-only submit; OnSuccess and OnFailed dismiss it.
		dialog_sec = new ProgressDialog(this);
		phone_edit = (EditText) findViewById(R.id.mycenter_person_changphone_edit);
		qq_edit = (EditText) findViewById(R.id.mycenter_person_changqq_edit);

		// imageLoader is not declared here, so it comes from BaseActivity; the account image is
		// shown only when one is stored.
		if (AccountManager.getInstance().getUserImage() != null) {
			imageLoader.displayImage(AccountManager.getInstance()
					.getUserImage(), view);
		}
		GetIntentInfo();

	}

	/**
	 * An empty stored sex defaults to "男" with the man button checked; any value other than "男"
	 * checks the woman button.
	 */
	private void setSex() {

		sex = AccountManager.getInstance().getSex();
		if (Util.IsEmpty(sex)) {
			sex = "男";
			radioButtonMan.setChecked(true);
		} else if (sex.equals("男")) {
			radioButtonMan.setChecked(true);
		} else
			radioButtonWoman.setChecked(true);
	}

	private void GetIntentInfo() {

		// The QQ number lives in the account's email field, and the success paths write it back
		// with setEmail.
		qq = AccountManager.getInstance().getEmail();
		phone = AccountManager.getInstance().getPhone();
		name = AccountManager.getInstance().getNickname();
		if (!Util.IsEmpty(name)) {
			editText_mycenter_person_new_name.setText(name);
		} else {
			editText_mycenter_person_new_name.setHint("请输入昵称");
		}
		if (!Util.IsEmpty(phone)) {
			phone_edit.setText(phone);
		} else {
			phone_edit.setHint("请输入电话号码");

		}
		// The placeholder that submit saves for a missing QQ number is shown as a hint here rather
		// than as typed text.
		if (!Util.IsEmpty(qq) && !qq.equals("该用户未输入QQ号码")) {
			qq_edit.setText(qq);
		} else {
			qq_edit.setHint("请输入QQ号码");
		}
	}

	/**
	 * Checks run in this order: nickname present, phone present while isCheckPhone is set, phone
	 * format through Util.isPhone, then QQ length; the first failure shows a toast and nothing is
	 * sent.
	 */
	private void submit() {
		name = editText_mycenter_person_new_name.getText().toString();
		qq = qq_edit.getText().toString();
		phone = phone_edit.getText().toString();
		if (Util.IsEmpty(name)) {
			ShowToast("请输入昵称!");
		} else {
			// 未填写 QQ 时提交占位文本
			if (Util.IsEmpty(qq)) {
				qq = "该用户未输入QQ号码";
			}
			if (Util.IsEmpty(phone) && isCheckPhone) {
				ShowToast("请输入电话号码!");
			} else if (Util.isPhone(phone)) {
				// Accepts 6 to 14 characters inclusive, so "12345" is rejected. The placeholder
				// set above is 10 characters, so an empty QQ field always passes.
				if (Util.IsEmpty(qq) || (qq.length() >= 6 && qq.length() <= 14)) {
					// A changed avatar goes through the multipart upload; otherwise only the text
					// fields are sent.
					if (ischange) {
						dialog_fir = new ProgressDialog(PersonConfigActivity.this);
						dialog_fir.setTitle("请稍后.......");
						dialog_fir.setMessage("更新中......");
						dialog_fir.show();
						// 头像有改动时连同图片一起上传
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {
								// The bitmap is scaled to 150x150 first, and the strings after the
								// endpoint name are key/value pairs. This activity receives the
								// result through onSuccess/onFailure.
								new UploadUtils(PersonConfigActivity.this,
										setBitmapSize(bitmap, 150, 150),
										"Data", "UpdateUserInfo", "userid", ""
												+ AccountManager.getInstance()
														.getUserid(), "sex", ""
												+ sex, "nickname", ""
												+ name, "qq", qq,
										"phone", phone);
							}
						});
						thread.start();
					} else {
						dialog_sec.setTitle("请稍后.......");
						dialog_sec.setMessage("更新中......");
						dialog_sec.show();
						DoPersonConfigScene personConfigScene = new DoPersonConfigScene();
						// This activity is passed as the scene callback, so the result arrives in
						// OnSuccess or OnFailed.
						personConfigScene.doScene(this, AccountManager.getInstance().getUserid(), sex,
								name, qq, phone);
					}
				} else
					ShowToast("请输入正确的QQ号码!");
			} else {
				ShowToast("请输入正确手机号!");
			}
		}
	}

	private void ShowToast(String tips) {

		Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Installs listeners that set sex from whichever radio button the user taps.
	 */
	private void getsex() {
		radioButtonMan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex = "男";
			}
		});
		radioButtonWoman.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = "女";
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 300 only records the returned "path" extra; it leaves bitmap and ischange
		// unchanged.
		if (requestCode == 300 && resultCode == RESULT_OK) {
			path = data.getStringExtra("path");
		} else if (requestCode == CAMERA && resultCode == RESULT_OK) {
			ischange = true;
			// The camera intent is started without an output file, so the picture comes back as
			// the small bitmap in the "data" extra.
			bitmap = (Bitmap) data.getExtras().get("data");
			view.setImageBitmap(bitmap);
			File file = new File("sdcard/ljsimages");
			file.mkdir();
			// Each camera shot overwrites the same icon.jpg, written as JPEG at quality 30.
			path = "/sdcard/ljsimages/" + "icon" + ".jpg";
			try {
				stream = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Closing sits in its own try, so it still runs when opening the file failed; the null
			// check covers a stream that was never opened.
			try {
				if (stream != null) {
					stream.flush();
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (requestCode == LOCAL && resultCode == RESULT_OK) {
			if (data != null) {
				data.getExtras();
				Uri uri = data.getData();
				String[] proj = { Media.DATA };
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				if (cursor != null) {
					ContentResolver cr = this.getContentResolver();
					int colunm_index = cursor.getColumnIndexOrThrow(Media.DATA);
					cursor.moveToFirst();
					// path is taken from the MediaStore DATA column, but the bitmap is decoded
					// from the content URI itself.
					path = cursor.getString(colunm_index);
					try {
						bitmap = BitmapFactory.decodeStream(cr
								.openInputStream(uri));
						view.setImageBitmap(bitmap);
						// ischange is set only when decoding produced a bitmap, so an unreadable
						// file does not start the image upload.
						ischange = bitmap != null;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back and cancel both finish without saving, and tapping the avatar opens the same
		// chooser as the "change picture" text.
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.mycenconfig_icon:
			chooseWay();
			break;
		case R.id.mycenter_person_config_submit:
			submit();
			break;
		case R.id.mycenter_person_config_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 缩放图片到指定尺寸
	 */
	private Bitmap setBitmapSize(Bitmap sourceImg, int width, int height) {
		// Scales to exactly width by height without keeping the aspect ratio, so a 96x128 camera
		// thumbnail becomes 150x150; filtering is on.
		Bitmap result = Bitmap.createScaledBitmap(sourceImg, width, height,
				true);
		return result;
	}

	/**
	 * The positive button starts the camera, and the negative button opens a picker for any image
	 * type.
	 */
	private void chooseWay() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonConfigActivity.this);
		builder.setTitle("修改头像");
		builder.setMessage("选择修改方式");
		builder.setPositiveButton("相机拍照",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(i, CAMERA);
					}
				});
		builder.setNegativeButton("本地上传",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent localIntent = new Intent();
						localIntent.setType("image/*");
						localIntent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(localIntent, LOCAL);
					}
				});
		builder.show();
	}

	@Override
	public void onSuccess(JSONObject obj) {
		// The bitmap is recycled only after a successful upload, in the handler once the view no
		// longer shows it. It must not be drawn or scaled again after that point.
		handler.sendEmptyMessage(SUCCESS);
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(FAIL);
	}

	/**
	 * The Handler is created with the activity, so its messages run on the main thread.
	 * dispatchMessage calls super first and then acts on msg.what.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == SUCCESS) {
				AccountManager.getInstance().setPhone(phone);
				AccountManager.getInstance().setNickname(name);
				AccountManager.getInstance().setSex(sex);
				AccountManager.getInstance().setEmail(qq);
				// The view is cleared before recycle so the recycled bitmap is never drawn again.
				view.setImageDrawable(null);
				bitmap.recycle();
				dialog_fir.dismiss();
				MainActivity.isrefresh = true;
				// Only the image path sets MycenterView.isforceload, so the avatar is reloaded
				// there.
				MycenterView.isforceload = true;
				Toast.makeText(PersonConfigActivity.this, "提交成功",
						Toast.LENGTH_SHORT).show();
				finish();
			} else if (msg.what == FAIL) {
				dialog_fir.dismiss();
				Toast.makeText(PersonConfigActivity.this, "提交失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog_sec.dismiss();
		Toast.makeText(this, "信息修改失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// This text-only success stores the same four values as the image path but leaves the
		// bitmap and MycenterView alone.
		dialog_sec.dismiss();
		AccountManager.getInstance().setPhone(phone);
		AccountManager.getInstance().setNickname(name);
		AccountManager.getInstance().setSex(sex);
		AccountManager.getInstance().setEmail(qq);
		Toast.makeText(PersonConfigActivity.this, "信息修改成功", Toast.LENGTH_SHORT)
				.show();
		MainActivity.isrefresh = true;
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
