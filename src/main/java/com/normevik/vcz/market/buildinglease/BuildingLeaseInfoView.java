/*
 * Shows one paged, pull-to-refresh list of market posts, chosen by parentType (the category) and
 * type (1 for the first tab, 2 for the second). Every load goes through getdata, which starts the
 * matching scene request for pageIndex with this object as the callback. OnSuccess hands the page
 * to the adapter through putDate and then advances pageIndex. The flags isLoading, isRefreshing
 * and isFinished are shared by the scroll listener, refresh, retry and the callbacks. isLoading
 * blocks overlapping requests, and isFinished stops paging once a short page arrives.
 */
package com.normevik.vcz.market.buildinglease;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.market.ApplyJobListDto;
import com.normevik.vcz.market.ApplyJobListDtos;
import com.normevik.vcz.market.ApplyJobScene;
import com.normevik.vcz.market.BuildListDto;
import com.normevik.vcz.market.BuildListDtos;
import com.normevik.vcz.market.BuildScene;
import com.normevik.vcz.market.RecruitListDto;
import com.normevik.vcz.market.RecruitListDtos;
import com.normevik.vcz.market.RecruitScene;
import com.normevik.vcz.market.SecondhandListDto;
import com.normevik.vcz.market.SecondhandListDtos;
import com.normevik.vcz.market.SecondhandScene;
import com.normevik.vcz.market.detail.ApplyJobDetailActivity;
import com.normevik.vcz.market.detail.BuildDetailActivity;
import com.normevik.vcz.market.detail.RecruitDetailActivity;
import com.normevik.vcz.market.detail.SecondhandDetailActivity;

import java.util.ArrayList;

public class BuildingLeaseInfoView implements  PullDownListView.OnRefreshListioner, LoadingListener ,OnSceneCallBack{

	BaseActivity context;
	int type;
	int parentType;
	
	
	PullDownListView downListView;
	
	FollowBuildingAdapter adapter;
	
	View view;
	LayoutInflater layoutInflater;
	
	//翻页数
	int pageIndex = 1;
	/**
	 * Page size used to detect the last page: a page with fewer items than this ends paging.
	 */
	int DataSizePerPage = 10;
	boolean isFinished = false;
	
	boolean isLoading;
	private Message msg;
	private static final int getLocationSuccess  = 0;
	/**
	 * Created without a looper argument, so it runs on the thread that builds the view. A
	 * getLocationSuccess message calls doLoadMore, and onRefresh posts its delayed reset on this
	 * handler.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
				case getLocationSuccess:{
					
					
					doLoadMore();
					break;
				}
				default: break;
			}	
		}
	};
	
	
	private boolean isRefreshing = false;
	LoadingHelper loadingHelper;
	/** 载入更多的视图*/
	View listFootView;
	
	PullDownListView mPullDownView;
	ListView listView;
	
	/** Loading提示信息*/
	LoadingHelper helper;
	
	BuildingLeaseItems leaseItems;
	GeoPoint point;
	public BuildingLeaseInfoView(BaseActivity context,int type,int parentType) {
		this.context = context;
		this.type = type;
		this.parentType = parentType;
		layoutInflater = LayoutInflater.from(context);
		view = layoutInflater.inflate(R.layout.building_lease_info_view, null);
		init();
	}
	
	private void init(){
		mPullDownView = (PullDownListView) this.view.findViewById(R.id.lease_pulldown_listview);
		mPullDownView.setRefreshListioner(this);
		
		loadingHelper = new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		loadingHelper.ShowLoading();
		loadingHelper.SetListener(this);
		listView = mPullDownView.mListView;
		
		adapter = new FollowBuildingAdapter(context,parentType,type);
		listView.setAdapter(adapter);
		// Only the first tab loads at construction. The activity starts the second tab's load when
		// that page is selected.
		if(type==1)	
			onRefresh();
		SetupListScroll();
		
	}
	
	public View getView(){
		return view;
	}
	
	private void doLoadMore()
	{
		if (isFinished)
			return;
		
		// The full loading prompt appears only for a first page that does not come from a pull
		// refresh.
		if (pageIndex == 1 && !isRefreshing)
		{
			loadingHelper.ShowLoading();
		}
		
		if(isRefreshing && adapter != null)
			adapter.Clear();
		
		getdata();
	}	
	
	public void getdata(){
		// Stops repeated scroll callbacks from sending the same page twice. OnSuccess and OnFailed
		// clear the flag.
		if (isLoading)
			return;
		
		isLoading = true;
		
		BuildingLeaseScene buildingLeaseScene = new BuildingLeaseScene();
		// Each category and tab pair selects a scene. Jobs use RecruitScene for type 1 and
		// ApplyJobScene for type 2. The other categories pass one of two codes to their scene
		// depending on whether type is 1.
		if(parentType == 0){
			if(type == 1){
				RecruitScene scene = new RecruitScene();
				scene.doScene(this, pageIndex);
			}else if(type == 2){
				ApplyJobScene scene = new ApplyJobScene();
				scene.doScene(this, pageIndex);
			}
		}else if(parentType == 1){
			BuildScene scene = new BuildScene();
			scene.doScene(this, pageIndex,type == 1?71:70);
			
		}else if(parentType == 2){
			SecondhandScene scene = new SecondhandScene();
			
			scene.doScene(this, pageIndex, type == 1?72:73);
		}else if(parentType == 3){
			BuildScene scene = new BuildScene();
			scene.doScene(this, pageIndex,type == 1?72:77);
		}
	}
	
