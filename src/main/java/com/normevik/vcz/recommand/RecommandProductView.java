/*
 * Shows a pull-to-refresh list of recommended products, loaded one page at a time. The constructor
 * inflates the layout, shows a loading prompt and requests page 1. Each response fills the
 * adapter, shows an empty prompt on page 1, or marks the list finished on a later page. Scrolling
 * to the bottom while idle increments page and fetches the next page; pulling down resets to page
 * 1 after 1.5 s. The flags isloading, isfinish and isRefresh, together with page, are shared by
 * the scroll listener, the refresh and the callbacks.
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

public class RecommandProductView implements OnSceneCallBack,PullDownListView.OnRefreshListioner,LoadingListener{
	
	public RecommandProductView(Activity context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.coupons_layout, null);
		init();
	}
	Activity context;
	View view;
	public View getView(){
		return view;
	}
	int firstItem;
	int visableItem;
	int totalItem;
	boolean isloading;// 是否正在加载
	boolean isfinish;
	PullDownListView downListView;
	boolean isRefresh;
	ListView list;
	/**
	 * Page numbers start at 1; the scroll listener increments it before each next-page request,
	 * and OnFailed rolls it back.
	 */
	int page=1;
	boolean isSeckill=false;
	String type="25";
	
	LoadingHelper helper;
	View footview;
	RecommandProductAdapter adapter;
	RecommandProductInfos infos;

	public void init(){
		helper = new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		downListView = (PullDownListView) view.findViewById(R.id.coupons_pulldownlistview);
		list = (ListView) getView().findViewById(R.id.coupons_listview);
		// The ListView inside PullDownListView replaces the one found by id and is the one used
		// from here on.
		list = downListView.mListView;
		downListView.setRefreshListioner(this);
		getdata();
		adapter = new RecommandProductAdapter(context);
		list.setAdapter(adapter);
		setlistview();
	}
	
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		// Undoes the scroll listener's increment, so if page 3 fails, page returns to 2 and the
		// next scroll to the bottom asks for 3 again.
		if (page > 1) {
			page--;
		}
		if (isRefresh) { // 刷新数据
			isRefresh = false;
			downListView.onRefreshComplete();
		}
		// Status -2 shows the generic error view; any other failure shows its info text.
		if (status == -2) {
			helper.ShowError();
			return;
		}
		helper.ShowErrorInfo(info);
	}
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		infos=(RecommandProductInfos)data;
		helper.Hide();
		// The footer is added with the first response and stays until a refresh or the end of the
		// data removes it.
		setfootview();
		if (isRefresh) { // 刷新数据
			isRefresh = false;
			// On refresh the old rows are cleared only once new data has arrived.
			adapter.clear(); 
			downListView.onRefreshComplete();
		}
		// An empty first page shows the empty prompt. An empty later page sets isfinish and
		// removes the footer, so the scroll condition can no longer trigger a load. Otherwise the
		// rows go to the adapter and the footer's spinner is hidden.
		if (infos.items.size() == 0 && page==1){
			helper.PreferentialEmptyData();
		}else if(infos.items.size() == 0 && page!=1){
			isfinish=true;
			Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			if(footview!=null){
				list.removeFooterView(footview);
				footview=null;
			}
		}else {
			adapter.setData(infos.items);
			footview.setVisibility(View.INVISIBLE);
		}
	}
	/***下拉刷新***/
	@Override
	public void onRefresh() {
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The footer is removed and isfinish cleared so that paging can start again from
				// page 1.
				page=1;
				if(footview!=null){
					list.removeFooterView(footview);
					footview=null;
				}
				isfinish = false;
				isRefresh = true;
				getdata();
			}
		}, 1500);
	}
	@Override
	public void onLoadMore() {
	}
	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		page=1;
		adapter.clear();
		getdata();
	}
	/**获取商品推荐列表**/
	public void getdata(){
		isloading = true;
		DoRecommandProductScene scene = new DoRecommandProductScene();
		scene.doSceneRecommand(this, page,0);
	}
	private void setfootview()
	{
		if(footview==null)
		{
			footview=LayoutInflater.from(context).inflate(R.layout.bottom_progress, null);
			list.addFooterView(footview);
			// Setting the adapter again after adding the footer lets the footer show on Android
			// versions that accept footers only before setAdapter.
			list.setAdapter(adapter);			
		}
	}
	private void setlistview()
	{
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// 判断是否滚动到底部
					if (isfinish==false && footview!=null && firstItem+visableItem==totalItem && isloading==false) {
						footview.setVisibility(View.VISIBLE);
						page++;
						getdata();
					}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					 // Once finished, the stored positions stop updating.
					 if(isfinish==false)
					 {
						 firstItem = firstVisibleItem;
						 visableItem = visibleItemCount;
						 totalItem = totalItemCount;
					 }
				}
			});
	}
}
