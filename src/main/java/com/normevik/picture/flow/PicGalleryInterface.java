/*
 * Called by PicGallery on a confirmed single tap.
 */
package com.normevik.picture.flow;

/**
 * 点击功能的接口类
 */
public interface PicGalleryInterface {
	void PicOnclick();
}