	//滑动到底部刷新
	private void SetupListScroll()
	{
		//实现滚动监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				//拖到最后，才刷新
				if(firstVisibleItem + visibleItemCount == totalItemCount)
				{
					// If the only rows are header and footer rows, there is no data yet, so
					// nothing is paged.
					if(totalItemCount - listView.getFooterViewsCount() - listView.getHeaderViewsCount() == 0)return;
					
					//加载更多
					if(!isFinished)
						getdata();
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The loading footer row follows the data rows and has no item behind it.
				if(position-1 >= adapter.arrayList.size())
					return;
				Intent intent = new Intent();
				if(BuildingLeaseInfoView.this.parentType == 0){
					if(BuildingLeaseInfoView.this.type == 2){
						// The clicked item is cast to the DTO type that this view's scene returns,
						// and its id is sent as a string.
						intent.putExtra("id",((ApplyJobListDto)adapter.arrayList.get(position-1)).id+"");
						intent.setClass(context, ApplyJobDetailActivity.class);
						context.startActivity(intent);
					}else if(BuildingLeaseInfoView.this.type == 1){
						intent.putExtra("id", ((RecruitListDto)adapter.arrayList.get(position-1)).id+"");
						intent.setClass(context, RecruitDetailActivity.class);
						context.startActivity(intent);
					}
				}else if(BuildingLeaseInfoView.this.parentType == 1){
					intent.putExtra("type", BuildingLeaseInfoView.this.type);
					intent.putExtra("id", ((BuildListDto)adapter.arrayList.get(position-1)).id+"");
					intent.setClass(context, BuildDetailActivity.class);
					intent.putExtra("isBuy",false);
					context.startActivity(intent);
				}else if(BuildingLeaseInfoView.this.parentType == 2){
					intent.putExtra("type", BuildingLeaseInfoView.this.type);
					intent.putExtra("id", ((SecondhandListDto)adapter.arrayList.get(position-1)).id+"");
					intent.setClass(context, SecondhandDetailActivity.class);
					context.startActivity(intent);
				}else if(BuildingLeaseInfoView.this.parentType == 3){
					// Building sales open the same detail screen as rentals, but with type codes 5
					// or 6 and isBuy set to true.
					intent.putExtra("type", BuildingLeaseInfoView.this.type == 1?5:6);
					intent.putExtra("isBuy", true);
					intent.putExtra("id", ((BuildListDto)adapter.arrayList.get(position-1)).id+"");
					intent.setClass(context, BuildDetailActivity.class);
					context.startActivity(intent);
				}
			}
		});
	}
	
	private void initListFootView()
	{
		// The footer is added once after the first successful load. The null check stops it being
		// added twice, and putDate or a refresh sets it back to null when removing it.
		if(listFootView == null)
		{
			listFootView = context.getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listView.addFooterView(listFootView);
		}
	}
	

	@Override
	public void onRefresh() {
		// After 500 ms this resets paging to the first page, removes the footer, clears the
		// adapter and loads again. It ends the pull animation as soon as the request starts,
		// without waiting for the response.
		mHandler.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					isRefreshing = true;
					isFinished = false;
					pageIndex = 1;
					
					if(listFootView != null)
					{
						listView.removeFooterView(listFootView);
						listFootView = null;
					}
					
					adapter.Clear();
					doLoadMore();					
					mPullDownView.onRefreshComplete();
				}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {

		// Both flags are cleared so that the retry button or the next scroll can request again;
		// isFinished is left as it was.
		isLoading = false;
		isRefreshing = false;
		
		loadingHelper.ShowErrorInfo(context.GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isLoading = false;
		loadingHelper.Hide();
		isRefreshing = false;
		// The footer is added before putDate, which removes it again when the page turns out to be
		// the last one.
		initListFootView();
		
		// Any scene other than these three is treated as returning SecondhandListDtos.
		if(netScene instanceof ApplyJobScene ){
		
			putDate(((ApplyJobListDtos)data).items);
		}else if(netScene instanceof RecruitScene){
			
			putDate(((RecruitListDtos)data).items);
		}else if(netScene instanceof BuildScene){
			
			putDate(((BuildListDtos)data).items);
		}else {
			
			putDate(((SecondhandListDtos)data).items);
		}
		
		// Incremented only after putDate, so putDate still sees the number of the page just
		// received.
		pageIndex++;
	}
	
	private void putDate(ArrayList<?> items){
		adapter.setData(items);
		
		// On page 1, zero items shows the empty prompt and leaves isFinished unset. Page 3 with 4
		// items (fewer than 10) shows the finished toast, sets isFinished and removes the footer.
		// Page 1 with 4 items finishes without a toast.
		if(items.size() == 0 && pageIndex == 1)
		{
			loadingHelper.ShowEmptyData();
		}
		else if(items.size() < DataSizePerPage)
		{
			if(pageIndex != 1)
			{
				Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			
			isFinished = true;
			
			if(listFootView != null)
			{
				listView.removeFooterView(listFootView);
				listFootView = null;
			}
			
		}
	}

	@Override
	public void OnRetryClick() {
		// Retry restarts from page 1 with isRefreshing false, so doLoadMore shows the loading
		// prompt again.
		isFinished = false;
		pageIndex = 1;
		isRefreshing = false;
		
		if(adapter != null)
			adapter.Clear();
		
		doLoadMore();
	}

}
