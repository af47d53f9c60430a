/*
 * Shows pictures full screen. It reads image paths from the launching Intent's "pic" extra, as a
 * string list or a single string, and shows them in a PicGallery through GalleryAdapter. A
 * CircleIndicator stays in step with the selected page. A single tap closes the screen, and every
 * finish plays a left-to-right transition.
 */
package com.normevik.picture.flow;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;

import com.normevik.vcz.R;

import java.util.ArrayList;

public class PictureViewActivity extends FragmentActivity{
	private PicGallery gallery;
	private GalleryAdapter mAdapter;
	CircleIndicator indicator;
	ArrayList<String> picItem;//图片路径的ArrayList
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_view_layout);
        initViews(); 
    }    
	
	/**
	 * 初始化
	 */
    private void initViews() {
    	picItem = this.getIntent().getStringArrayListExtra("pic");
    	// Most detail screens pass their one picture as a String "pic" (or none at all).
    	if (picItem == null) {
    		picItem = new ArrayList<String>();
    		if (getIntent().getStringExtra("pic") != null) picItem.add(getIntent().getStringExtra("pic"));
    	}
    	gallery = (PicGallery)findViewById(R.id.pic_gallery);
    	gallery.setOnSingleClick(new PicGalleryInterface() {
    		public void PicOnclick() {
    			// A single tap anywhere in the gallery closes the viewer.
    			PictureViewActivity.this.finish();
    		}
    	});
    	indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setCurrentItem(0);
        mAdapter = new GalleryAdapter(this,picItem);
        gallery.setAdapter(mAdapter);
        // The dot count comes from the adapter after it is set, so each picture has one dot.
        indicator.SetPageSize(mAdapter.getCount());
        // Attached after the dots exist, so position changes reported by the gallery land on built
        // dots.
        gallery.SetCircleIndicator(indicator);
        gallery.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo){
            	Log.i("picview", "create a contextMenu");
            }
        });
    }
    
    @Override
    public void finish() {
    	super.finish();
    	 // Called after super.finish so the exit animation applies to every close, including the
    	 // single-tap path.
    	 overridePendingTransition(R.anim.in_left_right, R.anim.out_left_right);
    }
}
