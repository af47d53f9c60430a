/*
 * Builds one paged, pull-to-refresh news list for a category type: getdata issues a GetNewsScene
 * for the current page, and OnSuccess or OnFailed feed the adapter and the paging flags. The page,
 * isloading and isfinish fields are shared by the scroll listener, refresh and retry paths, which
 * decide when the next page is requested and when paging stops. Tapping a row opens
 * NewsInfoActivity with that article's id.
 */
package com.normevik.vcz.news;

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
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

public class NewsInformationView implements OnSceneCallBack, PullDownListView.OnRefreshListioner, LoadingListener
{
    
    int type;
    
    BaseActivity context;
    GetNewsItems infoItems;
    
    View view;
    LayoutInflater layoutInflater;
    
    ListView listView;
    PullDownListView downListView;
    
    NewsAdapter adapter;
    View footView;
    LoadingHelper helper;
    /**
     * One-based page number, incremented before a load-more request and rolled back on failure.
     */
    int page=1;
    /**
     * isfinish stops paging once a short page arrives; isloading blocks a second request while one
     * is in flight.
     */
    boolean isfinish;
    boolean isloading;
    
    /**
     * Last values from onScroll, read in onScrollStateChanged to tell whether the end of the list
     * is on screen.
     */
    int myFirstVisableItem;
    int myVisableItem;
    int myTotalItem;
    
    public NewsInformationView(BaseActivity context,int type)
    {
        this.context=context;
        this.type=type;
        layoutInflater =LayoutInflater.from(context);
        view=layoutInflater.inflate(R.layout.news_informationview_layout,null);
        init();
    }
    public View getView()
    {
        return view;
    }
    
    
    private void init()
    {
        adapter =new NewsAdapter(context);
        
        downListView=(PullDownListView) view.findViewById(R.id.news_pulldownlistview);
        helper =new LoadingHelper(context,view.findViewById(R.id.prompt_linear));
        helper.ShowLoading();
        helper.SetListener(this);
        listView=downListView.mListView;
        downListView.setRefreshListioner(this);
        // Only type 28 loads at construction; other types load only when getdata runs later,
        // directly or through retry or refresh.
        if(type==28){
            getdata();
        }
        
        setlistview();
    }
    
    @Override
    public void OnRetryClick()
    {
        helper.ShowLoading();
        page=1;
        adapter.Clear();
        getdata();
        
    }
    
    @Override
    public void onRefresh()
    {
        // The reset runs after 3 seconds, and onRefreshComplete is called right after getdata
        // issues its request, not when the data arrives.
        new Handler().postDelayed(new Runnable()
        {
            
            @Override
            public void run()
            {
                page=1;
                adapter.Clear();
                if(footView!=null)
                {
                    listView.removeFooterView(footView);
                }
                
                isfinish=false;
                getdata();
                downListView.onRefreshComplete();
            }
        }, 3000);
        
    }
    
    @Override
    public void onLoadMore()
    {
        
        
    }
    
    
    @Override
    public void OnFailed(int status, String info, NetSceneBase netScene)
    {
        // Rolling back lets the next scroll retry the same page: a failed page 4 returns page to
        // 3, so the next increment asks for 4 again. Only status -2 shows the error view.
        isloading=false;
        if(page>1)page--;
        if(status==-2)helper.ShowError();
        
    }
    
    @Override
    public void OnSuccess(Object data, NetSceneBase netScene)
    {
        helper.Hide();
        isloading=false;
        infoItems=(GetNewsItems) data;
        setfootview();
        // The page size threshold is 10: page 1 with no entries shows the empty view, and a page 3
        // of 7 entries marks the list finished, adds them, shows the finished toast and drops the
        // footer.
        if (infoItems.items.size() == 0 && page==1)
        {
            helper.ShowEmptyData();
            isfinish=true;
         
        }
        else if(infoItems.items.size() < 10)
        {
            isfinish=true;
            adapter.addItem(infoItems.items);
            if( page!=1)
                Toast.makeText(context, R.string.Data_Loading_Finished,Toast.LENGTH_SHORT).show();
            if(footView!=null)
                listView.removeFooterView(footView);
            
        }
        else{
            adapter.addItem(infoItems.items);
        }
        
        
    }
    
    
    public void getdata()
    {
        
        isloading=true;
        // Only types 28, 29 and 30 issue a request, each passing its own type number.
        GetNewsScene newsScene=new GetNewsScene();
        if(type==28)
        {
            newsScene.doScene(this,page,28);
            
            
        }
        else if(type==29)
        {
            newsScene.doScene(this, page, 29);
            
            
        }
        else if(type==30)
        {
            newsScene.doScene(this,page, 30);
            
            
        }
        
        
    }
    
    private void setlistview(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                
                // Position is shifted by one for the pull-down header.
                if(footView!=null&&arg1==footView)
                {
                    return;
                }
                context.startActivity(new Intent().putExtra("id",((GetNewsItem) adapter.getItem(arg2-1)).id) .setClass(context,NewsInfoActivity.class));
                
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1)
            {
                // For first 10, visible 5 and total 15 the sum equals the total, so the last row
                // is on screen.
                if(myFirstVisableItem+myVisableItem==myTotalItem)
                {
                    // State 2 is the AbsListView fling state, so a request waits until the fling
                    // ends.
                    if(!isfinish&&arg1!=2&&!isloading)
                    {
                        page++;
                        getdata();
                    }
                }
                
            }
            
            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
            {
                // After paging finishes, positions stop updating; the isfinish test in
                // onScrollStateChanged already blocks further requests.
                if(!isfinish)
                {
                    myFirstVisableItem=arg1;
                    myVisableItem=arg2;
                    myTotalItem=arg3;
                }
                
            }
        });
        
    }
    
    private void setfootview(){
        // Called on each success but adds the footer only once, before setAdapter, since older
        // platform versions require addFooterView to come first.
        if(footView==null){
            footView=layoutInflater.inflate(R.layout.bottom_progress,null);
            listView.addFooterView(footView);
            listView.setAdapter(adapter);
        }
        
    }
    
    
}
