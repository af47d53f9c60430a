package com.normevik.vcz.recommand;

import com.normevik.picture.flow.PictureViewActivity;

/**
 * The full-screen picture viewer for the single picture URL passed as the String extra "pic".
 */
public class DiscountImageRecommandDetailActivity extends PictureViewActivity {
}
