/*
 * Base for views that inflate their own layout inside a host BaseActivity and report errors to the
 * user. The constructor forces portrait, inflates the subclass's layout and tags the root View
 * with this object. Subclasses supply the layout id and the show and hide hooks.
 */
package com.normevik.ui.view;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.normevik.vcz.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseView {
    protected BaseActivity context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    public abstract int GetLayoutId();
    private View view;
    public View GetView()
    {
        return view;
    }
    
    /**
     * GetLayoutId() runs here, before subclass field initializers, so an override must not read
     * subclass instance fields.
     */
    public BaseView(BaseActivity _context) {
        context = _context;
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        view = LayoutInflater.from(context).inflate(GetLayoutId(),null);
        // The tag lets code that holds only the View get back to its BaseView through getTag().
        view.setTag(this);
    }
    
    public abstract void OnViewHide();
    
    public abstract void OnViewShow();
    
    public void Backward()
    {
    }
    
    public void ReFresh()
    {
        
    }
    
    /**
     * Any status other than -2 or -1 shows info, and shows nothing at all when info is null or
     * empty.
     */
    public void ErrorAlert(int status, String info) {
        if (status == -2) {
            Toast.makeText(context, "当前网络不通畅，请检查网络连接!", Toast.LENGTH_SHORT).show();
        } else if (status == -1) {
            Toast.makeText(context, "数据解析出错，请稍后再试!", Toast.LENGTH_SHORT).show();
        } else {
            if (info != null && info.length() > 0) {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Unlike ErrorAlert, this never gives an empty message, because a missing info falls back to a
     * generic error text.
     */
    public String GetErrorInfo(int status, String info) {
        String errorinfo = "";
        if (status == -2) {
            errorinfo = "当前网络不通畅\n请检查网络连接!";
        } else if (status == -1) {
            errorinfo = "数据解析出错，请稍后再试!";
        } else {
            if (info != null && info.length() > 0) {
                errorinfo = info;
            } else
                errorinfo = "遇到错误，请稍后再试!";
        }
        return errorinfo;
    }
}
