/*
 * Shows an auto-advancing banner: a vertical LinearLayout holding a ViewPager and a row of
 * indicator dots pulled up over the pager's bottom edge. Callers fill it through a setShowImgs
 * overload, which rebuilds advPics (the list the pager adapter shares) and one dot per page; the
 * map-based overload binds each inflated page by key. A daemon Timer, started at construction and
 * on attach and cancelled on detach, ticks every 5 seconds. On each tick, handler moves the pager
 * to index what and advances it cyclically, ignoring ticks while isLoop is false or a touch is in
 * progress. Page selection, by swipe or by tick, stores the index in what and recolors the dots.
 */
package com.normevik.vcz.home;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.tools.Util;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用来展示顶部广告活动图片
 * 
 */
public class TopImgsView extends LinearLayout{
	private ViewPager viewPagerTop;
	private LinearLayout group;
	private Context context;
	/**
	 * Index of the page the next auto-advance tick shows; it is written by onPageSelected and
	 * whatOption and read by handler.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Indicator dots, one per page in advPics order; the page-selected listener recolors them by
	 * index.
	 */
	private List<View> imageViews = null;
	private ImageView imageView = null;
	private Timer timer;
	/**
	 * Cleared while a finger is down or moving on the pager, so auto-advance ticks do nothing
	 * during a swipe.
	 */
	private boolean isContinue = true;
	public boolean isLoop = true;
	/**
	 * The same list object the pager adapter holds, so it is cleared and refilled in place and
	 * never reassigned; callers read its pages to attach click listeners.
	 */
	public List<View> advPics;

	/**
	 * Selected and unselected dot drawables; they stay as platform backgrounds until
	 * setDotResource replaces them.
	 */
	private int onResId;
	private int inResId;

	/**
	 * One twentieth of the display width, used as the side of each dot: a 720 px wide display
	 * gives 36 px dots.
	 */
	private int WINW;

	public TopImgsView(Context context){
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		WINW = wm.getDefaultDisplay().getWidth() / 20;
		// Half the display width, minus 50 below, sets the pager height: a 720 px wide display
		// gives 310 px.
		int height = wm.getDefaultDisplay().getWidth() / 2;
		advPics = new ArrayList<View>();
		LayoutParams pv = new LayoutParams(-1, height - 50);
		viewPagerTop = new ViewPager(context);
		viewPagerTop.setLayoutParams(pv);
		group = new LinearLayout(context);
		LayoutParams p = new LayoutParams(-1, WINW * 2);
		// A negative top margin equal to the strip height pulls the dot row up over the bottom of
		// the pager instead of placing it below.
		p.setMargins(0, WINW * -1 * 2, 0, 0);
		p.gravity = Gravity.CENTER_HORIZONTAL;
		group.setLayoutParams(p);
		group.setGravity(Gravity.CENTER);
		this.addView(viewPagerTop);
		this.addView(group);

		onResId = android.R.drawable.screen_background_light;
		inResId = android.R.drawable.screen_background_dark;
		// advPics is still empty here, so setTopPics adds no dots; its lasting work is installing
		// the adapter, the listeners and the timer.
		setTopPics();
	}
	
	public void setShowImgs(ArrayList<String> al) {
		// The lists are refilled in place so the adapter, which shares advPics, sees the new pages
		// after notifyDataSetChanged.
		imageViews.clear();
		advPics.clear();
		group.removeAllViews();
		for (int i = 0; i < al.size(); i++) {
			ImageView v = new ImageView(context);
			ImageLoader.getInstance().displayImage(al.get(i), v);
			v.setScaleType(ImageView.ScaleType.FIT_XY);
			advPics.add(v);

			ImageView v2 = new ImageView(context);
			LayoutParams lp = new LayoutParams(WINW, WINW);
			lp.setMargins(5, 0, 5, 0);
			v2.setLayoutParams(lp);
			v2.setImageResource(i == 0 ? onResId : inResId);
			imageViews.add(v2);
			group.addView(v2);
		}
		viewPagerTop.getAdapter().notifyDataSetChanged();
	}

	public void setShowImgs(ArrayList<HashMap<String, Object>> wList,
			int layoutRes, String[] arrs, int[] arri) {
		imageViews.clear();
		advPics.clear();
		group.removeAllViews();
		// An empty list still yields one unbound placeholder page and no dots, so the pager is
		// never blank.
		if (wList.size() == 0) {
			View v = LayoutInflater.from(context).inflate(layoutRes, null);
			advPics.add(v);
		}
		for (int i = 0; i < wList.size(); i++) {
			View v = LayoutInflater.from(context).inflate(layoutRes, null);
			// arrs and arri pair by index: the value under arrs[k] goes to the child view with id
			// arri[k].
			bindView(i, v, wList, arrs, arri);
			advPics.add(v);

			ImageView v2 = new ImageView(context);
			LayoutParams lp = new LayoutParams(WINW, WINW);
			lp.setMargins(2, 0, 2, 0);
			v2.setLayoutParams(lp);
			v2.setBackgroundResource(i == 0 ? onResId : inResId);
			imageViews.add(v2);
			group.addView(v2);
		}
		viewPagerTop.getAdapter().notifyDataSetChanged();
		// Moves the dot strip to the end of the child list so it is drawn over the pager it
		// overlaps.
		group.bringToFront();
	}

	/**
	 * Affects only dots created afterwards, so it must be called before setShowImgs.
	 */
	public void setDotResource(int onResId, int inResId) {
		this.onResId = onResId;
		this.inResId = inResId;
	}

