/*
 * A reusable paged list: a FrameLayout that stacks a ListView under a prompt view showing loading,
 * error or empty states. LoadListData asks the NormalListviewCallBack for a new NormalListScene
 * for each page and calls doScene with the current page number and coordinate. Only the reply from
 * the current scene is handed to OnDataReceived, whose returned item count decides whether more
 * pages follow. Reaching the bottom of the list requests the next page. SetCallBack must come
 * before StartLoading, and SetAdapter before the first item click.
 */
package com.normevik.normallist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;

/**
 * 公用Listview控件
 */
public class NormalListView extends FrameLayout implements LoadingListener {
    ListView mListView;
    LoadingHelper mLoadingHelper;
    NormalAdapter adapter;
    OnSceneCallBack onsceneCallBack;
    NormalListviewCallBack mcallback;
    /**
     * The request in flight, or null when there is none; LoadListData starts a request only while
     * this is null, so it also serves as the busy flag.
     */
    NormalListScene scene;
    Context context;
    View listFootView;
    /**
     * Page number sent with the next request, starting at 1; it advances after every reply except
     * an empty first page.
     */
    int currentPageIndex;
    public int state=0;
    private String coordinate = null;
    /**
     * Once true, LoadListData does nothing until ClearData sets it back to false.
     */
    boolean mIsHasLoadAll = false;
    /**
     * A reply with fewer items than this is taken as the last page.
     */
    final int DataSizePerPage = 10;
   
    public void setState(int state){
    	this.state = state;
    }
    
    public int getState(){
    	return this.state;
    }
    
    /**
     * 配置经纬度的变量
     * @param coordinate
     */
    public void setCoordinate(String coordinate) {
    	// Used from the next doScene call on; null or empty makes LoadListData send its built-in
    	// default instead.
    	this.coordinate = coordinate;
 	}
    
    public NormalListView(Context context) {
        super(context);
        onsceneCallBack = new OnSceneCallBack() {
            @Override
            public void OnFailed(int status, String info, NetSceneBase scene) {
                // Clearing the scene without advancing the page lets a later scroll or retry
                // request the same page again.
                NormalListView.this.scene = null;
                mLoadingHelper.ShowError();
            }

            @Override
            public void OnSuccess(Object obj, NetSceneBase scene) {
                mLoadingHelper.Hide();
                // Puts the footer back if an earlier last page removed it.
                InitListFootView();
                int receiveLen = mcallback.OnDataReceived(obj);
                // An empty first page shows the empty prompt and leaves scene set, so scrolling
                // cannot start another request until ClearData or a retry clears it.
                if (receiveLen == 0 && currentPageIndex == 1){
                    mLoadingHelper.ShowEmptyData();
                }else{
                    NormalListView.this.scene = null;
                    // Example: page 3 returns 4 items. Since 4 < 10, a toast says loading is
                    // finished, mIsHasLoadAll is set and the footer is removed. A short page 1
                    // does the same without the toast.
                    if (receiveLen < DataSizePerPage) {
                        if (currentPageIndex != 1){
                            Toast.makeText(NormalListView.this.context, R.string.Data_Loading_Finished,
                                    Toast.LENGTH_SHORT).show();
                        }
                        mIsHasLoadAll = true;
                        if (listFootView != null) {
                            mListView.removeFooterView(listFootView);
                            listFootView = null;
                        }
                    }
                    currentPageIndex++;
                }
            }
        };

        Init();
    }

    public NormalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same handling as the one-argument constructor; this is the constructor used when the
        // view is inflated from XML.
        onsceneCallBack = new OnSceneCallBack() {
            @Override
            public void OnFailed(int status, String info, NetSceneBase scene) {
                NormalListView.this.scene = null;
                mLoadingHelper.ShowError();
            }

            @Override
            public void OnSuccess(Object obj, NetSceneBase scene) {
                mLoadingHelper.Hide();
                InitListFootView();
                int receiveLen = mcallback.OnDataReceived(obj);
                if (receiveLen == 0 && currentPageIndex == 1){
                    mLoadingHelper.ShowEmptyData();
                }else{
                    NormalListView.this.scene = null;
                    if (receiveLen < DataSizePerPage) {
                        if (currentPageIndex != 1){
                            Toast.makeText(NormalListView.this.context, R.string.Data_Loading_Finished,
                                    Toast.LENGTH_SHORT).show();
                        }
                        mIsHasLoadAll = true;
                        if (listFootView != null) {
                            mListView.removeFooterView(listFootView);
                            listFootView = null;
                        }
                    }
                    currentPageIndex++;
                }
            }
        };

