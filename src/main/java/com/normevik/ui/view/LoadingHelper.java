/*
 * Drives a prompt overlay inside a given root view through loading, error, empty and hidden
 * states. Each Show or Hide method records its state in cuState and sets the overlay's visibility,
 * text, spinner and refresh icon together. The overlay's click handler reads cuState, so a tap
 * reaches the LoadingListener only in the error and empty-with-refresh states.
 */
package com.normevik.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevik.vcz.R;

public class LoadingHelper {
    /**
     * Message that ShowLoading displays; SetLoadingTxt replaces it.
     */
    String loadingInfo="玩命加载中……";
    LinearLayout promptLayout;
    ProgressBar promptProgress;
    TextView promptText ;
    ImageView promptRefresh ;
    LoadingListener mlistener;
    public void SetListener(LoadingListener _listener)
    {
        mlistener = _listener;
    }
    /**
     * root must contain views with the ids prompt_linear, prompt_progress, prompt_text and
     * prompt_refresh.
     */
    public LoadingHelper(Context context,View root) {
        promptLayout = (LinearLayout)root.findViewById(R.id.prompt_linear);
        promptProgress= (ProgressBar)root.findViewById(R.id.prompt_progress);
        promptText = (TextView)root.findViewById(R.id.prompt_text);
        promptRefresh = (ImageView)root.findViewById(R.id.prompt_refresh);
        promptLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Taps in the Loading, EMPTY or Hide state, or with no listener set, do nothing.
                if(cuState==State.EMPYANDREFRESH && mlistener != null)
                {
                    mlistener.OnRetryClick();
                }
                else if(cuState == State.Error&& mlistener != null)
                {
                    mlistener.OnRetryClick();
                }
            }
        });
        // Ends in the Hide state, so cuState is set before the first click can arrive.
        Hide();
    }
    
    /**
     * Updates the text right away, even when not loading, and later ShowLoading calls reuse it.
     */
    public void SetLoadingTxt(String info)
    {
        loadingInfo = info;
        promptText.setText(loadingInfo);
    }
    
    enum State{
        Loading,EMPTY,Error,Hide,EMPYANDREFRESH
    }
    
    State cuState ;
    public void ShowLoading()
    {
        cuState = State.Loading;
        promptLayout.setVisibility(View.VISIBLE);
        promptText.setText(loadingInfo);
        promptProgress.setVisibility(View.VISIBLE);
        promptRefresh.setVisibility(View.INVISIBLE);
    }
    public void ShowError()
    {
        cuState = State.Error;
        promptLayout.setVisibility(View.VISIBLE);
        promptText.setText("当前网络不通畅\n请检查网络连接");
        promptRefresh.setVisibility(View.VISIBLE);
        promptProgress.setVisibility(View.INVISIBLE);
        
    }
    
    public void ShowErrorInfo(String info)
    {
        cuState = State.Error;
        promptLayout.setVisibility(View.VISIBLE);
        promptText.setText(info);
        promptRefresh.setVisibility(View.VISIBLE);
        promptProgress.setVisibility(View.INVISIBLE);
        
    }
    
    
    public void ShowEmptyData()
    {
        cuState = State.EMPTY;
        promptLayout.setVisibility(View.VISIBLE);
        promptText.setText("当前暂无数据！");
        // This text size of 20 stays in effect, because the other Show methods do not reset it.
        promptText.setTextSize(20);
        promptRefresh.setVisibility(View.GONE);
        promptProgress .setVisibility(View.GONE);
    }
    
    /**
     * INVISIBLE keeps the overlay's space in the layout, while Gone frees it; both record the Hide
     * state.
     */
    public void Hide()
    {
        cuState = State.Hide;
        promptLayout.setVisibility(View.INVISIBLE);
    }
    
    public void Gone()
    {
        cuState = State.Hide;
        promptLayout.setVisibility(View.GONE);
    }
    
    /**
     * Looks the same as ShowEmptyData but shows the refresh icon and records a state that the
     * click handler treats as retryable.
     */
    public void PreferentialEmptyData()
    {
        cuState = State.EMPYANDREFRESH;
        promptLayout.setVisibility(View.VISIBLE);
        promptText.setText("当前暂无数据！");
        promptText.setTextSize(20);
        promptRefresh.setVisibility(View.VISIBLE);
        promptProgress .setVisibility(View.GONE);
    }
}
