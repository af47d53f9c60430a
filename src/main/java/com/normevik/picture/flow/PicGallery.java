/*
 * A Gallery for paging through full-screen images with zoom. Whenever the selected view's Integer
 * tag changes, it updates a CircleIndicator. Pinch zoom comes from the touch listener, and the
 * GestureDetector handles the double-tap zoom toggle and single-tap callback. onScroll pans an
 * image zoomed beyond the screen until it reaches an edge, then lets the gallery scroll, and a
 * long drag is saved in kEvent as a page turn. On finger up, onTouchEvent replays that turn as a
 * key press and snaps an over-panned image back. setOnSingleClick is needed before the first
 * single tap, since onSingleTapConfirmed calls the interface directly.
 */
package com.normevik.picture.flow;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Gallery;

public class PicGallery extends Gallery
{
    CircleIndicator mCircleIndicator;
    /**
     * Checks the selection again after a scroll has settled, since the selected item can change
     * after the finger stops.
     */
    private Runnable checkPositionChangeRunnable = new Runnable() {
        public void run() {
        	checkPositionChanged();
        }
    };
    
    PicGalleryInterface galleryInterface;// 接口用于点击返回
	
    /**
     * Starts at -1, so the first check with a selected view reports a change.
     */
    private int currentposition = -1; 

    public PicGallery(Context context) 
    {
        super(context);
        Init();
    }

    public PicGallery(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        Init();
    }

    public PicGallery(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        Init();
    }

    public void SetCircleIndicator(CircleIndicator circleIndicator)
    {
        mCircleIndicator = circleIndicator;
    }

    private void OnPositionChanged(int oldposition,int newposition)
    {
        if(mCircleIndicator != null)
            mCircleIndicator.setCurrentItem(newposition);
    }

    private void checkPositionChanged()
    {
        int oldPosition = currentposition;
        currentposition = getCurrentPosition();
        if(oldPosition != currentposition)
            OnPositionChanged(oldPosition,currentposition);
    }

	private int getCurrentPosition()
    {
        View v = this.getSelectedView();
        // The selected view's tag is read as an Integer position; -1 means nothing is selected.
        return v == null ? (-1) : (Integer)v.getTag();
    }
	
	private GestureDetector gestureScanner; 
	
