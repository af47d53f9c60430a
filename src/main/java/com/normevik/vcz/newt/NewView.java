/*
 * Wraps one inflated grid layout as a page of news items and loads data through GetNewsScene
 * requests, which call back into OnSuccess or OnFailed. On construction it shows the loading
 * prompt, starts a request at once only for type 28, then fills the grid from local test data.
 * Paging shares the fields page, isloading and isfinish. Scrolling to the end requests page + 1,
 * success appends items and marks the list finished when a page returns fewer than 10, and failure
 * steps page back so the same page is requested again. Retry and pull-to-refresh restart from page
 * 1 with a cleared adapter.
 */
package com.normevik.vcz.newt;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.test.DataLoader;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.mall.MallDetail;
import com.normevik.vcz.news.GetNewsItem;
import com.normevik.vcz.news.GetNewsItems;
import com.normevik.vcz.news.GetNewsScene;
import com.normevik.vcz.news.NewsAdapter;

import java.util.ArrayList;

public class NewView implements OnSceneCallBack, PullDownListView.OnRefreshListioner, LoadingListener{

    View view;
    int type;

//    我的News  数据源
    GetNewsItems infoItems;

//    我的Adapter 
    NewsAdapter adapter;

    BaseActivity context;
    
    LayoutInflater layoutInflater;

    LoadingHelper helper;
    
    GridView listView;

    /**
     * Page number of the latest request, starting at 1; it is raised before each load-more request
     * and lowered again on failure.
     */
    int page = 1;
    /**
     * Set once a page returns fewer than 10 items; it stops scroll tracking and further load-more
     * requests until a refresh clears it.
     */
    boolean isfinish;
    View footView;

    int myFirstVisableItem;
    int myVisableItem;
    int myTotalItem;

    /**
     * True while a request is outstanding, so the scroll listener does not fire a second request
     * at the same end of the list.
     */
    boolean isloading;
    
    public NewView(BaseActivity context, int type){
        super();
        this.context = context;
        this.type = type;   //TODO:type的作用
        layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.new_view_layout, null);
        init();
        
    }
    public View getView(){
        return view;
    }    
    
    private void init(){// 初始化,设置参数, 准备好等待数据
        adapter = new NewsAdapter(context);
        helper = new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
        helper.ShowLoading();
        helper.SetListener(this);//初始化读取提示
        listView = (GridView)view.findViewById(R.id.news_listview);
        // Only type 28 requests data at construction; other types wait for an outside getdata()
        // call.
        if(type==28){
            getdata();
        }
        setlistview();
        setdata();
    }

    // 用本地测试数据填充列表
    private void setdata(){
        helper.Hide();
        isloading = false;
        GetNewsItem item = new GetNewsItem();
        infoItems = new GetNewsItems();
        infoItems.items = new ArrayList<GetNewsItem>();
        ArrayList<GetNewsItem> items = infoItems.items;
        try {
            // An exception from the test data loader is printed and swallowed, leaving the list
            // empty.
            items.addAll(DataLoader.testData2(item));
        } catch (Exception e) {
            e.printStackTrace();
        }  
        adapter.addItem(items);
        setfootview();
    }
    
    //实现接口 LoadingListener
    @Override
    public void OnRetryClick() {
        helper.ShowLoading();
        // Starts over from page 1 with an empty adapter, so a retry never duplicates earlier
        // items.
        page = 1;
        adapter.Clear();
        getdata();
    }
    
    //实现接口 OnRefreshListioner
    @Override
    public void onRefresh() {
        // The reset runs 3000 ms later, so the old items stay visible until then; clearing
        // isfinish lets load-more work again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                page = 1;
                adapter.Clear();
                isfinish = false;
                getdata();
            }
        }, 3000);
    }
    @Override
    public void onLoadMore() {
        
    }

    //实现接口OnSceneCallBack

    @Override
    public void OnFailed(int status, String info, NetSceneBase netScene) {
        isloading = false;
        // Stepping back means the next scroll to the end asks for the same page again; page 1 is
        // never lowered.
        if (page > 1) {
            page--;
        }
        // Only status -2 shows the error prompt; any other failure leaves the screen as it was.
        if(status==-2){
        helper.ShowError();
        }
    }

    @Override
    public void OnSuccess(Object data, NetSceneBase netScene) {
        helper.Hide();
        isloading = false;
        infoItems = (GetNewsItems) data;
        setfootview();
        // Example: page 3 returning 4 items is appended, marks the list finished and shows the
        // finished toast; page 1 returning 0 items shows the empty prompt instead.
        if (infoItems.items.size() == 0 && page == 1) {
            helper.ShowEmptyData();//加载无数据
            isfinish = true;
        } else {
            if (infoItems.items.size() < 10) {
                isfinish = true;
                adapter.addItem(infoItems.items);
                if (page != 1) {
                    Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
                }
            } else {
                adapter.addItem(infoItems.items);
            }
        }
        
    }
    
    //创建新闻数据请求
    public void getdata() 
    {
        // Set before the request so the scroll listener skips further loads until OnSuccess or
        // OnFailed clears it.
        isloading = true;
        GetNewsScene scene;

        scene = new GetNewsScene();
        scene.doScene(this, page, type);
    }

    private void setlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item opens MallDetail with no extras, whatever position was tapped.
                Intent intent;
                    intent = new Intent();
                    intent.setClass(context, MallDetail.class);
                    context.startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 滚动到底部且未在快速滑动时加载下一页
                if(myFirstVisableItem+myVisableItem==myTotalItem){
                    if(!isfinish&&scrollState!=AbsListView.OnScrollListener.SCROLL_STATE_FLING&&!isloading){
                        page++;
                        getdata();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions stop updating once the list is finished, so the end check keeps its
                // last values.
                if(!isfinish)
                {
                    myFirstVisableItem = firstVisibleItem;
                    myVisableItem = visibleItemCount;
                    myTotalItem = totalItemCount;
                }
            }
        });
    }
    
    private void setfootview(){
        // footView doubles as a once-only flag: the first call attaches the adapter to the grid,
        // and later calls do nothing.
        if (footView == null) {
            footView = layoutInflater.inflate(R.layout.bottom_progress, null);
            listView.setAdapter(adapter);
        }
    }
    
}
