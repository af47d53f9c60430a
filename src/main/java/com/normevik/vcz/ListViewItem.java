/*
 * Plain holder for one paged list's views, adapters and paging state; it has no methods, so
 * callers update every field themselves.
 */
package com.normevik.vcz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.normevik.adapter.WhhAdapter;
import com.normevik.adapter.WhhListItem;
import com.normevik.btlistview.BtListView;
import com.normevik.vcz.news.NewsAdapter;
import com.normevik.vcz.remark.book.RemarkAdapter;

import java.util.ArrayList;

public class ListViewItem {
	public BtListView btListView;
	public ListView listView;
	public ArrayList<WhhListItem> items = new ArrayList<WhhListItem>();
	public WhhListItem item;
	public LinearLayout bottomLinear;
	public View listFootView;
	public NewsAdapter newsAdapter;
	public WhhAdapter whhAdapter;
	public RemarkAdapter remarkAdapter;
	public int lastItem;
	/**
	 * Page numbering starts at 1, not 0.
	 */
	public int currentPageIndex = 1;
	public int PAGE_SIZE = 10;
	public int MaxDataNum = 25;
	public boolean isFinished = false;

}
