/*
 * Splash screen that shows an advertisement image and then opens MainActivity with status 100 and
 * empty info. The image comes from the "ads" intent extra when the network is up, from the URL
 * saved in the "ljsgyh" preferences when it is not, or from a bundled default picture. Two delayed
 * runnables on the main thread share loadfinish and istimeout. The 2000 ms runnable sets
 * loadfinish and navigates unless istimeout is set. The 4000 ms runnable navigates only while
 * loadfinish is still false, and it marks istimeout so that the two do not both navigate.
 */
package com.normevik.vcz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.normevik.tools.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class AdvertisementActivity extends Activity {
    AlphaAnimation animation;
    ImageView adImage;
    ImageView imageView;
    Intent intent;
    Thread thread; 
    SharedPreferences preferences;
    /**
     * Becomes true when an image has been shown or the 2000 ms delay has passed; the 4000 ms
     * runnable reads it.
     */
    boolean loadfinish;
    /**
     * The 4000 ms runnable sets this when it navigates, which makes the 2000 ms runnable skip its
     * own navigation.
     */
    boolean istimeout;
    boolean isfirst;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ad_layout);
        init();

    }

    private void init() {
        adImage = (ImageView) findViewById(R.id.ad_logo);
        adImage.setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.banquan);
        imageView.setVisibility(View.GONE);
        adImage.setVisibility(View.VISIBLE);
        // Fallback navigation at 4000 ms. It returns without acting once loadfinish is true, and
        // that includes any time after the 2000 ms runnable below has run.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                if(loadfinish)
                {
                    return;
                }
                else
                {
                    istimeout = true;
                    intent = new Intent(AdvertisementActivity.this, MainActivity.class);
                    intent.putExtra("status", 100);
                    intent.putExtra("info", "");
                    startActivity(intent);
                    AdvertisementActivity.this.finish();
                }
            }
        }, 4000);
        //判断是否是第一次进入应用
        preferences = getSharedPreferences("ljsgyh",0);
        // A missing key reads as true, so the first launch takes this branch. commit() writes the
        // false flag synchronously, so later launches take the else branch.
        isfirst = preferences.getBoolean("ljsgyh", true);
        if(isfirst)
        {
            isfirst = false;
            preferences.edit().putBoolean("ljsgyh", isfirst).commit();
            // First launch offline shows the default picture and counts as loaded at once.
            if(!netIsAvailable())//第一次进入应用的时候没网络显示默认图片<就一次>
            {
                adImage.setImageResource(R.drawable.vhuanghua_default_splash_pic);
                loadfinish = true;
            }
            else
            {
                //第一次进入应用而且有网络则下载图片并保存url
                preferences.edit().putString("url",getIntent().getExtras().getString("ads")).commit();
                // The "ads" URL is saved before loading so that a later offline launch can show
                // it. Extras are read here without a null check, so the launching intent must
                // carry them. This listener does not touch loadfinish.
                ImageLoader.getInstance().displayImage(getIntent().getExtras().getString("ads"), adImage, new ImageLoadingListener() {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        
                    }
                });
            }
        }
        else
        {
            //如果不是第一次则判断是否有网络以及广告地址是否为空
            String url = getIntent().getExtras().getString("ads");
            // A new URL is saved and loaded only when the network is up and the URL is non-empty;
            // otherwise the previously saved one is used.
            if(netIsAvailable()&&!Util.IsEmpty(url))
            {
                //如果网络正常则存储当前的图片地址为了下次显示
                preferences.edit().putString("url",url).commit();
                ImageLoader.getInstance().displayImage(url, adImage, new ImageLoadingListener() {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Marks that the ad image has been displayed, so the 4000 ms fallback will
                        // not navigate.
                        loadfinish = true;
                        
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        
                    }
                });
            }
            else
            {
                //如果没有保存过地址就显示默认的图片，否则显示上次保存的图片
                if(preferences.getString("url", null)==null)
                {
                    // Example: a first launch offline, then a second launch offline. No URL was
                    // ever saved, so this default picture shows.
                    loadfinish = true;
                    adImage.setImageResource(R.drawable.vhuanghua_default_splash_pic);
                }
                else
                {
                    // Shows the URL saved by an earlier launch that had network.
                    ImageLoader.getInstance().displayImage(preferences.getString("url", null), adImage, new ImageLoadingListener() {
                        
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            
                        }
                        
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            
                        }
                        
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            loadfinish = true;
                        }
                        
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            
                        }
                    });
                }
            }
        }
        
        // Main navigation at 2000 ms. It sets loadfinish first so the 4000 ms runnable returns
        // early, and it skips navigating if that runnable already has.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                loadfinish = true;
                if(istimeout)
                {
                    return;
                }
                intent= new Intent(AdvertisementActivity.this, MainActivity.class);
                intent.putExtra("status", 100);
                intent.putExtra("info", "");
                startActivity(intent);
                AdvertisementActivity.this.finish();
            }
        }, 2000);
    }
    
    /**
     * Every finish, including the ones from the runnables, uses a fade transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    }
    
    
    /**
     * A null active NetworkInfo counts as no network.
     */
    private Boolean netIsAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }
    }
    
    /**
     * Only the first back event is consumed, so the splash cannot be left by back before it
     * navigates; repeat events go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