	private void setTopPics() {
		imageViews = new ArrayList<View>();
		for (int i = 0; i < advPics.size(); i++) {
			imageView = new ImageView(context);
			LayoutParams lp = new LayoutParams(WINW, WINW);
			lp.setMargins(2, 0, 2, 0);
			imageView.setLayoutParams(lp);
			imageViews.add(imageView);
			if (i == 0) {
				// 默认选中第一张图片
				imageViews.get(i).setBackgroundResource(onResId);
			} else {
				imageViews.get(i).setBackgroundResource(inResId);
			}
			group.addView(imageViews.get(i));
		}
		viewPagerTop.setAdapter(new TopPagerAdapter(advPics));
		viewPagerTop.setOnPageChangeListener(new GuidePageChangeListener());
		// Returning false leaves the event to the ViewPager, so this listener only toggles
		// isContinue and swiping still works.
		viewPagerTop.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});
		// 得到定时器要干的活
		new Thread(new Runnable() {
			public void run() {
				startTimer();
			}
		}).start();
	}

	private synchronized void startTimer() {
		if (timer == null) {
			// A daemon timer whose first tick fires at once and then every 5000 ms; a fresh
			// TimerTask wraps task on each start because a TimerTask cannot be scheduled again
			// after its timer is cancelled.
			timer = new Timer(true);
			timer.schedule(new TimerTask() {
				public void run() {
					task.run();
				}
			}, 0, 5000);
		}
	}

	private synchronized void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops ticks already queued and page moves not yet applied, so a detached view gets no
		// more setCurrentItem calls.
		handler.removeMessages(1);
		viewHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int whichPosition, float arg1,
				int arg2) {
		}

		public void onPageSelected(int whichPosition) {
			// Storing the shown index lets the next tick continue from the page the user swiped
			// to.
			TopImgsView.this.what.getAndSet(whichPosition);
			for (int i = 0; i < imageViews.size(); i++) {
				imageViews.get(whichPosition).setBackgroundResource(onResId);
				if (whichPosition != i) {
					imageViews.get(i).setBackgroundResource(inResId);
				}
			}
		}
	}

	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	/**
	 * Created on the constructing thread, normally the UI thread, so ticks sent from the Timer
	 * thread are handled there; each tick posts the current index and then advances it.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (isLoop && isContinue) {
					viewHandler.sendEmptyMessage(TopImgsView.this.what.get());
					whatOption();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The message's what field carries the page index, not a message type.
			TopImgsView.this.viewPagerTop.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	class TopPagerAdapter extends PagerAdapter {
		/**
		 * Holds the page views directly: each page object is the View itself, which
		 * isViewFromObject compares by identity.
		 */
		private List<View> views = null;

		public TopPagerAdapter(List<View> views) {
			this.views = views;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		public void finishUpdate(View container) {
		}

		public int getCount() {
			return views.size();
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}
	}

	private void whatOption() {
		what.incrementAndGet();
		// Wraps past the last dot: with 3 dots, 2 becomes 3, which exceeds 2, so it drops back to
		// 0.
		if (what.get() > imageViews.size() - 1) {
			what.getAndAdd(-1 * imageViews.size());
		}
	}

	/**
	 * Binds one map to one inflated page in the manner of SimpleAdapter, throwing
	 * IllegalStateException for views it cannot fill.
	 */
	private void bindView(int position, View view, ArrayList<HashMap<String, Object>> wList, String[] from, int[] to) {
		final Map dataSet = wList.get(position);
		if (dataSet == null) {
			return;
		}
		final int count = to.length;
		for (int i = 0; i < count; i++) {
			final View v = view.findViewById(to[i]);
			if (v != null) {
				final Object data = dataSet.get(from[i]);
				// Missing values bind as empty text, which setViewImage turns into the default
				// picture for image views.
				String text = data == null ? "" : data.toString();
				if (text == null) {
					text = "";
				}
				boolean bound = false;
				if (!bound) {
					// Checkable is tested before TextView because a view such as a CheckBox is
					// both; a Checkable TextView with non-Boolean data gets text.
					if (v instanceof Checkable) {
						if (data instanceof Boolean) {
							((Checkable) v).setChecked((Boolean) data);
						} else if (v instanceof TextView) {
							setViewText((TextView) v, text);
						} else {
							throw new IllegalStateException(v.getClass().getName()
									+ " should be bound to a Boolean, not a "
									+ (data == null ? "<unknown type>" : data.getClass()));
						}
					} else if (v instanceof TextView) {
						setViewText((TextView) v, text);
					} else if (v instanceof ImageView) {
						if (data instanceof Integer) {
							setViewImage((ImageView) v, (Integer) data);
						} else {
							setViewImage((ImageView) v, text);
						}
					} else {
						throw new IllegalStateException(
								v.getClass().getName() + " is not a "
										+ " view that can be bounds by this SimpleAdapter");
					}
				}
			}
		}
	}

	public void setViewImage(ImageView v, String value) {
		// Checked in order: an http-prefixed value loads asynchronously through ImageLoader, an
		// empty value shows the default picture, a numeric value is used as a drawable resource
		// id, and anything else is parsed as a Uri.
		if (value.startsWith("http")) {
			ImageLoader.getInstance().displayImage(value, v);
		} else if (Util.IsEmpty(value)) {
			v.setImageResource(R.drawable.whh_count_default_pic);
		} else {
			try {
				v.setImageResource(Integer.parseInt(value));
			} catch (NumberFormatException ex) {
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
}
