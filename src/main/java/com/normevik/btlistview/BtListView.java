/*
 * A frame that lays a loading prompt over a ListView and loads data page by page as the user
 * scrolls to the bottom. The callback creates one scene per page. LoadListData starts a scene only
 * when none is pending and the end has not been reached. The shared onsceneCallBack hides the
 * prompt, hands the reply to the callback and advances currentPageIndex. A page for which
 * OnDataReceived reports fewer than 10 items marks the end: the footer spinner is removed and
 * loading stops. ClearData and OnRetryClick go back to page 1 and drop the pending scene, so a
 * late reply is ignored. SetCallBack must be called before loading starts, and SetAdapter before
 * rows are tapped or a retry is made.
 */
package com.normevik.btlistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class BtListView extends FrameLayout implements LoadingListener
{
	ListView mListView;
	BtListviewCallBack mcallback;
    LoadingHelper mLoadingHelper;
    /**
     * Set once a short page arrives. It blocks every later LoadListData until ClearData resets it.
     */
    public boolean mIsHasLoadAll = false;
    final int DataSizePerPage =10;
    /**
     * Page number passed to the next doScene, starting at 1. It advances after each page that is
     * not an empty first page.
     */
    int currentPageIndex;
    Context context;
    
    View listFootView;

    /**
     * The request in flight; non-null means a load is pending. It also stays set after an empty
     * first page, which keeps scrolling from requesting again.
     */
    BtListScene scene;
    
    BtAdapter adapter;
    
	public BtListView(Context context) 
	{
		super(context);
		Init();
	}
	
	public BtListView(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		Init();
	}
	
	private void Init()
	{
		currentPageIndex=1;
		mIsHasLoadAll = false;
		context = getContext();
		LayoutParams newlayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		mListView = new ListView(context);
		mListView.setCacheColorHint(0);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		addView(mListView,newlayout);
		
		// The prompt is added after the list, so the FrameLayout draws it on top and it covers the
		// list until Hide is called.
		View mLoadView=LayoutInflater.from(context).inflate(R.layout.prompt_layout,null);
		mLoadingHelper = new LoadingHelper(context, mLoadView);
		mLoadingHelper.ShowLoading();
		mLoadingHelper.SetListener(this);
		addView(mLoadView, newlayout);
		
		InitListClick();
		SetupListScroll();
		InitListFootView();
	}

	public void StartLoading()
	{
		// Loads the first page without resetting the prompt, which Init already shows.
		LoadListData();
	}
	
	public void StartLoadingHelper()
	{
		// Shows the prompt again before loading, for use after ClearData empties the list.
		mLoadingHelper.ShowLoading();
        mLoadingHelper.SetListener(this);
		LoadListData();
	}
	
    private void LoadListData()
    {
    	// Scroll events fire repeatedly while the bottom is visible; this guard turns all but the
    	// first into no-ops until the reply clears scene.
    	if(null==scene && false==mIsHasLoadAll)
    	{
    		    // requestScene is captured so the wrapper can compare it with the field. A reply
    		    // from a scene that ClearData or OnRetryClick has replaced fails the check and is
    		    // dropped.
    		    final BtListScene requestScene = mcallback.CreateScene();
    		    scene = requestScene;
    		    scene.SetCallBack(new OnSceneCallBack()
    		    {
    		    	@Override
    		    	public void OnFailed(int status, String info, NetSceneBase netScene)
    		    	{
    		    		if(requestScene==scene) onsceneCallBack.OnFailed(status, info, netScene);
    		    	}
    		    	@Override
    		    	public void OnSuccess(Object data, NetSceneBase netScene)
    		    	{
    		    		if(requestScene==scene) onsceneCallBack.OnSuccess(data, netScene);
    		    	}
    		    });
    			scene.doScene(currentPageIndex);
    	}
    }
    
    public void ClearData()
    {
    	// Dropping the scene reference does not cancel a request already sent; its reply is
    	// ignored because it no longer matches the current scene.
    	scene=null;
    	mIsHasLoadAll=false;
    	currentPageIndex =1;
    }
    
    public void SetCallBack(BtListviewCallBack cb)
    {
    	mcallback=cb;
    }
    private void InitListClick()
    {
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    	{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
				// A tap on the footer row is ignored; its position is past the data.
				if(view==listFootView) return;
				// Position indexes the adapter directly because this view adds no header rows.
				Object tmpInfo= adapter.getItem(position);
				if(mcallback!=null)
				{
					mcallback.OnItemClick(position, tmpInfo);
				}
			}
		});
    }
    
    public void SetAdapter(BtAdapter adapter)
    {
    	mListView.setAdapter(adapter);
    	this.adapter=adapter;
    }
    
    private void SetupListScroll()
    {
    	 mListView.setOnScrollListener(new AbsListView.OnScrollListener()
    	 {
             @Override
             public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
             {
                 // Equality means the last row, including the footer, is on screen. For example,
                 // first 5 + visible 6 == total 11 triggers a load.
                 int lastItem = firstVisibleItem + visibleItemCount;
                 if (lastItem == totalItemCount)
                 {
                     // With only the footer and headers in the list there is no data yet, so
                     // nothing loads here; the first page comes from StartLoading. For example,
                     // total 1 with 1 footer gives 0.
                     if ((totalItemCount - mListView.getFooterViewsCount()-mListView.getHeaderViewsCount()) == 0)
                     {
                         return;
                     }
                     else
                     {  
                    	    LoadListData();
                         return;
                     }
                 }
             }
             @Override
             public void onScrollStateChanged(AbsListView arg0, int arg1)
             {
             }
         });
    }
    private void InitListFootView()
    {
    	// Adds the spinner footer only when there is none. After the end is reached it is removed
    	// and nulled, so the next successful load after a reset adds it back.
    	if(null==listFootView)
    	{
    		 listFootView = LayoutInflater.from(context).inflate(R.layout.bottom_progress, null);
             mListView.addFooterView(listFootView);
             // The adapter is set again so the list wraps it together with the footer just added.
             mListView.setAdapter(adapter);
    	}
    }
    
    OnSceneCallBack onsceneCallBack = new OnSceneCallBack() 
    {
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) 
		{
			 // currentPageIndex is not advanced, so a later scroll or retry requests the same page
			 // again.
			 scene=null;
	         mLoadingHelper.ShowError();
		}
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) 
		{
			mLoadingHelper.Hide();
            InitListFootView();
            int receiveLen = mcallback.OnDataReceived(data);
			// An empty first page shows the empty-data prompt and leaves scene set, so no further
			// page is requested until ClearData or a retry.
			if( 0 == receiveLen && currentPageIndex ==1 )
			{
				mLoadingHelper.ShowEmptyData();
			}
			else
			{
				scene=null; 
				// A short page ends paging: 7 items shows the toast and removes the footer. A full
				// page of 10 keeps paging, and an empty later page then ends it, because 0 < 10 on
				// page 2 or later takes this branch.
				if(receiveLen<10)
				{
					Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
					mIsHasLoadAll=true;
					if(listFootView!=null)
					{
						mListView.removeFooterView(listFootView);
						listFootView=null;
					}
				}
				currentPageIndex++;
			}
		}
	};

	@Override
	public void OnRetryClick() 
	{
			// Restarts at page 1 and clears the adapter so the reloaded first page does not pile
			// onto the old rows.
			mLoadingHelper.ShowLoading();
			// Restarts from page 1. Any pending scene is dropped here, so its reply is ignored and
			// a fresh request starts.
			currentPageIndex = 1;
			scene = null;
			adapter.ClearData();
			LoadListData();
	}
}
