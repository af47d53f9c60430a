/*
 * Builds a scrollable list of the user's unfinished orders and loads them one page at a time
 * through DoMyOrderScenes, with this object as the callback. Each page's items are added to
 * orderList, and setData then rebuilds the whole screen, giving each order its own ListView with a
 * header, rows and a footer. A touch listener on the ScrollView counts drag moves; when the finger
 * lifts after a drag with the content scrolled to the bottom, it advances page and fetches again.
 * OnSuccess and OnFailed hide the loading prompt, adjust page and isFinish, and pick between the
 * empty state, a "no more data" toast and a redraw. initData only resets paging state, so the
 * caller must call getData afterwards to reload from page 1.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.model.MyOrderItems;
import com.normevik.model.OrderListViewModel;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.vcz.R;

import java.util.ArrayList;

public class MyUnfinishedOrderView implements OnSceneCallBack {

	private Activity context;
	private LayoutInflater inflater;
	private View view;
	private LinearLayout listsView;

	/**
	 * The page is incremented before a scroll-triggered request, and OnFailed decrements it again,
	 * so a failed page is retried on the next scroll to the bottom.
	 */
	private int page = 1;
	/**
	 * Holds only the latest page returned by OnSuccess, while orderList accumulates every page
	 * loaded since the last reset.
	 */
	private ArrayList<OrderListViewModel> resultOrderList;
	private ArrayList<OrderListViewModel> orderList;
	public LoadingHelper helper;
	private int index = 0;// 滑动次数
	private boolean isFinish = false;// 数据不再继续添加
	private ScrollView scrollView;

	public MyUnfinishedOrderView(Activity act) {
		context = act;
		inflater = context.getLayoutInflater();
		initView();
		getData();
	}

	/**
	 * 数据重置
	 */
	public void initData() {
		// This method clears state but does not fetch; getData must be called after it to show
		// data again.
		listsView.removeAllViews();
		page = 1;
		index = 0;
		isFinish = false;
		orderList.clear();
		// resultOrderList is first assigned in OnSuccess, so it may still be null before any
		// success.
		if (resultOrderList != null) {
			resultOrderList.clear();
		}
	}

	private void initView() {
		orderList = new ArrayList<OrderListViewModel>();
		view = inflater.inflate(R.layout.mycenter_myorder_unfinished_order, null);
		scrollView = (ScrollView) view.findViewById(R.id.mycenter_myorder_unfinished_scrollview);
		listsView = (LinearLayout) view.findViewById(R.id.mycenter_myorder_unfinished_list);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Each ACTION_MOVE increments index, which lets a lift after a drag be told apart
				// from a plain tap.
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE: {
					index++;
					break;
				}
				default:
					break;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A tap with no move events skips the bottom check, so only a real drag can
					// load the next page.
					if (index > 0) {
						index = 0;
						ScrollView scrollView = (ScrollView) v;
						// Child 0 is the scrolled content, and it counts as reached when its
						// height is at most scrollY plus the viewport height. For example, content
						// 2000, scrollY 1200 and viewport 800 gives 2000 <= 2000, which loads the
						// next page.
						View view = ((ScrollView) v).getChildAt(0);
						// 滑到底部时加载下一页
						if (view.getMeasuredHeight() <= scrollView.getScrollY()+ scrollView.getHeight() && !isFinish) {
							page++;
							getData();
						}
					}

				}
				// Returning false leaves the event unconsumed, so the ScrollView still performs
				// its own scrolling.
				return false;
			}
		});
		// The loading prompt is shown at once and stays until OnSuccess or OnFailed calls Hide.
		helper = new LoadingHelper(context,this.view.findViewById(R.id.prompt_linear));
	 helper.ShowLoading();
	}

	public View getView() {
		return view;
	}

	/**
	 * 获取订单数据
	 */
	public void getData() {
		DoMyOrderScenes scene = new DoMyOrderScenes();
		//type=-1查询未处理订单
		scene.doScene(this, page, "-1");
	}

	/**
	 * ListView数据填充并显示
	 */
	@SuppressWarnings("deprecation")
	private void setData() {
		// Every call redraws all accumulated orders from scratch, not just the newly loaded page.
		listsView.removeAllViews();

		for (int i = 0; i < orderList.size(); i++) {
			// A final copy of i is captured so the click listener opens the order this ListView
			// was built for.
			final int pos = i;
			// Each ListView sits inside a ScrollView and cannot size itself there, so
			// setListViewHeightBasedOnChildren fixes its height after it is added.
			ListView listview = new ListView(context);
			View headerView = inflater.inflate(R.layout.cart_list_header, null);
			View headerTopLine = (View) headerView.findViewById(R.id.cart_header_headerlinetop);
			headerTopLine.setVisibility(View.VISIBLE);
			View headerBottomLine = (View) headerView.findViewById(R.id.cart_header_headerlinebottom);
			headerBottomLine.setVisibility(View.GONE);

			View footerView = inflater.inflate(R.layout.mycenter_myorder_listitem_footer, null);

			listview.setCacheColorHint(R.color.trans);
			listview.setSelector(R.color.trans);
			listview.setDivider(new ColorDrawable(context.getResources()
					.getColor(R.color.cart_divider_line)));
			listview.setHeaderDividersEnabled(false);
			listview.setFooterDividersEnabled(false);
			// 设置单位长度
			listview.setDividerHeight(1);

			TextView shopNameView = (TextView) headerView.findViewById(R.id.cart_header_shop_name);
			TextView statusView = (TextView) headerView.findViewById(R.id.cart_header_shop_status);
			statusView.setVisibility(View.VISIBLE);
			shopNameView.setText(orderList.get(i).onlineShopName);
			statusView.setText(orderList.get(i).orderStatus);

			listview.addHeaderView(headerView);
			TextView totalPriceView = (TextView) footerView.findViewById(R.id.mycenter_myorder_listitem_footer);

			String paymentType;
			// Any value other than exactly "OnlinePayment" is labelled as paying at the shop.
			if(orderList.get(i).paymentType.equals("OnlinePayment"))
			{
				paymentType = "在线支付";
			}
			else
			{
				paymentType = "到店支付";
			}
			// For example, price 25 with online payment shows "总计:25元（在线支付）".
			totalPriceView.setText("总计:" + orderList.get(i).price + "元（"+paymentType+"）");
			listview.addFooterView(footerView);

			MyOrderUnfinishedListAdapter adapter = new MyOrderUnfinishedListAdapter(context);
			adapter.AddItems(orderList.get(i).items);
			listview.setAdapter(adapter);

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context, MyOrderDetailActivity.class);
					// Because the listener uses pos rather than position, any row, header or
					// footer opens the same order's detail screen.
					intent.putExtra("id", orderList.get(pos).id);
					context.startActivityForResult(intent, 0);

				}
			});
			listsView.addView(listview);
			// This call must follow addView, because a new ListView has no layout params until its
			// parent assigns them, and the height method writes into them.
			setListViewHeightBasedOnChildren(listview, 10);
		}
	}
	/**
	 *  设置ListView的高度
	 * @param listView
	 * @param margin
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,int margin) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {

			return;
		}
		int totalHeight = 0;
		// Headers and footers were added before setAdapter, so getAdapter returns the wrapping
		// adapter and the count includes the header and footer views.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: header 60, two rows of 100 and footer 40 sum to 300; 3 dividers of 1 and margin
		// 10 give a height of 313.
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))+margin;
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		helper.Hide();
		// Page 1 is never decremented below 1.
		if (page > 1) {
			page--;
		}
		// With nothing loaded the empty-data prompt appears; otherwise earlier orders stay and
		// only a toast is shown.
		if(orderList.size()==0)
		{
			helper.ShowEmptyData();
		}else
		{
			Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		helper.Hide();
		resultOrderList = ((MyOrderItems) (data)).items;
		orderList.addAll(resultOrderList);
		if(orderList.size()==0)
		{
			helper.ShowEmptyData();
		}else if(resultOrderList.size()==0&&page!=1)
		{
			isFinish = true;
			Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
		// Runs on every success, including an empty page, so the display always matches orderList.
		setData();

	}

}
