/*
 * Confirms an order before payment, in one of two modes set by the purchaseType extra. In cart
 * mode it lists every shop from the local cart database with its products and a remarks field; in
 * buy-now mode it shows the one product passed in as a serializable extra. A pay button checks the
 * consignee fields, builds a JSON array of shops with item ids and counts, and posts it through
 * PostOrderListScene. OnSuccess then empties the cart in cart mode and opens the Alipay or
 * submit-success screen according to the payment type the server returned. Cursors opened for the
 * cart are closed in onDestroy.
 */
package com.normevik.vcz.shopping.details;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.alipay.AlipayActivity;
import com.normevik.vcz.recommand.ProductDetailViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements OnClickListener,
		OnSceneCallBack {
	private ImageButton backButton;
	private TextView payOffline;
	private TextView payOnline;
	private LinearLayout lists;
	private TextView totalPriceTextView;
	/**
	 * In cart mode this is the sum of present price times count over every product, rounded by
	 * Util.float2float after each addition; in buy-now mode it is the single product's price.
	 */
	private float totalPrice = 0;
	private int totalProductNum = 0;
	private CartSQLiteOpenHelper helper;
	private LayoutInflater inflater;
	private Cursor shopCursor;
	/**
	 * Holds one product cursor per shop; each stays open because it backs that shop's
	 * CartCursorAdapter, and all are closed in onDestroy.
	 */
	private ArrayList<Cursor> arrayProductCursor;
	private JSONArray outerArray;
	private EditText consignee;
	private EditText phone;
	private EditText address;
	/**
	 * Holds one remarks field per shop, added in the same order the shop cursor returns rows, so
	 * praseJson can match each field to its shop by position.
	 */
	private ArrayList<EditText> arrayEditText;

	
	private TextView topTitle;
	public static final int PURSHACE_ADDTOCART = 0;// 加入购物车时选择立即购买
	public static final int PURSHACE_NOW = 1;// 点击详情页的立即购买时
	private int purchaseType = 0;// 标识从哪里进入的订单页，默认为加入购物车时选择立即购买
	private ProductDetailViewModel prInfo;// 该值为用户直接点击详情页的立即购买时传入
	
	private OrderAddViewModel result;
	private String resOrderIdForPayment;
	private String resPaymentType;// 2:支付宝 3:货到付款
	private String resPrice;
	private String groupItemString;
	private String realNameString;
	private String phoneString;
	private String addressString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_main);
		// 初始化控件
		initViews();
		// 获取数据后填充ListView
		purchaseType = getIntent().getIntExtra("purchaseType", 0);// 获取购买类型，默认为加入购物车时选择立即购买
		// prInfo is read only in buy-now mode, and both getData and praseJson dereference it in
		// that branch, so the productInfo extra is required there.
		if(purchaseType==PURSHACE_NOW){
			prInfo = (ProductDetailViewModel) getIntent().getSerializableExtra("productInfo");
		}
		// getData depends on initViews having run, because it fills lists, totalPriceTextView and
		// arrayEditText, which initViews creates.
		getData();
	}

	private void initViews() {
		inflater = getLayoutInflater();
		arrayProductCursor = new ArrayList<Cursor>();

		arrayEditText = new ArrayList<EditText>();

		topTitle = (TextView) findViewById(R.id.top_title_textview);
		backButton = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		consignee = (EditText) findViewById(R.id.order_listitem_consignee);
		phone = (EditText) findViewById(R.id.order_listitem_phone);
		address = (EditText) findViewById(R.id.order_listitem_address);
		totalPriceTextView = (TextView) findViewById(R.id.order_listitem_totalprice);
		payOffline = (TextView) findViewById(R.id.order_listitem_payoffline);
		payOnline = (TextView) findViewById(R.id.order_listitem_payonline);
		lists = (LinearLayout) findViewById(R.id.order_listitem_linearlayout);
		
		topTitle.setText("确认订单");
		backButton.setOnClickListener(this);
		payOffline.setOnClickListener(this);
		payOnline.setOnClickListener(this);
	}

	/**
	 * 获取数据后填充ListView
	 */
	private void getData() {
		// 加入购物车时选择立即购买
		if(purchaseType==PURSHACE_ADDTOCART){
		// helper is created only in cart mode, and praseJson and OnSuccess use it only in that
		// mode.
		helper = new CartSQLiteOpenHelper(this);
		shopCursor = helper.queryAllShop();
		while (shopCursor.moveToNext()) {
			String shopId = shopCursor.getString(shopCursor
					.getColumnIndex("shopId"));
			// 店铺名
			String shopName = shopCursor.getString(shopCursor
					.getColumnIndex("shopName"));
			String productPerShop = shopCursor.getString(shopCursor
					.getColumnIndex("shopProductNum"));
			// shopProductNum is parsed as an int; a non-numeric value throws NumberFormatException
			// out of onCreate.
			totalProductNum += Integer.parseInt(productPerShop);

			// 设置一个 listView 以添加一个店铺对应的所有商品
			ListView list = new ListView(this);
			View top = inflater.inflate(R.layout.cart_list_header, null);
			View bottom = inflater.inflate(R.layout.order_listitem_footview,
					null);
			// 注意：添加 header和footer必须在setAdapter之前
			list.addHeaderView(top);
			list.addFooterView(bottom);
			// 去除 header和footer的分隔条
			list.setDividerHeight(0);// 去除item之间的分隔符
			list.setHeaderDividersEnabled(false);
			list.setFooterDividersEnabled(false);
			TextView shopNameText = (TextView) top
					.findViewById(R.id.cart_header_shop_name);
			EditText reply = (EditText) bottom
					.findViewById(R.id.order_listitem_reply);
			arrayEditText.add(reply);
			shopNameText.setText(shopName);

			// 连接数据库查询该店铺对应的所有商品并填充到 specificShopCursor
			Cursor specificShopCursor = helper.queryProductByShopId(shopId);
			// The cursor is kept so onDestroy can close it.
			arrayProductCursor.add(specificShopCursor);
			// 计算总价格
			while (specificShopCursor.moveToNext()) {
				// 商品单价
				String preProductPrice = specificShopCursor
						.getString(specificShopCursor
								.getColumnIndex("productPresentPrice"));
				// 商品数量
				String productCount = specificShopCursor
						.getString(specificShopCursor
								.getColumnIndex("productCount"));
				// Example: a price of "12.5" and a count of "2" add 25.0 to the running total,
				// which is then rounded.
				totalPrice += Float.parseFloat(preProductPrice)
						* Integer.parseInt(productCount);
				totalPrice = Util.float2float(totalPrice);
			}

			CartCursorAdapter cursorAdapter = new CartCursorAdapter(this,
					specificShopCursor, R.layout.cart_list_item);
			cursorAdapter.setWhiteBg(true);
			list.setAdapter(cursorAdapter);
			lists.addView(list);

			// 设置listView高度
			CartListActivity.setListViewHeightBasedOnChildren(list, 30);
		}
		// When the shopProductNum values sum to 0, the total bar is hidden.
		if (totalProductNum == 0) {
			((LinearLayout) totalPriceTextView.getParent())
					.setVisibility(View.GONE);
		} else {
			((LinearLayout) totalPriceTextView.getParent())
					.setVisibility(View.VISIBLE);
			totalPriceTextView.setText("共" + totalProductNum + "件商品，合计:"
					+ totalPrice + "元");
		}
		}else if(purchaseType == PURSHACE_NOW){
			View top = inflater
					.inflate(R.layout.cart_list_header, null);
			TextView shopNameText = (TextView) top
					.findViewById(R.id.cart_header_shop_name);
			shopNameText.setText(prInfo.shopName);
			
			View center = inflater
					.inflate(R.layout.cart_list_item, null);
			ImageView image = (ImageView) center
					.findViewById(R.id.cart_listitem_product_image);
			TextView name = (TextView) center
					.findViewById(R.id.cart_listitem_product_name);
			TextView count = (TextView) center
					.findViewById(R.id.cart_listitem_product_count);
			TextView orgPrice = (TextView) center
					.findViewById(R.id.cart_listitem_product_orgprice);
			TextView prePrice = (TextView) center
					.findViewById(R.id.cart_listitem_product_preprice);
			imageLoader.displayImage(prInfo.pic,image);
			name.setText(prInfo.name);
			// Buy-now always orders exactly one unit; to match this, praseJson sends a count of 1
			// and sets totalProductNum to 1.
			count.setText("数量 X" + "1");
			orgPrice.setText(prInfo.originalPrice);
			orgPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			prePrice.setText(prInfo.presentPrice);
			
			View bottom = inflater.inflate(R.layout.order_listitem_footview,
					null);
			EditText reply = (EditText) bottom
					.findViewById(R.id.order_listitem_reply);
			
			// Clearing these first leaves this footer's field at index 0, which is the one
			// praseJson reads in buy-now mode.
			arrayEditText.clear();
			arrayEditText.add(reply);
			lists.removeAllViews();
			lists.addView(top);
			lists.addView(center);
			lists.addView(bottom);

				((LinearLayout) totalPriceTextView.getParent())
						.setVisibility(View.VISIBLE);
			// In buy-now mode the total is the present price parsed as a float, without the
			// rounding applied in cart mode.
			totalPrice = Float.parseFloat(prInfo.presentPrice);
			totalPriceTextView.setText("共1件商品，合计:"
					+ totalPrice + "元");
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.order_listitem_payoffline:
			// Payment codes follow OrderAddViewModel: 3 means payment on delivery and 2 means
			// paying online.
			pay(3);
			break;
		case R.id.order_listitem_payonline:
			pay(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 向服务器发送订单
	 */
	private void pay(int type) {
		realNameString = consignee.getText().toString().trim();
		// Name, phone and address must each be non-empty after trimming. The first empty one shows
		// a toast and returns, so no request is sent.
		if (realNameString == null || realNameString.equals("")) {
			Toast.makeText(OrderListActivity.this, "请输入收货人姓名！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		phoneString = phone.getText().toString().trim();
		if (phoneString == null || phoneString.equals("")) {
			Toast.makeText(OrderListActivity.this, "请输入收货人电话！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		addressString = address.getText().toString().trim();
		if (addressString == null || addressString.equals("")) {
			Toast.makeText(OrderListActivity.this, "请输入收货人地址！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// praseJson builds a new outerArray on each call, and it must run before outerArray is
		// read below.
		praseJson();
		groupItemString = outerArray.toString();

		JSONObject obj = new JSONObject();
		try {
			obj.put("realName", realNameString);
			obj.put("phone", phoneString);
			obj.put("address", addressString);
			// groupItem is put as a JSONArray, so it nests as an array in the body, e.g.
			// "groupItem":[{"shopId":3,"remarks":"","items":[{"itemId":7,"count":2}]}], next to
			// realName, phone, address and paymentType.
			obj.put("groupItem", outerArray);
			obj.put("paymentType", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PostOrderListScene scene = new PostOrderListScene();
		// The request runs on the thread pool, and this activity, passed as the callback, receives
		// the result through OnSuccess or OnFailed.
		scene.doScene(this, obj.toString());
	}

	/**
	 * 将订单数据拼接成json格式
	 */
	private void praseJson() {
		if(purchaseType==PURSHACE_ADDTOCART){
		outerArray = new JSONArray();
		JSONObject outerObj;
		int counter = 0;
		// The shop query runs again here; counter relies on it returning shops in the same order
		// as in getData, where the remarks fields were added.
		shopCursor = helper.queryAllShop();
		while (shopCursor.moveToNext()) {
			outerObj = new JSONObject();
			// 获取该店铺id
			String shopId = shopCursor.getString(shopCursor
					.getColumnIndex("shopId"));
			// A number or JSON error for one shop leaves that shop out of outerArray, but counter
			// still advances, so later shops stay matched to their own remarks fields.
			try {
				outerObj.put("shopId", Integer.parseInt(shopId));
				outerObj.put("remarks", arrayEditText.get(counter).getText()
						.toString().trim());

				JSONArray innerArray = new JSONArray();
				JSONObject innerObject;
				// 连接数据库查询该店铺对应的所有商品
				Cursor specificShopCursor = helper.queryProductByShopId(shopId);

				while (specificShopCursor.moveToNext()) {
					innerObject = new JSONObject();
					// 商品ID
					String productId = specificShopCursor
							.getString(specificShopCursor
									.getColumnIndex("productId"));
					// 商品数量
					String productCount = specificShopCursor
							.getString(specificShopCursor
									.getColumnIndex("productCount"));
					// Ids and counts are stored as strings in the database and are sent as
					// integers.
					innerObject.put("itemId", Integer.parseInt(productId));
					innerObject.put("count", Integer.parseInt(productCount));
					innerArray.put(innerObject);
				}
				outerObj.put("items", innerArray);
				outerArray.put(outerObj);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			/**
			 * 此计数器用来匹配与该店铺ID对应的 EditText
			 */
			counter++;
		}
		}else if(purchaseType==PURSHACE_NOW){
			outerArray = new JSONArray();
			JSONObject outerObj = new JSONObject();
			try {
				// shopId and id are put as they are, with whatever types ProductDetailViewModel
				// gives them.
				outerObj.put("shopId", prInfo.shopId);
				outerObj.put("remarks", arrayEditText.get(0).getText()
						.toString().trim());

				JSONArray innerArray = new JSONArray();
				JSONObject innerObject;
					innerObject = new JSONObject();
					innerObject.put("itemId", prInfo.id);
					innerObject.put("count", 1);
					innerArray.put(innerObject);
				outerObj.put("items", innerArray);
				outerArray.put(outerObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// getData never counts products in buy-now mode, so the count is set here; OnSuccess
			// passes it on as totalNum.
			totalProductNum = 1;
		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		Toast.makeText(OrderListActivity.this, "提交订单失败！",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// data is the OrderAddViewModelInfos that PostOrderListScene creates, and its item is set
		// only when the response status was 1.
		result = ((OrderAddViewModelInfos) data).item;
	
	resOrderIdForPayment = this.result.orderIdForPayment;
	resPaymentType = this.result.paymentType;// 2:支付宝 3:货到付款
	resPrice = this.result.price;
	// Cart rows are deleted only after the server returns a result, and only in cart mode, so
	// buy-now leaves the cart untouched.
	if(purchaseType==PURSHACE_ADDTOCART){
		helper.deleteAll();
	}
	// The next screen depends on the paymentType the server returned, not on the button pressed;
	// for any value other than "2" or "3", nothing opens and this screen stays.
	if (resPaymentType.equals("2")) {
		// 跳转至支付页面，传递 orderIdForPayment paymentType price 及商品总数
		Intent intent = new Intent(this, AlipayActivity.class);
		intent.putExtra("orderIdForPayment", resOrderIdForPayment);
		intent.putExtra("paymentType", resPaymentType);
		intent.putExtra("resPrice", resPrice);
		// totalProductNum comes from getData in cart mode or from praseJson in buy-now mode.
		intent.putExtra("totalNum", totalProductNum);
		startActivity(intent);
	} else if (resPaymentType.equals("3")) {
		// 跳转至货到付款提示页面,并需要传递一个参数，paymentType
		Intent intent = new Intent(this, SubmitOrderSuccess.class);
		intent.putExtra("paymentType", resPaymentType);
		startActivity(intent);
	}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the most recent shop cursor is held, and it is closed when it has rows; every
		// per-shop product cursor collected in getData is closed.
		if (shopCursor != null && shopCursor.getCount() != 0) {
			shopCursor.close();
		}
		if(arrayProductCursor!=null){
		for (int i = 0; i < arrayProductCursor.size(); i++) {
			arrayProductCursor.get(i).close();
		}
		}
	}
}
