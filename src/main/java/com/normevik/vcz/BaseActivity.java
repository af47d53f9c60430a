/*
 * Common base for the app's activities. Each instance adds itself to a static list when created
 * and removes itself in onDestroy, and GetTopActivity and the Clear methods read that list to find
 * or finish activities across the app. It also wires Umeng analytics, push and update setup into
 * the lifecycle and applies slide transitions to every start and finish. It offers dialog,
 * progress and error-message helpers that map status -2 to a network message and -1 to a parse
 * message.
 */
package com.normevik.vcz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevik.tools.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class BaseActivity extends Activity {
    /**
     * Live activities in creation order, shared by all subclasses; the last element is the most
     * recently created one still registered.
     */
    private static ArrayList<Activity> mActivityList = new ArrayList<Activity>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CrashReportHandler.attach(this);
        mActivityList.add(this);
        // Umeng update checks are allowed on any network, and their prompt pops up automatically.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        PushAgent.getInstance(this).onAppStart();
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityList.remove(this);
    }
    
    /**
     * Returns null when the list is empty; otherwise returns the last registered activity.
     */
    public static Activity GetTopActivity() {
        if (mActivityList.size() <= 0) {
            return null;
        } else {
            return mActivityList.get(mActivityList.size() - 1);
        }
    }
    
    public static void ClearAllActivity() {
        if (mActivityList.size() > 0) {
            int length = mActivityList.size();
            // finish() does not run onDestroy right away, so the list keeps its size during this
            // loop; entries are removed later as each activity is destroyed.
            for (int i = 0; i < length; i++) {
                mActivityList.get(i).finish();
            }
        }
    }
    
    // 关闭除最上层以外的所有Activity
    public static void ClearOtherActivity() {
        if (mActivityList.size() > 0) {
            int length = mActivityList.size();
            // Stops at length - 1, which spares the last registered activity, the same one
            // GetTopActivity returns.
            for (int i = 0; i < length - 1; i++) {
                mActivityList.get(i).finish();
            }
        }
    }
    
    /**
     * When the launching intent has ShowMapIcon set to true, this hides the map icon and makes the
     * header unclickable; null views are skipped.
     */
    public void isShowMapIcon(ImageView img_map_icon,LinearLayout rl_top_head_bg){
        if(getIntent().getExtras()!=null){
            if(getIntent().getBooleanExtra("ShowMapIcon", false)){
                if (img_map_icon != null) 
                    img_map_icon.setVisibility(View.GONE);
                if (rl_top_head_bg != null) {
                    rl_top_head_bg.setClickable(false);
                }
            }
        }   
    }
    
    
    
    
    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls pair up around each visible period for
        // Umeng analytics.
        MobclickAgent.onResume(BaseActivity.this);
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BaseActivity.this);
    }
    
    /**
     * Every finish slides left to right and every start right to left, so subclasses get matching
     * transitions without calling LeftToRight or RightToLeft.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_left_right, R.anim.out_left_right);
    }
    
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
    }
    
    
    public void AlertExit(String msg)
    {
        if (msg == null)
        {
            msg = "";
        }
        // Skipped while finishing, so no dialog is attached to an activity that is going away;
        // pressing the button then finishes this activity.
        if(!BaseActivity.this.isFinishing()){
        new AlertDialog.Builder(BaseActivity.this)
                .setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        BaseActivity.this.finish();;
                    }
                }).show();
        }
    }
    
    public void Alert(String msg) {
        if (msg == null) {
            msg = "";
        }
        if (!BaseActivity.this.isFinishing()) {
            new AlertDialog.Builder(BaseActivity.this).setTitle("提示").setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            
                        }
                    }).show();
        }
    }
    
    /**
     * Same status mapping as GetErrorInfo, but the dialog closes the activity when confirmed. For
     * example, status -2 shows the network message, while status 0 with an empty info shows the
     * generic message.
     */
    public void ErrorAlertExit(int status, String info) {
        if (status == -2) {
            AlertExit("当前网络不通畅\n请检查网络连接！");
        } else if (status == -1) {
            AlertExit("数据解析出错，请稍后再试!");
        } else {
            if (info != null&&info.length()>0) {
                AlertExit(info);
            }else
                AlertExit("遇到错误，请稍后再试!");
        }
    }
    

    
    public void ErrorAlert(int status, String info) {
        if (status == -2) {
            Alert("当前网络不通畅\n请检查网络连接!");
        } else if (status == -1) {
            Alert("数据解析出错，请稍后再试!");
        } else {
            if (info != null&&info.length()>0) {
                Alert(info);
            }else
                Alert("遇到错误，请稍后再试!");
        }
    }
    
    /**
     * Never returns an empty string: -2 maps to network, -1 to parse, and anything else to info or
     * a generic fallback.
     */
    public String GetErrorInfo(int status, String info) {
        String errorinfo = "";
        if (status == -2) {
            errorinfo = "当前网络不通畅\n请检查网络连接!";
        } else if (status == -1) {
            errorinfo = "数据解析出错，请稍后再试!";
        } else {
            if (info != null&&info.length()>0) {
                errorinfo = info;
            }else
                errorinfo = "遇到错误，请稍后再试!";
        }
        return errorinfo;
    }
    
    
    public void ShowRunning()
    {
        ShowProgress("获取数据中", "请稍候……");
    }
    
    ProgressDialog pro = null;
    /**
     * While a dialog is already up, further calls are ignored and keep the first title and text,
     * so HideProgress must run before a new one can appear. The dialog is indeterminate and
     * cancelable.
     */
    public void ShowProgress(String Title,String info)
    {
        if (pro == null)
        {
            pro = ProgressDialog.show(BaseActivity.this, Title, info, true, true);
        }
    }
    public void HideProgress()
    {
        if (pro != null)
        {
            pro.dismiss();
            pro = null;
        }
    }
    
    /**
     * 定义动画（从左到右）
     */
    public void LeftToRight() {
        overridePendingTransition(R.anim.in_left_right, R.anim.out_left_right);
    }
    
    /**
     * 定义动画（从右到左）
     */
    public void RightToLeft() {
        overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
    }
    
    // 设置图片显示的高度
    int highResolutionImageHeight = 350;
    
    /**
     * On high-resolution screens this sets the height to 350 pixels, edits the params in place,
     * then sets them back so the view lays out again; other screens keep their layout height.
     */
    public void setImageViewHeight(ImageView imageView) {
        if (Util.isHighResolution(BaseActivity.this)) {
            LayoutParams parm = imageView.getLayoutParams();
            parm.height = highResolutionImageHeight;
            imageView.setLayoutParams(imageView.getLayoutParams());
        }
    }
    

}