	private void Init()
    {
    	this.setVerticalFadingEdgeEnabled(false);
    	this.setHorizontalFadingEdgeEnabled(false);
    	this.setDetector(new GestureDetector(this.getContext(), new DoubleTopScaleGesture()));
    	WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
    	 // These start as the display size; onSizeChanged replaces them with the view's own size.
    	 screenWidth = windowManager.getDefaultDisplay().getWidth();
    	 screenHeight = windowManager.getDefaultDisplay().getHeight();
    	 
        this.setOnTouchListener(new View.OnTouchListener() 
		{
        	// Finger distance at the first two-finger move, and image scale at touch down; both
        	// are kept between events of one gesture.
        	float baseValue;
        	float originalScale;
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				View view = PicGallery.this.getSelectedView();
				if (view instanceof ScalebleImageView) {
					imageView = (ScalebleImageView) view;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						baseValue = 0;
						originalScale = imageView.getScale();
					}
					// Example: fingers 200 px apart on the first move set the baseline; at 300 px
					// with a starting scale of 1.0, zoomTo gets 1.5. Since x = X0 - X1, getX(1) +
					// x equals getX(0), so zooming centres on the first pointer.
					if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
						float x = event.getX(0) - event.getX(1);
						float y = event.getY(0) - event.getY(1);
						float value = (float) Math.sqrt(x * x + y * y);
						if (baseValue == 0) {
							baseValue = value;
						} else {
							float scale = value / baseValue;
							imageView.zoomTo(originalScale * scale, event.getX(1)+ x, event.getY(1) + y);
						}
					}
				}
				// Returning false lets the Gallery handle the same touch as well.
				return false;
			}
		});
    }
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		screenWidth = w;
		screenHeight = h;
	}
	
    /**
     * 双击缩放，单击返回
     */
    private class DoubleTopScaleGesture  extends GestureDetector.SimpleOnGestureListener
    {
    	 @Override
         public boolean onDoubleTap(MotionEvent e)
         {
    		 View view = PicGallery.this.getSelectedView();
   			 if (view instanceof ScalebleImageView)
   			 {
   				ScalebleImageView imageView = (ScalebleImageView) view;
   				// Toggles between the minimum and maximum zoom: above the minimum goes back to it,
   				// otherwise goes to the maximum.
   				if (imageView.getScale() > imageView.getMiniZoom()) {
   					imageView.zoomTo(imageView.getMiniZoom());
   		     	} else {
   		     		imageView.zoomTo(imageView.getMaxZoom());
   		     	}
   			 }
             return true;
         }
    	 
    	 @Override
    	 public boolean onSingleTapConfirmed(MotionEvent e) {
    		 galleryInterface.PicOnclick();
    		 return true;
    	 }
     }
    
    public void setDetector(GestureDetector dectector) {
		gestureScanner = dectector;
	}
    
    /**
     * 图片矩阵的值
     */
    float[] v = new float[9];
    private ScalebleImageView imageView;
	int screenHeight;
	int screenWidth;
	public static final int KEY_INVALID = -1;
	/**
	 * Page turn saved during scrolling, as a DPAD key code or KEY_INVALID.
	 */
	int kEvent = KEY_INVALID;
	
	/**
	 * 重写滚动事件
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Checks now, then keeps one set of delayed checks at 100, 300 and 1000 ms;
		// removeCallbacks drops the ones posted by earlier scroll events.
		checkPositionChanged();
		this.removeCallbacks(checkPositionChangeRunnable);
		postDelayed(checkPositionChangeRunnable, 100);
		postDelayed(checkPositionChangeRunnable, 300);
		postDelayed(checkPositionChangeRunnable, 1000);
		Log.d("test", "onscroll");
		View view = this.getSelectedView();
		
		if (view instanceof ScalebleImageView) {
			// 判断滑动手势
			float xdistance = calXdistance(e1, e2);

			// A drag over a quarter of the width queues a page change, applied on finger up unless
			// the latest move panned the image.
			float min_distance = screenWidth / 4.0f;
			// isScrollingLeft is true when the finger moved right. Example: on a 1080 px view the
			// threshold is 270; a drag from x 100 to 450 covers 350, so kEvent becomes DPAD_LEFT.
			if (isScrollingLeft(e1, e2) && xdistance > min_distance) {
				kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			} else if (!isScrollingLeft(e1, e2) && xdistance > min_distance) {
				kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			} else {
				kEvent = KEY_INVALID;
			}

			imageView = (ScalebleImageView) view;
			Matrix m = imageView.getImageMatrix();
			m.getValues(v);
			// Displayed size is the current scale times the image's own size.
			float width = imageView.getScale() * imageView.getImageWidth();
			float height = imageView.getScale() * imageView.getImageHeight();
			// Only an image larger than the screen on either axis is panned; otherwise the gallery
			// scrolls.
			if (((int) width > screenWidth)
					|| (((int) height > screenHeight))) {
				float left = v[Matrix.MTRANS_X];
				float right = left + width;

				Rect r = new Rect();
				imageView.getGlobalVisibleRect(r);
				// Positive distanceX means the finger moved left. The image pans while the view's
				// left edge is at or past 0 and the image's right edge has not come inside the
				// screen; after that the gallery scrolls.
				if (distanceX > 0) {
					if (r.left <= 0 && !(right < screenWidth)) {
						kEvent = KEY_INVALID;
						imageView.postTranslate(-distanceX, -distanceY);
					} else {
						super.onScroll(e1, e2, distanceX, distanceY);
					}
				} else if (distanceX < 0) {
					// The mirror case for a finger moving right, checking the view's right edge
					// and the image's left edge.
					if (r.right >= screenWidth && !(left > 0)) {
						kEvent = KEY_INVALID;
						imageView.postTranslate(-distanceX, -distanceY);
					} else {
						super.onScroll(e1, e2, distanceX, distanceY);
					}
				}
			} else {
				super.onScroll(e1, e2, distanceX, distanceY);
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
		}

		return false;
	}

	/**
	 * 判断左右滑动
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	/**
	 * 得到滑动的距离
	 */
	private float calXdistance(MotionEvent e1, MotionEvent e2) {
		return Math.abs(e2.getX() - e1.getX());
	}

	/**
	 * 快速滑动事件
	 */
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
         
        // Returns false without calling the Gallery's fling, so flings do not move pages; page
        // turns come only from kEvent on finger up.
        return false;
	}
	 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       if (gestureScanner != null) {
    		// The detector sees every event first, so taps and double taps are found alongside
    		// scrolling.
    		gestureScanner.onTouchEvent(event);
       }
       
       switch (event.getAction()) {
       case MotionEvent.ACTION_UP:
    	   View view = this.getSelectedView();
    	   if (view instanceof ScalebleImageView) {    		   
    		   checkPositionChanged();
    		   if (kEvent != KEY_INVALID) {
    			   // Replays the saved direction as a key press so the gallery moves one item,
    			   // then clears it.
    			   this.onKeyDown(kEvent, null);
    			   kEvent = KEY_INVALID;
    		   }
    		   imageView = (ScalebleImageView) view;    		   
    		   float width = imageView.getScale() * imageView.getImageWidth();
    	       float height = imageView.getScale() * imageView.getImageHeight();
    	       
    	       if (((int) width > screenWidth)
    	                || (((int) height > screenHeight))) {
    	    	   float[] v = new float[9];
    		   	   Matrix m = imageView.getImageMatrix();
    		   	   m.getValues(v);    		
    		   	   float top = v[Matrix.MTRANS_Y];
    		   	   float  bottom = top + height;

    		   	   // Example: screen 1920, image 2400 tall with top -600 gives bottom 1800. That
    		   	   // leaves a 120 px gap, so the image moves down 120 over 200 ms.
    		   	   if (top < 0 && bottom < screenHeight) {    			   
    		   		   // 要下移
    		   		   imageView.postTranslateDur(screenHeight - bottom, 200);
    		   	   }
    		   	   // A gap above a tall image moves it up by top, so its top edge meets the
    		   	   // screen.
    		   	   if (top > 0 && bottom > screenHeight) {
    		   		// 要上移
    		   		imageView.postTranslateDur(-top, 200);
    		   	   }

    		   	   float left = v[Matrix.MTRANS_X];
    		   	   float right = left + width;

    		   	   // The same snapping on the horizontal axis, closing a gap on the right or the
    		   	   // left.
    		   	   if (left < 0 && right < screenWidth) {
    		   		imageView.postTranslateXDur(screenWidth - right, 200);
    		   	   }

    		   	   if (left > 0 && right > screenWidth) {    			   
    		   		  imageView.postTranslateXDur(-left, 200);
    		   	   }       
    		   	}
    	   	} 
           break;
       }
       // The Gallery always gets the event too, so its own scrolling and selection still run.
       return super.onTouchEvent(event);
    }
    
    public void setOnSingleClick(PicGalleryInterface galleryInterface){ 
    	this.galleryInterface = galleryInterface;
    }
}
