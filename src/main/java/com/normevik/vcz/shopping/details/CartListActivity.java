/*
 * Shows the cart grouped by shop. getData walks the shop rows from CartSQLiteOpenHelper and builds
 * one ListView per shop, with the shop name as its header, over that shop's product cursor. It
 * stacks these lists with one-pixel lines in a LinearLayout and adds price times count into
 * totalPrice. Each list gets a fixed height equal to its full content, so the lists lay out one
 * after another. The edit text opens CartEditorListActivity with request code 1, and a RESULT_OK
 * reply rebuilds everything.
 */
package com.normevik.vcz.shopping.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normevik.account.AccountManager;
import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.my.LoginActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartListActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton backButton;
	private ImageButton shopButton;
	private TextView editText;
	private TextView titleText;
	private TextView totalPay;
	private TextView payNow;
	private LayoutInflater inflater;
	
	private LinearLayout lists;
	
	private CartSQLiteOpenHelper helper;
	private Cursor shopCursor;
	/**
	 * Every product cursor given to an adapter, kept open while the lists show and closed in
	 * onDestroy; entries are only ever added, including on each rebuild.
	 */
	private ArrayList<Cursor> arrayProductCursor;
	
	/**
	 * Running sum that getData builds with +=, so it must be reset to zero before getData runs
	 * again.
	 */
	private float totalPrice = 0F;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_list_main);
		
		initView();
		getData();
	}

	private void initView() {
		inflater = getLayoutInflater();
		arrayProductCursor = new ArrayList<Cursor>();
		backButton = (ImageButton)findViewById(R.id.top_title_back_ibtn);
		shopButton = (ImageButton)findViewById(R.id.top_title_share_ibtn);
		editText = (TextView)findViewById(R.id.top_title_share_text);
		titleText = (TextView)findViewById(R.id.top_title_textview);
		totalPay = (TextView)findViewById(R.id.cart_total_pay);
		payNow = (TextView)findViewById(R.id.cart_pay_now);
		lists = (LinearLayout)findViewById(R.id.cart_list_linearlayout);
		// The shared top bar is reused here: the share icon is hidden and its text slot becomes
		// the edit entry handled in onClick.
		shopButton.setVisibility(View.GONE);
		editText.setVisibility(View.VISIBLE);
		editText.setText("编辑");
		titleText.setText("购物车");
		
		editText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		payNow.setOnClickListener(this);
	}

	private void getData() {
		helper = new CartSQLiteOpenHelper(this);
		shopCursor = helper.queryAllShop();
		
		while (shopCursor.moveToNext()) {
			String shopId = shopCursor.getString(shopCursor.getColumnIndex("shopId"));
			String shopName = shopCursor.getString(shopCursor.getColumnIndex("shopName"));
			ListView listView = new ListView(this);
			View view = inflater.inflate(R.layout.cart_list_header, null);
			TextView textView = (TextView)view.findViewById(R.id.cart_header_shop_name);
			textView.setText(shopName);
			// The header is added before setAdapter below, the order older platform versions
			// require; it also makes getAdapter return a wrapper whose count includes this header
			// row.
			listView.addHeaderView(view);
			listView.setHeaderDividersEnabled(false);
			listView.setDividerHeight(0);
			Cursor productCursor = helper.queryProductByShopId(shopId);
			arrayProductCursor.add(productCursor);
			// This loop leaves the cursor past its last row before the adapter gets it; a
			// non-numeric price or count makes parseFloat or parseInt throw and aborts the build.
			// Example: price 12.5 and count 2 add 25.0.
			while (productCursor.moveToNext()) {
				String prePrice = productCursor.getString(productCursor.getColumnIndex("productPresentPrice"));
				String productCount = productCursor.getString(productCursor.getColumnIndex("productCount"));
				totalPrice += Float.parseFloat(prePrice)*Integer.parseInt(productCount);
			}
			CartCursorAdapter adapter = new CartCursorAdapter(this, productCursor, R.layout.cart_list_item);
			listView.setAdapter(adapter);
			
			lists.addView(listView);
			
			View line = new View(this);
			line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			line.setBackgroundColor(getResources().getColor(R.color.divider_line));
			lists.addView(line);
			
			// Gives each list an exact height covering all its rows, so every stacked shop block
			// shows in full; 0 adds no extra space.
			setListViewHeightBasedOnChildren(listView,0);
		}
		// Up to two decimals with no trailing zeros: 25.0 shows as 25 and 25.5 as 25.5.
		DecimalFormat format = new DecimalFormat("#########.##");
		totalPay.setText("合计: "+format.format(totalPrice)+"元");
	}
	
	/**
	 * Sums the measured height of every adapter row, header included. It adds the divider height
	 * times (count - 1) plus value and writes the result into the list's layout params at full
	 * width. It does nothing when the list has no adapter. It is called after the list is added to
	 * its parent, so the list already has layout params.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView,int value) {     
		// 获取ListView对应的Adapter     
		ListAdapter listAdapter = listView.getAdapter();      
		if (listAdapter != null) {      
			int totalHeight = 0;      
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {       
				// listAdapter.getCount()返回数据项的数目     
				View listItem = listAdapter.getView(i, null, listView);      
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);      
				// 计算子项View 的宽高     
				totalHeight += listItem.getMeasuredHeight();       
				// 统计所有子项的总高度     
			}      

			ViewGroup.LayoutParams params = listView.getLayoutParams();      
			// Example: a header of 40 and two rows of 100, with divider height 2 and value 0, give
			// 240 + 2*2 = 244.
			params.height = totalHeight      + (listView.getDividerHeight()      * (listAdapter.getCount() - 1))+value;      
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// listView.getDividerHeight()获取子项间分隔符占用的高度     
			// params.height最后得到整个ListView完整显示需要的高度     
			listView.setLayoutParams(params);    }
		 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_share_text:
			Intent intent = new Intent(this, CartEditorListActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.cart_pay_now:
			// Paying needs a logged-in account: with an empty user id a dialog offers the login
			// screen, and its cancel button only closes it; otherwise the order list opens.
			if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("未登录!是否跳转到登录界面?");
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent().setClass(CartListActivity.this, LoginActivity.class));
					}
				});
				builder.show();
				
			}else{
				Intent payNowIntent = new Intent(this, OrderListActivity.class);
				startActivity(payNowIntent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the editor's RESULT_OK reply triggers a rebuild; the total is zeroed and the old
		// lists are removed first because getData adds to both.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			totalPrice = 0F;
			lists.removeAllViews();
			getData();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		super.onDestroy();
		if ((shopCursor != null)&&(shopCursor.getCount()!=0)) {
			shopCursor.close();
		}
		if (arrayProductCursor!=null) {
			for (int i = 0; i < arrayProductCursor.size(); i++) {
				arrayProductCursor.get(i).close();
			}
		}
	}
	
}
