/*
 * Shows a paged, pull-to-refresh list of entries fetched through GetKillScene, inside a layout
 * that the host gets from getView after calling init. init wires the list, shows a loading prompt
 * and asks for page one after a short delay. Each request answers through OnSuccess or OnFailed,
 * which clear the shared isloading flag, adjust pageindex and update the prompt and footer.
 * Scrolling to the end asks for the next page until a short page sets isfinish, while pull-down or
 * retry start again from page one.
 */
package com.normevik.vcz.preferential;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;
import com.normevik.vcz.preferential.details.SecKillDetailActivity;

public class SecKillView implements PullDownListView.OnRefreshListioner,OnSceneCallBack,LoadingListener{
    Activity context;
    View view;
    PullDownListView downListView;
    ListView listView;
    LoadingHelper helper;
    /**
     * One-based page of the latest request. It is raised before a scroll load and lowered again on
     * failure, but never below 1.
     */
    int pageindex=1;
    FollowPreferencialListAdapter adapter;
    ActivityListViewModels infos;
    boolean isloading;
    boolean isSeckill=true;
    boolean isfinish;
    /**
     * Last values reported by onScroll. They stop updating once isfinish is set.
     */
    int firstItem,visableItem,totalitem;
    View footview;
    boolean isRefresh;
    public SecKillView(Activity context) {
	super();
	this.context=context;
	view=LayoutInflater.from(context).inflate(R.layout.seckill_layout, null);
    }
    public View getView(){
	return this.view;
    }
    public void init(){
	downListView=(PullDownListView) view.findViewById(R.id.seckill_pulldownlistview);
	listView=(ListView) view.findViewById(R.id.seckill_listview);
	// The list found by id is replaced by the pull-down view's own list, so every later call goes
	// to downListView.mListView.
	listView=downListView.mListView;
	downListView.setRefreshListioner(this);
	helper=new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
	helper.ShowLoading();
        helper.SetListener(this);
	// The adapter is attached to the list only in setfootview, after the first response arrives.
	adapter=new FollowPreferencialListAdapter(context, 26);
	setlistview();
	// The first request goes out one second later, while the loading prompt is on screen.
	new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                getdata();
            }
        }, 1000);
    }
    @Override
    public void onRefresh() {
	Handler handler=new Handler();
	handler.postDelayed(new Runnable() {
	    
	    @Override
	    public void run() {
		// After the 1.5 s delay the paging state is reset. The footer is dropped so setfootview
		// adds a new one on success, and isRefresh tells the callback to end the pull-down
		// animation.
		isfinish=false;
		if(footview!=null){
		    listView.removeFooterView(footview);
		    footview=null;
		}
		isRefresh=true;
		pageindex=1;
		getdata();
	    }
	}, 1500);
	
        
    }
    @Override
    public void onLoadMore() {
	
    }
    public void getdata(){
       GetKillScene scene=new GetKillScene();
       // Requests page pageindex with 26 as the second argument, and passes this view to receive
       // the result.
       scene.doKillerScene(this, pageindex, 26);
    }
    @Override
    public void OnFailed(int retcode, String retInfo,
            NetSceneBase netScene) {
	isloading=false;
	// A failed page 3 leaves pageindex at 2, so the next scroll asks for page 3 again.
	if(pageindex>1){
	    pageindex--;
	}
	if(isRefresh){
	    isRefresh=false;
	    downListView.onRefreshComplete();
	    
	}
	// Code -2 gets a fixed message; any other code shows retInfo.
	if(retcode==-2){
	    helper.ShowErrorInfo("\u5f53\u524d\u7f51\u7edc\u4e0d\u901a\u7545\n\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
	}else
        helper.ShowErrorInfo(retInfo);
    }
    @Override
    public void OnSuccess(Object object, NetSceneBase netScene) {
	isloading=false;
	infos=(ActivityListViewModels) object;
	setfootview();
	    helper.Hide();
	if(isRefresh){
	    isRefresh=false;
	    adapter.Clear();
	    downListView.onRefreshComplete();
	}
	// An empty first page shows the empty-data prompt. An empty later page falls into the
	// short-page branch below.
	if(infos.items.size()==0&&pageindex==1){
	    helper.PreferentialEmptyData();
	}else{
	// Fewer than ten items marks the last page. For example, 7 items on page 3 set isfinish, show
	// the finished toast and remove the footer, so no further scroll loads fire.
	if(infos.items.size()<10){
	    adapter.setdata(infos.items);
	    isfinish=true;
	    if(pageindex!=1){
		Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
	    }
	    if(footview!=null){
		listView.removeFooterView(footview);
		footview=null;
	    }
	    
	}else{
	    adapter.setdata(infos.items);
	}
	}
    }
    private void setfootview(){
	// The footer is inflated once and is added before setAdapter, which is the order ListView
	// needs on older Android versions.
	if(footview==null){
	    footview=LayoutInflater.from(context).inflate(R.layout.bottom_progress, null);
	    listView.addFooterView(footview);
	    listView.setAdapter(adapter);
	}
    }
    private void setlistview(){
	listView.setOnScrollListener(new AbsListView.OnScrollListener() {
	    
	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load starts when the scroll state changes while the last row is in view, e.g.
		// firstItem 20 plus visableItem 7 equals totalitem 27. isloading blocks a second request
		// until a callback clears it.
		if(!isfinish&&(firstItem+visableItem)==totalitem&&!isloading){
		    isloading=true;
		    new Handler().postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            // The page number is raised only when the request is actually sent. A
                            // failed request is rolled back in OnFailed, which also clears isloading.
                            pageindex++;
                            getdata();
                        }
                    }, 1000);
		}
	    }
	    
	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem,
		    int visibleItemCount, int totalItemCount) {
		if(!isfinish){
		    firstItem=firstVisibleItem;
		    visableItem=visibleItemCount;
		    totalitem=totalItemCount;
		}
		
	    }
	});
	
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
		    long arg3) {
		Intent intent=new Intent();
		// The click position is reduced by one before indexing the adapter's list.
		intent.putExtra("id", adapter.arrayList.get(index-1).id);
		intent.setClass(context, SecKillDetailActivity.class);
		context.startActivity(intent);
	    }
	});
    }
    @Override
    public void OnRetryClick() {
	helper.ShowLoading();
	// Retry restarts at page one with an emptied adapter.
	pageindex=1;
	adapter.Clear();
	getdata();
    }
}
