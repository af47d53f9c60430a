/*
 * Shows the user's cards loaded page by page through DoMyCardScenes, with pull-to-refresh, scroll
 * paging and a loading prompt. init wires the list and sends the first request after a delay, and
 * OnSuccess or OnFailed then update the page counter, footer and prompt. Besides handing each page
 * to the adapter, it keeps every loaded card in cards, and the click handler reads that list to
 * fill the extras for MyCardInfoActivity. Pull-down and retry reset page, cards and the adapter
 * together, so the list positions and cards stay aligned.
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

import java.util.ArrayList;
import java.util.List;

import com.normevik.btlistview.PullDownListView;
import com.normevik.model.MyCardItem;
import com.normevik.model.MyCardItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;
import com.normevik.vcz.my.DoMyCardScenes;
import com.normevik.vcz.my.FollowMyCardAdapter;
import com.normevik.vcz.my.MyCardInfoActivity;

public class VipCardView implements OnSceneCallBack,PullDownListView.OnRefreshListioner,LoadingListener{
    View view;
   Activity context;
   PullDownListView downListView;
   ListView listView;
   int page=1;
   LoadingHelper helper;
   FollowMyCardAdapter adapter;
   MyCardItems infos;
   /**
    * Every card from each page since the last refresh or retry, in load order.
    */
   List<MyCardItem> cards=new ArrayList<MyCardItem>();
   int firstItem,visabelItem,totalItem;
   boolean isloading;
   boolean isfinish;
   View footview;
   boolean isRefresh;
   boolean isseckill=false;
    public VipCardView(Activity context) {
	super();
	this.context=context;
	view=context.getLayoutInflater().inflate(R.layout.vipcard_layout, null);
    }
    public View getView(){
	return this.view;
    }
    public void init(){
	downListView=(PullDownListView) view.findViewById(R.id.vipcard_pulldownlistview);
	listView=(ListView) view.findViewById(R.id.vipcard_listview);
	// The list from the pull-down view replaces the one found by id.
	listView=downListView.mListView;
	downListView.setRefreshListioner(this);
	helper=new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
	helper.SetListener(this);
        helper.ShowLoading();
        adapter=new FollowMyCardAdapter(context);
	setlistview();
	// The first request waits one second behind the loading prompt.
	new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                getdata();
            }
        }, 1000);
    }
    private void setdata(){
	helper.Hide();
	
	isloading=false;
    }
    @Override
    public void onRefresh() {
	Handler handler=new Handler();
	handler.postDelayed(new Runnable() {
	    
	    @Override
	    public void run() {
		isfinish=false;
		// After the 1.5 s delay paging restarts at page one. The footer is removed so a new one is
		// added on success.
		page=1;
		if(footview!=null){
		    listView.removeFooterView(footview);
		    footview=null;
		}
		isRefresh=true;
		getdata();
	    }
	}, 1500);
	
    }
    @Override
    public void onLoadMore() {
    }
    @Override
    public void OnFailed(int retcode, String retInfo,
            NetSceneBase netScene) {
   	isloading=false;
   	// Rolls back the increment made before a scroll load, so the same page is requested next time.
   	if(page>1){
   	    page--;
   	}
   	if(isRefresh){
   	    downListView.onRefreshComplete();
   	    isRefresh=false;
   	}
   	
   	// Code -2 shows a fixed message; other codes show the server's retInfo.
   	if(retcode==-2){
   	    
   	    helper.ShowErrorInfo("\u5f53\u524d\u7f51\u7edc\u4e0d\u901a\u7545\n\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
   	}else
               helper.ShowErrorInfo(retInfo);
       
    }
    @Override
    public void OnSuccess(Object object, NetSceneBase netScene) {
	isloading=false;
	infos=(MyCardItems) object;
	helper.Hide();
	// The footer is added, and the adapter attached, before the result is inspected.
	setfootview();
	if(isRefresh){
	    downListView.onRefreshComplete();
	    adapter.Clear();
	    // On refresh, cards is cleared along with the adapter so that old rows do not shift the
	    // click positions.
	    cards.clear();
	    isRefresh=false;
	}
	
	// An empty first page shows the empty-data prompt and adds nothing to cards.
	if(infos.items.size()==0&&page==1){
	    helper.PreferentialEmptyData();
	}else{
	
	    // Items are appended before the short-page check, so rows of the last page can still be
	    // clicked.
	    cards.addAll(infos.items);
	    // A page of fewer than ten items ends paging. For example, 4 items on page 2 set isfinish,
	    // show the finished toast and remove the footer.
	    if(infos.items.size()<10){
		if(page!=1){
		    Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
		}
		isfinish=true;
		adapter.setdata(infos.items);
		if(footview!=null){
		    listView.removeFooterView(footview);
		    footview=null;
		}
		
	    }else{
		adapter.setdata(infos.items);
	    }
	
	}
    }
    @Override
    public void OnRetryClick() {
	// Retry clears cards and the adapter together before asking for page one.
	page=1;
	adapter.Clear();
	cards.clear();
	helper.ShowLoading();
	getdata();
    }
    
    private void getdata(){
        DoMyCardScenes scene=new DoMyCardScenes();
	// Only the page number is passed here.
	scene.doScene(this, page);
    }
    
    private void setfootview(){
	// The footer is added only once, before setAdapter.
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
		// The next page is requested when the last row is in view and no request is running. For
		// example, totalItem 15 equals firstItem 8 plus visabelItem 7.
		if(!isfinish&&totalItem==(firstItem+visabelItem)&&!isloading){
		    isloading=true;
		    new Handler().postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            page++;
                            getdata();
                        }
                    }, 1000);
		}
	    }
	    
	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem,
		    int visibleItemCount, int totalItemCount) {
		// Once paging has finished, the recorded positions stay fixed.
		if(!isfinish){
		firstItem=firstVisibleItem;
		visabelItem=visibleItemCount;
		totalItem=totalItemCount;
		}
	    }
	});
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
		    long arg3) {
		Intent intent=new Intent();
		// Positions are shifted by one, so the row at position 1 reads element 0. The extras are
		// taken from the cards of all loaded pages.
		MyCardItem c=cards.get(index-1);
		// Numeric fields are turned into strings with +"", while the other fields are passed as
		// they are.
		intent.putExtra("id", c.id+"");
		intent.putExtra("cardNo", c.cardNo+"");
		intent.putExtra("cardImage", c.cardImage);
		intent.putExtra("companyId", c.companyId);
		intent.putExtra("companyName", c.companyName);
		intent.putExtra("userId", c.userId+"");
		intent.putExtra("username", c.username);
		intent.putExtra("phone", c.phone);
		intent.putExtra("address", c.address);
		intent.setClass(context, MyCardInfoActivity.class);
		context.startActivity(intent);
	    }
	});
    }

}
