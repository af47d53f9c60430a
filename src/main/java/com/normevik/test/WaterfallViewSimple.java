/*
 * Custom LinearLayout that shows items in equal-width columns inside a scrolling container,
 * waterfall style. initView stacks a progress bar, the scroll view holding one vertical
 * LinearLayout per column, and a loading label. addImage then places one page of items at a time,
 * dealing them round-robin across the columns, and onBottom from the scroll view advances
 * current_page and adds the next page. Items come either from image_filenames and texts, shown as
 * an image with a title strip, or, after setShowLayout, from wList maps bound into an inflated
 * layout. Each finished image load calls adaptTotalHeight.
 */
package com.normevik.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterfallViewSimple extends LinearLayout implements WaterfallSimpleScrollView.OnScrollListener{
	
	
	private WaterfallSimpleScrollView lazyScrollView;
	private LinearLayout waterfall_container;
	private ArrayList<LinearLayout> linearLayouts;
	/**
	 * Zero-based page index; with count items per page, page p covers indices p*count up to
	 * (p+1)*count - 1.
	 */
	private int current_page = 0;
	private int item_width;
	private int count=10;
	private int column=2;
	/**
	 * -1 selects the default image-and-title item; any other value is a layout resource set by
	 * setShowLayout, which switches items to wList data.
	 */
	private int layoutRes=-1;
	private ArrayList<HashMap<String, Object>> wList;
	
	private int verMargin,horMargin;
	private String[] arrs;
	private int[] arri;
	private TextView loadtext;
	private LinearLayout llProgressbar;
	private OnWaterfallScrollListener onWaterfallScrollListener;
	private OnTouchItemListener onTouchItemListener;
	private Context context;

	/**
	 * 图片url集合
	 */
	private List<String> image_filenames;
	/**
	 * 图片标题的集合
	 */
	private List<String> texts;
	@SuppressLint("NewApi")
	public WaterfallViewSimple(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}
	public WaterfallViewSimple(Context context) {
		super(context);
		this.context=context;
		init();
	}
	/**
	 * column is set before init, so the column layouts and item_width are built with it; the other
	 * constructors use the default of 2.
	 */
	public WaterfallViewSimple(Context context, int column) {
		super(context);
		this.context=context;
		this.column=column;
		init();
	}
	public WaterfallViewSimple(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		
		init();
	}
	public void setPicList(List<String> a) {
		image_filenames = a;
	}
	public void setPicTitleList(List<String> a){
		texts = a;
	}
	/**
	 * initView runs first and then both lists are replaced with empty ones, so setPicList and
	 * setPicTitleList only take effect when called after construction.
	 */
	public void init(){
		initView();
		image_filenames = new ArrayList<String>();
		texts = new ArrayList<String>();
	}
	public void initView() {
		
		llProgressbar = new LinearLayout(context);
		llProgressbar.addView(new ProgressBar(context));
		addView(llProgressbar);
		

		//在WaterfallScrollView内添加LinearLayout(waterfall_container)用于容纳瀑布图片
		lazyScrollView = new WaterfallSimpleScrollView(context);
		waterfall_container = new LinearLayout(context);
		lazyScrollView.addView(waterfall_container);
		lazyScrollView.getView();
		lazyScrollView.setOnScrollListener(this);
		addView(lazyScrollView);
		//底部添加一段加载提示文字
		loadtext = new TextView(context);
		loadtext.setText("Loading...");
		addView(loadtext);
		//item_width获取初始化
		item_width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/column;
		//初始化linearLayouts(多少列)等宽度的LinearLayout并添加到waterfall_container
		linearLayouts = new ArrayList<LinearLayout>();
		for (int i = 0; i < column; i++) {
			LinearLayout itemLayout = new LinearLayout(context);
			LayoutParams itemParam = new LayoutParams(item_width,LayoutParams.WRAP_CONTENT );  
			itemLayout.setOrientation(VERTICAL);  
			itemLayout.setLayoutParams(itemParam);
			
			linearLayouts.add(itemLayout);
			waterfall_container.addView(itemLayout);
		}
	}
	/**
	 * 设置每个瀑布项的边距
	 * @param verMaigin
	 * @param horMargin
	 */
	public void setItemsMargin(int verMaigin,int horMargin){
		// Applies half of each margin on every side of items already added, so neighbouring items
		// end up a full margin apart; items added later through addBitMapToImage get the full
		// margins instead.
		this.verMargin=verMaigin;
		this.horMargin=horMargin;
		for (LinearLayout  ll: linearLayouts){
			for (int i = 0; i < ll.getChildCount(); i++) {
				View view=ll.getChildAt(i);
				LayoutParams itemParam =(LayoutParams) view.getLayoutParams(); 
				itemParam.setMargins(horMargin/2, verMaigin/2, horMargin/2, verMaigin/2);	
				view.setLayoutParams(itemParam);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ViewGroup.LayoutParams vgp =  getLayoutParams();
		// Column width follows this view's actual width; when either margin is still zero, both
		// default to a thirtieth of it, e.g. 360 / 30 = 12.
		item_width = w / column;
		Log.v("onSizeChanged", "item_width" + item_width + "      " + vgp.width);
		for(LinearLayout ll : linearLayouts){
			LinearLayout.LayoutParams itemParam =(LinearLayout.LayoutParams) ll.getLayoutParams();
			itemParam.width = item_width;
			ll.setLayoutParams(itemParam);
		}
		if (verMargin == 0 || horMargin ==0){
			verMargin = horMargin = item_width / 30;
		}
	}
	
	/**
	 * Hides the progress bar and adds items current_page*count up to, but not including,
	 * (current_page+1)*count, stopping at the end of the data. Column j restarts at 0 on every
	 * page: with 2 columns, count 10 and 15 images, page 1 puts index 10 in column 0, 11 in column
	 * 1, and so on up to 14 in column 0.
	 */
	void addImage(int current_page, int count) {
		llProgressbar.setVisibility(GONE);
		int j = 0;
		//依次轮流添加到各列
		int imagecount = 0;
		if (layoutRes==-1){
			imagecount = image_filenames.size();
		}else{
			imagecount = wList.size();
		}
		for (int i = current_page * count; i < (current_page + 1) * count
				&& i < imagecount; i++) {
			if (layoutRes == -1){
				String title;
				// A missing or shorter title list yields an empty title, which getDefaultShowView
				// skips.
				if (texts!=null && texts.size() > i) {
					title = texts.get(i).toString();
				}else{
					title = "";
				}
				addBitMapToImage(image_filenames.get(i), title, j, i);
			}else{
				// In custom layout mode getShowView does not use the path and title; the index i
				// selects the wList row to bind.
				addBitMapToImage("", i + "", j, i);
			}
			j++;
			if (j >= column)
				j = 0;
		}
	}
	
	/**
	 * Shows the page held in current_page, so one call after the data is set fills the first page.
	 */
	public void showImage(){
		addImage(current_page, count);
	}
	
	/**
	 * @param current_page
	 * @param count
	 * @param imgs ArrayList:HashMap<String, Object>===path,name属性有值
	 */
	void addImage(int current_page, int count, ArrayList<HashMap<String, Object>> imgs) {
		// Adds every entry of imgs from index 0, cycling through the columns as above; each map
		// needs non-null path and name values, or toString throws NullPointerException.
		llProgressbar.setVisibility(GONE);
		int j = 0;
		int i=0;
		for (;i<imgs.size();i++ ) {
			addBitMapToImage(imgs.get(i).get("path").toString(), imgs.get(i).get("name").toString(), j, i);
			j++;
			if (j >= column)
				j = 0;
		}
	}
	
	
	/**
	 * 添加图片到图片显示容器层
	 * @param path 图片路径
	 * @param imageName 图片名称
	 * @param j  列
	 * @param i  序号
	 */
	private void addBitMapToImage(String path, String imageName, int j, int i){
		View view=getShowView(path, imageName, i);
		// The tag holds the item's absolute index, which a click listener can read back from the
		// view it receives.
		view.setTag(i);
		// The item is the RelativeLayout wrapper built by getShowView, and that wrapper is what
		// the click callback receives.
		LinearLayout.LayoutParams itemParam =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
		itemParam.setMargins(horMargin, verMargin, horMargin, verMargin);	
		view.setLayoutParams(itemParam);
		linearLayouts.get(j).addView(view);	
		//这里设置点击事件
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onTouchItemListener != null) {
					onTouchItemListener.onTouchItem(v);
				}
			}
		});
	}
	/**
	 * Only ever raised by adaptTotalHeight, never lowered, so the view height tracks the tallest
	 * column measured so far.
	 */
	int maxHeight=0;
	/**
	 * 动态设置瀑布流容器高度
	 * @return 各列中最大的getMeasuredHeight()值
	 */
	public int adaptTotalHeight(){
		
		// Uses each column's height from the last measure pass. The runnable reads maxHeight when
		// it runs, and runOnUiThread runs it at once when already on the UI thread, otherwise it
		// is queued.
		for (int i = 0; i < linearLayouts.size(); i++) {
			if (maxHeight < linearLayouts.get(i).getMeasuredHeight()) {
				maxHeight=linearLayouts.get(i).getMeasuredHeight();
			}
			((Activity) context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ViewGroup.LayoutParams vgp = getLayoutParams();
					// Params are null until the view has been added to a parent, in which case
					// nothing is resized.
					if (vgp!= null) {
						vgp.height = maxHeight;
						setLayoutParams(vgp);
					}
				}
			});
		}
		return maxHeight;
	}
	public View getShowView(String path, String title,int i){
		RelativeLayout rl=new RelativeLayout(context);
		
		if(layoutRes==-1){
			getDefaultShowView(path, title, rl);
		}else{
			//取自定义布局文件加载并转化为view对象
			View v=LayoutInflater.from(context).inflate(layoutRes, null);
			bindView(i, v);
			rl.addView(v);
		}
		
		return rl;
	}
	private void getDefaultShowView(String path, String title, RelativeLayout rl){
		ImageView imageView=new ImageView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The image is centred unscaled in the wrapper, and each completed load triggers
		// adaptTotalHeight so the view grows as bitmaps arrive; ImageLoader must already be
		// configured before displayImage is called.
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(layoutParams);
		ImageLoader.getInstance().displayImage(path, imageView, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				adaptTotalHeight();
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		rl.addView(imageView);
		if(title!=null&&!title.equals("")){
			TextView tv=new TextView(context);
			tv.setText(title);
			tv.setBackgroundColor(Color.argb(180, 180, 180, 180));
			tv.setTextColor(Color.WHITE);
			// Text size scales with column width, e.g. 360 / 30 = 12 scaled pixels.
			tv.setTextSize(item_width /30);
			tv.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams tvlayoutParams = new RelativeLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tv.setLayoutParams(tvlayoutParams);
			rl.addView(tv);
		}
	}
	
	/**
	 * 设置瀑布项布局模型
	 * @param data
	 * @param layout
	 * @param from
	 * @param to
	 */
	public void setShowLayout(ArrayList<HashMap<String, Object>> data,int layout,String[] from,int[] to){
		// from[i] names the map key whose value goes into the view with id to[i]; the loop in
		// bindView runs over to, so from needs at least as many entries.
		this.wList=data;
		this.layoutRes=layout;
		this.arrs=from;
		this.arri=to;
	}
	private void bindView(int position, View view) {  
        // position must be a valid index into wList, or get throws; a null row leaves the inflated
        // view unbound.
        Map dataSet = wList.get(position);  
        if (dataSet == null)return;  
          
        final String[] from = arrs;
        final int[] to = arri;
        
        final int count = to.length;  
          
        for (int i = 0; i < count; i++) {  
            final View v = view.findViewById(to[i]);  
            if (v != null) {  
                final Object data = dataSet.get(from[i]);  
                // A missing key binds as an empty string.
                String text = data == null ? "" : data.toString();  
                if (text == null) {  
                    text = "";  
                }  
                  
                boolean bound = false;  
                  
                if (!bound) {  
                    // Checkable views take a Boolean as their checked state; a Checkable that is
                    // also a TextView, such as a CheckBox, takes text instead, and any other
                    // Checkable throws.
                    if (v instanceof Checkable) {  
                        if (data instanceof Boolean) {  
                            ((Checkable) v).setChecked((Boolean) data);  
                        } else if (v instanceof TextView) {  
                            setViewText((TextView) v, text);  
        
                        } else {  
                            throw new IllegalStateException(v.getClass().getName() +  
                                    " should be bound to a Boolean, not a " +  
                                    (data == null ? "<unknown type>" : data.getClass()));  
                        }  
                    } else if (v instanceof TextView || v.getClass().isAssignableFrom(TextView.class)) {  
                        setViewText((TextView) v, text);  
        
                    } else if (v instanceof ImageView || v.getClass().isAssignableFrom(ImageView.class)) {  
                        if (data instanceof Integer) {  
                            setViewImage((ImageView) v, (Integer)data);  
        
                        } else {  
                            setViewImage((ImageView) v, text);  
        
                        }  
                    } else {  
                        // A view that is neither Checkable, TextView nor ImageView cannot be
                        // bound, and binding stops with an exception.
                        throw new IllegalStateException(v.getClass().getName() +  
                                " is not a " +  
                                 " view that can be bounds by this SimpleAdapter"); 
                    }  
                }  
            }  
        }  
    }  
	public  void setViewImage(ImageView v, String value) {  
		// Values starting with http load through ImageLoader and adapt the height when done;
		// anything else is first tried as a numeric resource id, e.g. "12", and on
		// NumberFormatException is used as a URI string.
		if(value.startsWith("http")){
		ImageLoader.getInstance().displayImage(value, v, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				adaptTotalHeight();
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		}else{
	        try {  
	            v.setImageResource(Integer.parseInt(value));  
	        } catch (NumberFormatException nfe) {  
	            v.setImageURI(Uri.parse(value));  
	        }    
		}
    }  
  
    public void setViewImage(ImageView v, int value) {  
        v.setImageResource(value);  
    }  
	public void setViewText(TextView v, String text) {  
        v.setText(text);  
    }  
	public int getColumn() {
		return column;
	}
	/**
	 * Only updates the stored value; the column layouts built in initView are not recreated, while
	 * later width and text-size math divides by the new value.
	 */
	public void setColumn(int column) {
		this.column = column;
	}
	public int getCurrent_page() {
		return current_page;
	}
	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}
	public int getCount() {
		return count;
	}
	/**
	 * Sets the number of items per page used by showImage and onBottom.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	
	@Override
	public void onBottom() {
		// The page index is advanced before loading, so the first bottom event after the initial
		// showImage loads page 1; the listener is told after the items are added.
		current_page++;
		addImage(current_page, count);
		Log.v("onBottom", "current_page: " + current_page + "   ");
		if(onWaterfallScrollListener!=null){
			onWaterfallScrollListener.onWaterfallBottom();
		}
	}
	@Override
	public void onTop() {
		if(onWaterfallScrollListener!=null){
			onWaterfallScrollListener.onWaterfallTop();
		}
	}
	@Override
	public void onScroll() {
		if(onWaterfallScrollListener!=null){
			onWaterfallScrollListener.onWaterfallScroll();
		}
	}
	
	public void setOnScrollListener(OnWaterfallScrollListener onWaterfallScrollListener) {
		this.onWaterfallScrollListener = onWaterfallScrollListener;
	}
	
	public void setOnTouchItemListener(OnTouchItemListener onTouchItemListener){
		this.onTouchItemListener=onTouchItemListener;
	}
	
	/**
	 * Callbacks forwarded from the scroll view's bottom, top and scroll events.
	 */
	public interface OnWaterfallScrollListener {
		void onWaterfallBottom();
		
		void onWaterfallTop();
		
		void onWaterfallScroll();
	}
	
	/**
	 * Receives the clicked item wrapper, whose tag is the item's index.
	 */
	public interface OnTouchItemListener {
		void onTouchItem(View view);
	}
	
	
}
