/*
 * Cart editing screen that stacks one ListView per shop in a LinearLayout. Each list is headed by
 * the shop name and backed by a CartEditorCursorAdapter over that shop's products. getData
 * rebuilds the whole stack from CartSQLiteOpenHelper: it clears the views, closes the cursors it
 * holds, and queries all shops. For each shop it then queries the products and sizes the list to
 * fit every row. The activity is each adapter's callback, so every quantity change or delete runs
 * getData again, and onResume also rebuilds the stack.
 */
package com.normevik.vcz.shopping.details;

import android.app.Activity;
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

import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

import java.util.ArrayList;

/**
 * 购物车编辑列表
 *
 */

public class CartEditorListActivity extends BaseActivity implements View.OnClickListener, OnCursorChangedCallBack {

	private ImageButton backButton;
	private ImageButton shopButton;
	private TextView editText;
	private TextView titleText;
	private LinearLayout lists;
	
	private LayoutInflater inflater;
	private CartSQLiteOpenHelper helper;
	
	/**
	 * These cursors are kept so closeCursor can close them before a rebuild and when the screen is
	 * destroyed.
	 */
	private Cursor shopCursor;
	private ArrayList<Cursor> arrayProductCursor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_editor_list_main);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// initView runs first because getData uses the helper, the container and the cursor list
		// that initView creates.
		initView();
		getData();
	}

	private void initView() {
		inflater = getLayoutInflater();
		helper = new CartSQLiteOpenHelper(this);
		arrayProductCursor = new ArrayList<Cursor>();
		
		backButton = (ImageButton)findViewById(R.id.top_title_back_ibtn);
		shopButton = (ImageButton)findViewById(R.id.top_title_share_ibtn);
		editText = (TextView)findViewById(R.id.top_title_share_text);
		titleText = (TextView)findViewById(R.id.top_title_textview);
		lists = (LinearLayout)findViewById(R.id.cart_list_editor_linearlayout);
		
		shopButton.setVisibility(View.GONE);
		editText.setVisibility(View.VISIBLE);
		editText.setText("完成");
		titleText.setText("购物车");
		
		editText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	private void getData() {
		lists.removeAllViews();
		closeCursor();
		arrayProductCursor.clear();
		shopCursor = helper.queryAllShop();
		Cursor productCursor;
		View header;
		TextView shopNameTextView;
		// Adds one list, header and divider per shop; with no shops the container stays empty.
		while(shopCursor.moveToNext()) {//遍历所有店铺
			String shopId = shopCursor.getString(shopCursor.getColumnIndex("shopId"));
			String shopName = shopCursor.getString(shopCursor.getColumnIndex("shopName"));
			ListView listView = new ListView(this);
			//加入HeaderView，即店铺名称
			header = inflater.inflate(R.layout.cart_list_header, null);
			shopNameTextView = (TextView)header.findViewById(R.id.cart_header_shop_name);
			shopNameTextView.setText(shopName);
			listView.addHeaderView(header);
			listView.setHeaderDividersEnabled(false);//去除listview第一个item上的 divider
			
			listView.setSelector(R.color.cart_list_item_bg);//去除item被点击后出现的颜色
			listView.setDividerHeight(0);
			productCursor = helper.queryProductByShopId(shopId);
			arrayProductCursor.add(productCursor);
			CartEditorCursorAdapter adapter = new CartEditorCursorAdapter(this, productCursor, R.layout.cart_list_item_editor, shopId);
			adapter.setOnCursorChangedInterface(this);
			listView.setAdapter(adapter);
			lists.addView(listView);
			
			View divider = new View(this);
			divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
			divider.setBackgroundColor(getResources().getColor(R.color.divider_line));
			lists.addView(divider);
			// Called after setAdapter, because the height is measured from the adapter's rows.
			setListViewHeightBasedOnChildren(listView,0);
		}
	}
	
	/**
	 * Fixes the list height to the sum of its rows, so the whole list shows without scrolling
	 * inside itself. Every row is built and measured with an unspecified size, and that includes
	 * the header, since it was added before the adapter. For example, a 40 px header and two 100
	 * px rows give 240; with divider height 0 the divider term adds nothing, and hh adds extra
	 * pixels.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView, int hh){
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null){
            return;
        }
        int totalHeight = 0;
        for(int i = 0;i<listAdapter.getCount();i++){
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight+(listView.getDividerHeight()*(listAdapter.getCount()-1)+hh);
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        listView.setLayoutParams(params);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			// The back button and the done text both return RESULT_OK, so the caller cannot tell
			// them apart.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.top_title_share_text:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeCursor();
	}

	private void closeCursor() {
		if (shopCursor != null && shopCursor.getCount() != 0){
			shopCursor.close();
		}
		if (arrayProductCursor != null) {
			for (int i = 0;i < arrayProductCursor.size();i++) {
				arrayProductCursor.get(i).close();
			}
		}
	}

	/**
	 * 回调
	 * 重新查询数据库，显示数据
	 */
	@Override
	public void onCursorChanged() {
		// Rebuilds every list from fresh queries, so counts changed in the database show up and
		// the closed old cursors are replaced.
		getData();
	}
}
