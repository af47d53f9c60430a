/*
 * Shows a paged list of recommended stores inside a pull-to-refresh list, and asks
 * DoRecommandStoreScene for each page, with results coming back through OnSuccess and OnFailed.
 * The scroll listener, the delayed refresh task, retry and both callbacks share the page counter
 * and the isloading, isfinish and isRefresh flags. Scrolling to the end while no load is pending
 * moves to the next page and requests it. A failed load steps the page back, and an empty page
 * after the first marks the list finished. A refresh returns to page 1, and its result clears the
 * adapter before the new items go in.
 */
package com.normevik.vcz.recommand;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;

public class RecommandStoreView implements OnSceneCallBack,PullDownListView.OnRefreshListioner,LoadingListener
{
	RecommandStoreAdapter adapter;
	Activity context;
	View view;
	ListView list;
	PullDownListView downListView;
	int firstItem;
	int visableItem;
	int totalItem;
	/**
	 * One-based page number, raised before each load-more request and lowered again if that
	 * request fails.
	 */
	int page=1;
	/**
	 * Set while a request is in flight so the scroll listener does not start a second, overlapping
	 * one.
	 */
	boolean isloading;
	/**
	 * Set once a page after the first comes back empty; both scroll callbacks then return at once
	 * until a refresh clears it.
	 */
	boolean isfinish;
	LoadingHelper helper;
	View footview;
	RecommandStoreInfos infos;
	/**
	 * Marks that the next result comes from pull-down refresh, so OnSuccess clears the adapter and
	 * closes the refresh header.
	 */
	boolean isRefresh;
	boolean isSeckill=false;
	String type="25";
	public View getView()
	{
		return view;
	}
	public RecommandStoreView(Activity context)
	{
		this.context=context;
		view=LayoutInflater.from(context).inflate(R.layout.coupons_layout, null);
		init();
	}

	public void init()
	{
		helper=new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		downListView=(PullDownListView) view.findViewById(R.id.coupons_pulldownlistview);
		list=(ListView) getView().findViewById(R.id.coupons_listview);
		// The list is replaced by the PullDownListView's own inner list, so the adapter, footer
		// and scroll listener all attach to that view.
		list=downListView.mListView;
		downListView.setRefreshListioner(this);
		getdata();
		adapter=new RecommandStoreAdapter(context);
		list.setAdapter(adapter);
		setlistview();
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene)
	{
		isloading=false;
		// Steps the page back so the next scroll or retry asks for the same page; for example, a
		// failed page 3 leaves page at 2, and page 1 stays 1.
		if (page>1)
		{
			page--;
		}
		if (isRefresh)
		{
			isRefresh=false;
			downListView.onRefreshComplete();
		}
		// Status -2 shows the generic error view, and any other status shows the message text that
		// came with the failure.
		if (status==-2)
		{
			helper.ShowError();
		}else
		{
			helper.ShowErrorInfo(info);
		}
	}
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene)
	{
		isloading=false;
		infos=(RecommandStoreInfos) data;
		helper.Hide();
		setfootview();
		if (isRefresh)
		{
			isRefresh=false;
			adapter.clear();
			downListView.onRefreshComplete();
		}
		// An empty first page shows the empty-data prompt, while an empty later page means
		// everything has been loaded and the footer is removed.
		if (infos.items.size()==0&&page==1)
		{
			/*
			 * 目前没有数据
			 */
			helper.PreferentialEmptyData();
		}else if (infos.items.size()==0&&page!=1)
		{
			/*
			 * 数据加载完毕
			 */
			isfinish=true;
			Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			if (footview!=null)
			{
				list.removeFooterView(footview);
				footview=null;
			}
		}else
		{
			adapter.setData(infos.items);
			footview.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onRefresh()
	{
		// Waits 1500 ms, then resets to page 1 and drops the footer so that setfootview adds a
		// fresh one when the result arrives.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				page=1;
				if (footview!=null)
				{
					list.removeFooterView(footview);
					footview=null;
				}
				isfinish=false;
				isRefresh=true;
				getdata();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore()
	{
	}
	@Override
	public void OnRetryClick()
	{
		helper.ShowLoading();
		// Retry restarts from the first page with an empty list.
		page=1;
		adapter.clear();
		getdata();
	}
	public void getdata()
	{
		isloading=true;
		DoRecommandStoreScene cstore=new DoRecommandStoreScene();
		cstore.doSceneRecommand(RecommandStoreView.this, page,0);
	}
	/**
	 * 底部加载进度视图
	 */
	private void setfootview()
	{
		// The footer is inflated only once, and the adapter is set again after addFooterView.
		if (footview==null)
		{
			footview=LayoutInflater.from(context).inflate(R.layout.bottom_progress, null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}
	/**
	 * 滑动到底部时加载下一页
	 */
	private void setlistview()
	{
		list.setOnScrollListener(new AbsListView.OnScrollListener()
		{


			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				if (isfinish)
				{
					return;
				}
				// Uses the positions recorded by onScroll; for example, first 10, visible 5 and
				// total 15 give 15 == 15, which loads the next page when the scroll state changes.
				if (firstItem+visableItem==totalItem&&!isloading&&!isfinish)
				{
					if (footview!=null)
					{
						footview.setVisibility(View.VISIBLE);
					}
					page++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (isfinish)
				{
					return;
				}
				firstItem=firstVisibleItem;
				visableItem=visibleItemCount;
				totalItem=totalItemCount;
			}
		});
	}
}
