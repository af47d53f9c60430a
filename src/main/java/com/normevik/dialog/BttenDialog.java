/*
 * A dialog that shows a title, two lines of hint text and two buttons, back and again, from
 * btten_dialog_layout. Both constructors store the context and call init, which sets the content
 * view and looks up every view. The setters can therefore be used as soon as the dialog is built,
 * and each one writes straight to a single view.
 */
package com.normevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normevik.vcz.R;

public class BttenDialog extends Dialog {
	Context context;
	TextView textView_titel;
	TextView textView_mainHint;
	TextView textView_sechint;
	Button button_back;
	Button button_again;
	

	public BttenDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
		init();
	}
	public BttenDialog(Context context) {
		super(context);
		this.context=context;
		init();
	}
	 /**
	  * findViewById can only find these views once setContentView has run, so the two steps must
	  * stay in this order.
	  */
	 private void init(){
		setContentView(R.layout.btten_dialog_layout);
		textView_titel=(TextView) findViewById(R.id.btten_dialog_text_title);
		textView_mainHint=(TextView) findViewById(R.id.btten_dialog_text_mainhint);
		textView_sechint=(TextView) findViewById(R.id.btten_dialog_text_sechint);
		button_back=(Button) findViewById(R.id.btten_dialog_btn_back);
		button_again=(Button) findViewById(R.id.btten_dialog_btn_again);
	}
	 
	 public void SetBttenTitle(String title){
		 textView_titel.setText(title);
	 }
	 
	 public void SetBttenMainHint(String title){
		 textView_mainHint.setText(title);
	 }
	 
	 public void SetBttenSecHint(String text){
		 textView_sechint.setText(text);
	 }
	 
	 public void SetBttenBackBtnClick(android.view.View.OnClickListener btnClick){
		
		 // A null listener is ignored, so the button keeps whatever listener it already had
		 // instead of being cleared.
		 if (btnClick!=null) {
			 button_back.setOnClickListener(btnClick);
				}
	 }
	 
	 public void SetBttenAgainBtnClick(View.OnClickListener btnClick){
			 if (btnClick!=null) {
				 button_again.setOnClickListener(btnClick);
					}
	 }
	 
	 public void SetBttenBtnBackText(String text){
		 button_back.setText(text);
	 }
	 
	 public void SetBttenBtnAgainText(String text){
		 button_again.setText(text);
	 }
}
