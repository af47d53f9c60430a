/*
 * The launch path is decided once in onCreate. A non-empty repair message takes priority over a
 * forced update, and only when neither applies is the poster requested. Both its success and
 * failure callbacks lead on to the advertisement screen.
 */
package com.normevik.vcz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.normevik.dialog.BttenDialog;
import com.normevik.logic.GetSplashPosterScene;
import com.normevik.model.GetSplashPosterItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;

/**
 * Launcher: shows the repair notice or the forced update when they apply, otherwise fetches the
 * splash poster and hands it to AdvertisementActivity as "ads".
 */
public class SplashActivity extends Activity implements OnSceneCallBack {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String repair = BtAPP.getInstance().GetRepairInfo(this);
		// A null or empty repair string means no maintenance is under way.
		if (repair != null && repair.length() > 0) {
			alert("系统维护", repair);
		} else if (BtAPP.getInstance().IsNeedForceUpdate(this)) {
			alert("版本更新", "当前版本过低，请更新到最新版本后使用");
		} else {
			new GetSplashPosterScene().doScene(this, "1");
		}
	}

	private void alert(String title, String hint) {
		BttenDialog dialog = new BttenDialog(this);
		dialog.SetBttenTitle(title);
		dialog.SetBttenMainHint(hint);
		dialog.SetBttenSecHint("");
		dialog.SetBttenBtnBackText("退出");
		dialog.SetBttenBtnAgainText("确定");
		// Both buttons share this listener, so either one closes this screen; with cancelling
		// disabled, the dialog offers no other way out.
		View.OnClickListener exit = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		dialog.SetBttenBackBtnClick(exit);
		dialog.SetBttenAgainBtnClick(exit);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void showAds(String pic) {
		startActivity(new Intent(this, AdvertisementActivity.class).putExtra("ads", pic));
		// Finishing takes the splash off the back stack, so Back from the advertisement screen
		// does not return here.
		finish();
	}

	public void OnSuccess(Object obj, NetSceneBase scene) {
		showAds(((GetSplashPosterItems) obj).pic);
	}

	public void OnFailed(int errCode, String strMsg, NetSceneBase scene) {
		// A failed poster request still continues, passing an empty picture path.
		showAds("");
	}
}