        Init();
    }

    /**
     * 初始化列表和加载提示视图
     */
    private void Init() {
        currentPageIndex = 1;
        mIsHasLoadAll = false;
        context = getContext();
        LayoutParams newlayout = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mListView = new ListView(context);
        // A cache colour hint of 0 is transparent, so the list background is not painted solid
        // while scrolling.
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        Drawable d = getContext().getResources().getDrawable(R.drawable.cut_line);
        mListView.setDivider(d);
        mListView.setDividerHeight(1);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setScrollingCacheEnabled(false);
        addView(mListView,newlayout);

        // Same prompt layout as the footer; it is added after the list so it draws on top of it.
        View mLoadView = LayoutInflater.from(context).inflate(R.layout.prompt_layout, null);
        mLoadingHelper = new LoadingHelper(context, mLoadView);
        mLoadingHelper.ShowLoading();
        // Registering as listener routes the prompt's retry button to OnRetryClick.
        mLoadingHelper.SetListener(this);

        addView(mLoadView, newlayout);
        SetupListScroll();
        InitListFootView();
        InitListClick();
    }
    
    /**
     * mcallback must be set first, because LoadListData calls CreateScene on it.
     */
    public void StartLoading(){
        LoadListData();
    }
    
    /**
     * Returns the prompt to its loading state before requesting, for reloads after the list was
     * cleared or showed a result.
     */
    public void StartLoadingHelper(){
	       mLoadingHelper.ShowLoading();
	       mLoadingHelper.SetListener(this);
	       LoadListData();
    }
    
  /**
   * 加载数据
   */
    private void LoadListData() {
        if (scene == null && !mIsHasLoadAll) {
            // A new scene is made for every page, so each reply can be matched to the request that
            // caused it.
            final NormalListScene requestScene = mcallback.CreateScene();
            scene = requestScene;
            // The wrapper compares against the field when the reply arrives, so replies from
            // scenes dropped by ClearData or OnRetryClick, or replaced by a newer request, are
            // ignored.
            scene.SetCallBack(new OnSceneCallBack() {
                @Override
                public void OnFailed(int status, String info, NetSceneBase netScene) {
                    if (requestScene == scene) onsceneCallBack.OnFailed(status, info, netScene);
                }

                @Override
                public void OnSuccess(Object obj, NetSceneBase netScene) {
                    if (requestScene == scene) onsceneCallBack.OnSuccess(obj, netScene);
                }
            });
            if (coordinate != null && !"".equals(coordinate)) {
                scene.doScene(currentPageIndex, coordinate);
            } else {
            	scene.doScene(currentPageIndex, "116.863806,38.297615");
            }
        }
    }

    /**
     * 动作清空数据
     */
    public void ClearData(){
        // Dropping the scene reference does not cancel a request already sent; its reply is
        // ignored because it no longer matches the current scene.
        scene  = null;
        // Resets paging so the next load starts at page 1; adapter contents and the prompt view
        // are not touched.
        mIsHasLoadAll = false;
        currentPageIndex = 1;
    }


    /**
     * 设置回调
     */
    public void SetCallBack(NormalListviewCallBack cb) {
        mcallback = cb;
    }

    /**
     * 列表项点击
     */
    private void InitListClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up in the adapter stored by SetAdapter; the callback is
                // optional.
                Object tmpInfo = adapter.getItem(position);
                if (mcallback != null) {
                    mcallback.OnItemClick(position, tmpInfo);
                }
            }
        });
    }

    public void SetAdapter(final NormalAdapter ada) {
         mListView.setAdapter(ada);
        // Stored so InitListFootView can set it again after adding a footer.
        adapter = ada;
    }

    /**
     * 滚动监听
     */
    private void SetupListScroll() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            	// Example: 10 rows plus the footer with first 5 and 6 visible gives 5 + 6 = 11 =
            	// total, and 11 - 1 - 0 = 10 data rows, so it loads. This fires on every scroll
            	// callback at the bottom, and LoadListData's guard keeps it to one request at a
            	// time.
            	if (firstVisibleItem + visibleItemCount == totalItemCount
            			&& totalItemCount - mListView.getFooterViewsCount() - mListView.getHeaderViewsCount() != 0) {
            		LoadListData();
            	}
            }
        });
    }

    /**
     * 显示底部提示语
     */
    private void InitListFootView() {
        // Adds a footer only when none is present; setting the adapter again afterwards rebuilds
        // the list with the footer included.
        if (listFootView == null) {
            listFootView = LayoutInflater.from(context).inflate(R.layout.prompt_layout, null);
            mListView.addFooterView(listFootView);
            mListView.setAdapter(adapter);
        }
    }
    
    @Override
    public void OnRetryClick() {
        // Restarts from page 1: drops any pending scene so the reload is not blocked, and empties
        // the adapter before requesting.
        mLoadingHelper.ShowLoading();
        scene = null;
        currentPageIndex = 1;
        adapter.ClearData();
        LoadListData();
    }
}
