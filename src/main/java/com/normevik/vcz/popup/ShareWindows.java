/*
 * Builds a full-width share popup from an inflated layout with six share targets and a cancel
 * button. All seven are wired to the single click listener passed in, so the caller tells them
 * apart by view id and closes the popup itself. The type passed to the constructor is only stored.
 */
package com.normevik.vcz.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevik.vcz.R;

/**
 * 分享到社交网络
 */
public class ShareWindows extends PopupWindow{

	LayoutInflater layoutInflater;
	Context context;
	View view;
	Button button_cancel;
	TextView button_weixin;
	TextView button_sina;
	TextView button_tencent;
	TextView button_weixin_circle;
	TextView button_msg;
	TextView button_email;
	LinearLayout layout;
	
	View.OnClickListener clickListener;
	int type;
	
	/**
	 * super(mContext) runs before init, since init sets the content view, size and flags on this
	 * popup.
	 */
	public ShareWindows(Context mContext,View.OnClickListener clickListeners,int types){
		super(mContext);
		context=mContext;
		clickListener=clickListeners;
		type=types;
		init();
	}

	private void init(){
		layoutInflater=LayoutInflater.from(context);
		view=layoutInflater.inflate(R.layout.share_window_layout2, null);
		button_cancel=(Button) view.findViewById(R.id.share_window_layout_cance_btn);//取消
		button_weixin=(TextView) view.findViewById(R.id.share_window_layout_weixin_btn);//微信好友
		button_sina=(TextView) view.findViewById(R.id.share_window_layout_qq_zone);
		button_tencent=(TextView) view.findViewById(R.id.share_window_layout_tencent_weibo);
		button_weixin_circle=(TextView) view.findViewById(R.id.share_window_layout_weixin_circle_btn);//微信朋友圈
		button_msg=(TextView) view.findViewById(R.id.share_window_layout_msg_btn);
		button_email=(TextView) view.findViewById(R.id.share_window_layout_email_btn);
		// The popup enters and leaves with the share_window_anim style.
		setAnimationStyle(R.style.share_window_anim);
		
		button_weixin.setOnClickListener(clickListener);
		button_sina.setOnClickListener(clickListener);
		button_tencent.setOnClickListener(clickListener);
		button_weixin_circle.setOnClickListener(clickListener);
		button_msg.setOnClickListener(clickListener);
		button_email.setOnClickListener(clickListener);
		
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable together with outside-touchable lets a tap outside the popup, or the back key,
		// close it.
		setFocusable(true);
		setOutsideTouchable(true);
		
		// Cancel shares the same listener, so closing the popup on cancel is left to the caller's
		// onClick.
		button_cancel.setOnClickListener(clickListener);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.puoup_window_bg));
	}
}
