/*
 * Builds one coupon page for a given type: a pull-down list backed by FollowPrivilegeAdapter, a
 * loading, error and empty prompt, and paged loading. The scroll listener, network callbacks,
 * refresh and retry all share the page number and the loading and finished flags. Reaching the end
 * asks for the next page, and a short page ends paging. A row tap opens
 * PrivilegePublicInfoActivity with the coupon id and this page's type.
 */
package com.normevik.vcz.my.favorable;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;

public class PrivilegePublicView implements LoadingListener,
	OnSceneCallBack, OnRefreshListioner {
	Context context;
	/**
	 * This is the page to request. It is raised before a load-more request and lowered again if
	 * that request fails.
	 */
	int page = 1;
	PullDownListView downListView;
    View view;
    ListView listView;
    LayoutInflater layoutInflater;
    LoadingHelper helper;
    /**
     * isfinish is set once a page returns fewer than ten rows.
     */
    boolean isfinish;
    boolean loading;
    FavorableListItems items;
    FollowPrivilegeAdapter adapter;
    /**
     * These hold the last scroll position, copied in onScroll and compared in onScrollStateChanged
     * to tell whether the last row is on screen.
     */
    int firVisableItem;
    int visableItem;
    int TotatlItem;
    int type;//需要显示的优惠券界面类型
    public PrivilegePublicView(Context context,int type) {
    	this.context = context;
    	this.type = type;
    	init();
	   
    }
	private void init() {
		layoutInflater = LayoutInflater.from(context);
		view = layoutInflater.inflate(R.layout.privileg_publoic_view, null);
		helper = new LoadingHelper(context,
				view.findViewById(R.id.prompt_linear));
		// The prompt shows loading from the start, so a page that has not fetched yet keeps
		// showing it.
		helper.ShowLoading();
		helper.SetListener(this);
		downListView = (PullDownListView) view.findViewById(R.id.privilege_pulldown);
		downListView.setRefreshListioner(this);
		listView = downListView.mListView;
		adapter = new FollowPrivilegeAdapter(context);
		listView.setAdapter(adapter);
		this.SetListView();
		
	}
	public View GetView() {
		return view;
	}
	public void getdata() {
		DoGetFavorableList favorableList = new DoGetFavorableList();
		favorableList.doScene(this,page+"",type+"",AccountManager.getInstance().getUserid());
		
	}
	@Override
	public void OnRetryClick() {
		// A retry starts over from page 1 and clears the adapter.
		page = 1;
		isfinish = false;
		adapter.Clear();
		helper.ShowLoading();
		getdata();
	}
	@Override
	public void OnFailed(int code, String des, NetSceneBase netScene) {
		loading = false;
		// Rolling the page back means the next scroll to the end asks for the same page again. For
		// example, a failed page 3 leaves page at 2, so the next attempt asks for 3.
		if (page>1) {
			page--;
		}
		if (code==-2) {
			helper.ShowError();
		}else {
			helper.ShowErrorInfo(des);
		}
	
		
	}
	@Override
	public void OnSuccess(Object obj, NetSceneBase netScene) {
		items = (FavorableListItems) obj;
		loading = false;
		helper.Hide();
		// For example, 25 coupons arrive as 10, 10 and 5 rows. The third page has fewer than ten,
		// so it ends paging and shows the toast. An empty first page shows the empty prompt
		// instead. An empty later page adds no rows but still ends paging with the toast.
		if (items.arrayList.size()==0&&page==1) {
			helper.ShowEmptyData();
			isfinish = true;
		}else if (items.arrayList.size()<10) {
			isfinish = true;
			adapter.SetData(items.arrayList);
			if (page!=1) {
				this.ShowToast("数据加载完毕!");
			}
		}else {
			adapter.SetData(items.arrayList);
		}
		
	}
	private void ShowToast(String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		
	}
	@Override
	public void onRefresh() {
		// The reset runs 1.5 seconds after the pull. onRefreshComplete is called as soon as the
		// new request is sent, not when its reply arrives.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isfinish = false;
				page = 1;
				adapter.Clear();
				getdata();
				downListView.onRefreshComplete();
			}
		}, 1500);
	
	}
	@Override
	public void onLoadMore() {
		
	}
	private void SetListView() {
		listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// This fires on any scroll-state change while the last row is visible. No second
				// request starts before the first one returns.
				if ((firVisableItem+visableItem==TotatlItem)
						&&!isfinish&&!loading) {
					loading = true;
					page++;
					getdata();
				}
			}
			
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!isfinish) {
					firVisableItem = firstVisibleItem;
					visableItem = visibleItemCount;
					TotatlItem = totalItemCount;
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// position is offset by the pull-down header; look up in all loaded pages
				context.startActivity(new Intent() 
				.putExtra("type", type)
				.putExtra("id", adapter.arrayList.get(arg2-1).id)
				.setClass(context, PrivilegePublicInfoActivity.class));
			}
		});
	}

	
}
