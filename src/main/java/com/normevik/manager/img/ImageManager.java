/*
 * Holds one shared ImageManager and lazily built DisplayImageOptions for Universal Image Loader.
 * getInstance creates an instance on its first call. The constructor also records itself as the
 * instance, so any later new ImageManager() replaces the shared one. Each getter builds its
 * options once and then keeps returning the cached object, and every option set it returns caches
 * in memory and on disc.
 */
package com.normevik.manager.img;

import android.graphics.Bitmap;

import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageManager {

	public ImageManager() {
		instance = this;
	}

	public static ImageManager getInstance() {

		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}
	static ImageManager instance;
	static Bitmap bitmap;
	static Bitmap flagbit;

	DisplayImageOptions defaultDisplayImageOptions;
	DisplayImageOptions commentDisplayImageOptions;
	DisplayImageOptions shoperDisplayImageOptions;
	DisplayImageOptions shoperListDisplayImageOptions;
	DisplayImageOptions defaultPublishImageOptions;
	DisplayImageOptions defaultAdsImageOptions;
	public DisplayImageOptions GetShowImageOptions() {

		if (ShowImageOptions == null) {
			ShowImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory().cacheOnDisc().build();
		}
		return ShowImageOptions;
	}

	DisplayImageOptions ShowImageOptions;

	public DisplayImageOptions GetShoperDisplayImageOptions() {

		if (shoperDisplayImageOptions == null) {
			shoperDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.whh_default_pic_small)
					.showStubImage(R.drawable.whh_default_pic_small)
					.cacheInMemory()
					.cacheOnDisc().build();
		}
		return shoperDisplayImageOptions;
	}
	/**
	 * Uses the same field as GetShoperDisplayImageOptions, so whichever of the two runs first
	 * decides which placeholder drawable both of them return.
	 */
	public DisplayImageOptions GetGalleryDisplayImageOptions() {

		if (shoperDisplayImageOptions == null) {
			shoperDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.whh_count_default_pic)
					.showStubImage(R.drawable.whh_count_default_pic)
					.cacheInMemory()
					.cacheOnDisc().build();
		}
		return shoperDisplayImageOptions;
	}
}
