/*
 * Loads one order by the "id" extra and shows it as a text header above its line items, with a
 * retryable loading state. A confirmed delete runs a second scene on the same callbacks, and the
 * two replies are told apart by the scene's class. A delete failure only shows a toast, while a
 * load failure replaces the screen with an error and a retry.
 */
package com.normevik.vcz.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * Detail of one order (extra "id"): its summary above the list of its items, and deleting it,
 * which returns RESULT_OK so the order list reloads.
 */
public class MyOrderDetailActivity extends BaseActivity implements OnSceneCallBack, LoadingListener {
	ListView listView;
	TextView infoView;
	LoadingHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_order_detail_layout);
		((TextView) findViewById(R.id.top_title_textview)).setText("订单详情");
		findViewById(R.id.top_title_back_ibtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.my_order_detail_list);
		infoView = new TextView(this);
		// The 20 is in pixels, not dp, so the gap looks smaller on denser screens.
		infoView.setPadding(20, 20, 20, 20);
		// The header is added before any adapter is set, because older ListView versions reject
		// addHeaderView after setAdapter.
		listView.addHeaderView(infoView);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		findViewById(R.id.my_order_detail_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MyOrderDetailActivity.this).setTitle("删除提示").setMessage("是否删除?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The delete is sent only from the dialog's confirm button;
								// cancelling does nothing.
								new DoDeleteOrderScenes().doScene(MyOrderDetailActivity.this, getIntent().getStringExtra("id"),
										AccountManager.getInstance().getUserid());
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		getdata();
	}

	private void getdata() {
		helper.ShowLoading();
		new GetOrderDetailViewModels().doScene(this, getIntent().getStringExtra("id"));
	}

	@Override
	public void OnRetryClick() {
		getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		if (netScene instanceof DoDeleteOrderScenes) {
			Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
			return;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if (netScene instanceof DoDeleteOrderScenes) {
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			// MyOrderActivity reloads its list on any return from here, whatever the result code.
			setResult(RESULT_OK);
			finish();
			return;
		}
		helper.Hide();
		OrderDetailViewModel item = ((OrderDetailViewModels) data).item;
		// Any paymentType other than exactly "OnlinePayment", null included, is shown as pay in
		// store.
		infoView.setText(item.onlineShopName + "  " + item.orderStatus
				+ "\n订单号:  " + item.id
				+ "\n下单时间:  " + item.ctime
				+ "\n总计:  " + item.price + "元（"
				+ ("OnlinePayment".equals(item.paymentType) ? "在线支付" : "到店支付") + "）"
				+ "\n联系人:  " + item.contactUserName
				+ "\n电话:  " + item.phone
				+ "\n地址:  " + item.address
				+ "\n备注:  " + item.remarks);
		// Each successful load builds a fresh adapter, so a retry replaces the rows instead of
		// appending to them.
		MyOrderUnfinishedListAdapter adapter = new MyOrderUnfinishedListAdapter(this);
		adapter.AddItems(item.items);
		listView.setAdapter(adapter);
	}
}
