/*
 * Lists the user's own posts of one kind, chosen by the "type" extra: recruiting, building
 * rentals, second-hand or job seeking. init reads the extra first. SetType then builds that kind's
 * list, its own adapter and a FollowAnnounceAdapter over the same list, and the
 * FollowAnnounceAdapter ends up as the ListView's adapter. GetData asks DoGetMyAnnounceScene for
 * the current page, and OnSuccess appends the page and rebuilds the FollowAnnounceAdapter rows
 * from posts. Scrolling to the end, pull-to-refresh, retry and a result for request 100 each move
 * pageindex and call GetData again.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.market.ApplyJobListDto;
import com.normevik.vcz.market.ApplyJobListDtos;
import com.normevik.vcz.market.BuildListDto;
import com.normevik.vcz.market.BuildListDtos;
import com.normevik.vcz.market.RecruitListDto;
import com.normevik.vcz.market.RecruitListDtos;
import com.normevik.vcz.market.SecondhandListDto;
import com.normevik.vcz.market.SecondhandListDtos;
import com.normevik.vcz.market.detail.ApplyJobDetailActivity;
import com.normevik.vcz.market.detail.BuildDetailActivity;
import com.normevik.vcz.market.detail.RecruitDetailActivity;
import com.normevik.vcz.market.detail.SecondhandDetailActivity;

import java.util.ArrayList;

/**
 * 我发布的信息界面（招聘、楼房、二手同城、求职）
 * */
public class MyAnnounceSecPublicActivity extends BaseActivity implements PullDownListView.OnRefreshListioner,LoadingListener,View.OnClickListener,OnSceneCallBack{

	
	
	PullDownListView downListView;
	ListView listView;
	ImageButton button_back;
	TextView textView_title;
	View footView;
	/**
	 * Last positions reported by onScroll; onScrollStateChanged compares them to detect that the
	 * end of the list is showing. They stop updating once isfinish is set.
	 */
	int firVisItem;
	int VisItem;
	int totalItem;
	/**
	 * 1-based page number sent to the scene. It is reset to 1 on refresh, retry and a request-100
	 * result, and incremented by each end-of-list load.
	 */
	int pageindex=1;
	ArrayList<ApplyJobListDto> jobList;  //求职
	RecruitAdapter recruitAdapter;    
	ArrayList<RecruitListDto> recruitList; //招聘
	ArrayList<SecondhandListDto> secondList;   //同城
	ArrayList<BuildListDto> buildList;         //楼房
	SecondHandAdapter secondAdapter;
	BuildingAdapter buildingAdapter;
	ApplayJobAdapter jobAdapter2;
	/** Shows the posts of this type with 修改/删除 buttons; posts is the list of this type. */
	FollowAnnounceAdapter announceAdapter;
	/**
	 * Names the same list object as the current kind's own list, so clearing or removing through
	 * posts changes that list too.
	 */
	ArrayList<?> posts;
	/**
	 * Set in OnSuccess when a page added no rows; while it is true, scrolling neither records
	 * positions nor loads more.
	 */
	boolean isfinish;   //判断是否加载完毕
	Intent intent;
	/**
	 * Size of the kind's list before the latest page was appended; an unchanged size marks the
	 * last page.
	 */
	int tempCount;
	/**
	 * Taken from the "type" string extra; stays 0 when the extra is missing or empty. A value
	 * outside 0..3 fails in SetType.
	 */
	int type; // 0表示我的招聘 ， 1表示我的楼房出租 ， 2表示我的转让 ，3表示我的求职
    LoadingHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_announce_public_layout);
		init();
	}
	private void init() {
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		downListView = (PullDownListView) findViewById(R.id.my_announce_public_pulldown);
		downListView.setRefreshListioner(this);
		// The PullDownListView's inner ListView, which carries the adapters, the footer and the
		// listeners.
		listView = downListView.mListView;
		helper = new LoadingHelper(this,findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		
		// getIntentData must run before SetType, because SetType builds the list, adapter and
		// title for type.
		getIntentData();
		SetType();
		
		intent = new Intent();
		SetListview();
		GetData();
		
	}
	
	

		/**
		 * Status -2 shows the generic error view; any other failure status shows a data-parse
		 * message.
		 */
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			if(status==-2){
				helper.ShowError();
			}else{
				helper.ShowErrorInfo("数据解析出错");
			}
			
		}
		/**
		 * Each branch casts data to its kind's list container, so the response must match the
		 * scene GetData started. Example: with 10 recruit rows, page 2 returns none, so tempCount
		 * is 10, the size stays 10, a toast reports loading is done and isfinish becomes true.
		 */
		public void OnSuccess(Object data, NetSceneBase netScene) {
			if(type==0){
				tempCount=recruitList.size();
				recruitList.addAll(((RecruitListDtos) data).items);
				helper.Hide();
				setfootview();
				if(recruitList.size()==0 && pageindex==1){
					helper.ShowEmptyData();
					
					isfinish=true;
				}else if(recruitList.size()==tempCount && pageindex!=1){
					Toast.makeText(this, "数据加载完成", Toast.LENGTH_SHORT).show();
				}
				recruitAdapter.notifyDataSetChanged();
				// Any page that adds no rows ends paging, including an empty first page; a page
				// that adds even one row keeps paging open.
				isfinish=recruitList.size()==tempCount;
				// Drops the loading footer that setfootview attached, once the page has been
				// applied.
				listView.removeFooterView(footView);
			}else if(type==1){
				// tempCount is taken before filtering, so a page made only of non-rental entries
				// counts as adding nothing and ends paging. Example: an entry with typeId 72 is
				// skipped, while 70 and 71 are kept.
				tempCount=buildList.size();
				// Only rentals (70 求租, 71 出租), which MyAnnounceActivity counts on this row.
				for (BuildListDto b : ((BuildListDtos) data).items) if (b.typeId <= 71) buildList.add(b);
				helper.Hide();
				setfootview();
				if(buildList.size()==0 && pageindex==1){
					helper.ShowEmptyData();
					isfinish=true;
				}else if(buildList.size()==tempCount && pageindex!=1){
					Toast.makeText(this, "数据加载完成", Toast.LENGTH_SHORT).show();
				}
				buildingAdapter.notifyDataSetChanged();
				isfinish=buildList.size()==tempCount;
				listView.removeFooterView(footView);
			}else if(type==2){
				tempCount=secondList.size();
				secondList.addAll(((SecondhandListDtos) data).items);
				helper.Hide();
				setfootview();
				if(secondList.size()==0 && pageindex==1){
					helper.ShowEmptyData();
					isfinish=true;
				}else if(secondList.size()==tempCount && pageindex!=1){
					Toast.makeText(this, "数据加载完成", Toast.LENGTH_SHORT).show();
				}
				secondAdapter.notifyDataSetChanged();
				
				isfinish=secondList.size()==tempCount;
				listView.removeFooterView(footView);
			}else if(type==3){
				tempCount=jobList.size();
				jobList.addAll(((ApplyJobListDtos) data).items);
				helper.Hide();
				setfootview();
				if(jobList.size()==0 && pageindex==1){
					helper.ShowEmptyData();
					isfinish=true;
				}else if(jobList.size()==tempCount && pageindex!=1){
					Toast.makeText(this, "数据加载完成", Toast.LENGTH_SHORT).show();
				}
				jobAdapter2.notifyDataSetChanged();
				isfinish=jobList.size()==tempCount;
				listView.removeFooterView(footView);
			}
			// The FollowAnnounceAdapter rows are rebuilt from the whole of posts after each page,
			// not just from the new rows.
			announceAdapter.Clear();
			announceAdapter.setData(announceItems());
		}

	/** The loaded posts as FollowAnnounceAdapter rows; cate_id is what its titles and the edit screens read. */
	private ArrayList<MyAnnounceItem> announceItems() {
		ArrayList<MyAnnounceItem> items = new ArrayList<MyAnnounceItem>();
		// Rows keep the order of posts. Anything that is not a recruiting, building or second-hand
		// post is cast as a job-seeking post.
		for (Object o : posts) {
			if (o instanceof RecruitListDto) {
				RecruitListDto p = (RecruitListDto) o;
				items.add(announceItem(p.id, p.title, null, p.salary, null, "2"));
			} else if (o instanceof BuildListDto) {
				BuildListDto p = (BuildListDto) o;
				// Example: a building post with typeId 71 gets cate_id "2", and one with 70 gets
				// "1".
				items.add(announceItem(p.id, p.title, p.content, null, p.thumbnail, p.typeId == 70 ? "1" : "2"));
			} else if (o instanceof SecondhandListDto) {
				SecondhandListDto p = (SecondhandListDto) o;
				// Second-hand typeId 72 maps to "3"; any other typeId maps to "4".
				items.add(announceItem(p.id, p.title, p.new_old, null, p.thumbnail, p.typeId == 72 ? "3" : "4"));
			} else {
				ApplyJobListDto p = (ApplyJobListDto) o;
				items.add(announceItem(p.id, p.title, null, p.salary, null, "3"));
			}
		}
		return items;
	}

	/**
	 * Copies the given fields into a new MyAnnounceItem; the numeric id becomes its decimal
	 * string, so 42 becomes "42".
	 */
	private static MyAnnounceItem announceItem(int id, String title, String info, String salary, String picUrl, String cate_id) {
		MyAnnounceItem item = new MyAnnounceItem();
		item.id = "" + id;
		item.title = title;
		item.info = info;
		item.salary = salary;
		item.picUrl = picUrl;
		item.cate_id = cate_id;
		return item;
	}
		
		
		
		/**
		 * Only the back button is handled, and it closes the screen.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_title_back_ibtn:
				this.finish();
				break;
			}
		}
		/**
		 * Restarts from page 1 with the rows cleared and clears the finished flag.
		 */
		public void OnRetryClick() {
			pageindex=1;
			isfinish=false;
			posts.clear();
			announceAdapter.Clear();
			GetData();
		}
	private void getIntentData(){
		String str_type = getIntent().getStringExtra("type");
		if(!Util.IsEmpty(str_type)){
			// A non-numeric extra makes Integer.parseInt throw NumberFormatException.
			type = Integer.parseInt(str_type);
		}
	}	
	
	private void GetData(){
		// The scene gets the type and the page as a decimal string, so page 2 is sent as "2"; this
		// activity is passed to each scene call.
		DoGetMyAnnounceScene scene = new DoGetMyAnnounceScene();
		scene.SetType(type);
		if(type==0){
			scene.doMyAccounceJobInviteScene(this, pageindex+"");
		}else if(type==1){
			scene.doMyAccounceRentScene(this, pageindex+"");
		}else if(type==2){
			scene.doMyAccounceSecScene(this, pageindex+"");
		}else if(type==3){
			scene.doMyAccounceJobAppleyScene(this, pageindex+"");
		}
	}
	
	
	
	// 根据界面的类型显示相应的数据
	private void SetType() {
		
		// Only the list for the current kind is created; the other three stay null.
		if(type==0){
			textView_title.setText("我的招聘");
			recruitList = new ArrayList<RecruitListDto>();
			recruitAdapter = new RecruitAdapter(this, recruitList);
			listView.setAdapter(recruitAdapter);
		}else if(type==1){
			textView_title.setText("我的楼房");
		    buildList = new ArrayList<BuildListDto>();
			buildingAdapter = new BuildingAdapter(this, buildList);
			listView.setAdapter(buildingAdapter);
		}else if(type==2){
			textView_title.setText("我的二手同城");
			secondList = new ArrayList<SecondhandListDto>();
			secondAdapter = new SecondHandAdapter(this, secondList);
			listView.setAdapter(secondAdapter);
		}else if(type==3){
			textView_title.setText("我的求职");
			jobList = new ArrayList<ApplyJobListDto>();
			jobAdapter2 = new ApplayJobAdapter(this, jobList);
			listView.setAdapter(jobAdapter2);
		}
		// FollowAnnounceAdapter's kinds: 2 recruiting, 1 building, 4 second-hand, 3 job seeking.
		posts = type == 0 ? recruitList : type == 1 ? buildList : type == 2 ? secondList : jobList;
		announceAdapter = new FollowAnnounceAdapter(this, new int[] { 2, 1, 4, 3 }[type]) {
			@Override
			public void OnSuccess(Object data, NetSceneBase netScene) {
				// Removes the entry at the adapter's index from posts before the inherited
				// handling runs, so the kind's own list loses the same row.
				posts.remove(index);
				super.OnSuccess(data, netScene);
			}
		};
		// This replaces the kind-specific adapter set above, while the kind-specific adapters are
		// still used for OnSuccess's notifications and for item clicks.
		listView.setAdapter(announceAdapter);
		SetListview();
	}
	
	
	
	
	private void SetListview() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page when the last row is visible, the scroll is not a fling and
				// isfinish is false. Example: first 5, visible 6 and total 11 meet the check.
				if(firVisItem + VisItem == totalItem){
					if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING && !isfinish){
						if(footView != null){
							footView.setVisibility(View.VISIBLE);
						}
						pageindex++;
						GetData();
					}
				}
			}
			
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(!isfinish){
					firVisItem = firstVisibleItem;
					VisItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks on the loading footer are ignored.
				if(view == footView){
					return;
				}
				// position - 1：列表顶部有下拉刷新的头部
				if(type==0){
					// intent is one shared object, so extras from earlier clicks remain unless a
					// branch overwrites them.
					intent.putExtra("id", recruitAdapter.array.get(position - 1).id+"");
					intent.setClass(MyAnnounceSecPublicActivity.this, RecruitDetailActivity.class);
					startActivity(intent);
				}else if(type==1){
					intent.putExtra("id", buildingAdapter.array.get(position - 1).id+"");
					
					// The building typeId picks the detail screen's type and isBuy: 70 gives 2 and
					// false, 71 gives 1 and false, 72 gives 5 and true, and anything else gives 6
					// and true.
					int buildType = buildingAdapter.array.get(position-1).typeId;
					if(buildType==70){
						intent.putExtra("type", 2);
						intent.putExtra("isBuy", false);
					}else if(buildType==71){
						intent.putExtra("type", 1);
						intent.putExtra("isBuy", false);
					}else if(buildType==72){
						intent.putExtra("type", 5);
						intent.putExtra("isBuy", true);
					}else{
						intent.putExtra("type", 6);
						intent.putExtra("isBuy", true);
					}
					intent.setClass(MyAnnounceSecPublicActivity.this, BuildDetailActivity.class);
					startActivity(intent);
				}else if(type==2){
					intent.putExtra("id", secondAdapter.array.get(position - 1).id+"");
					// Second-hand typeId 72 opens detail type 1; any other typeId opens type 2.
					intent.putExtra("type", secondAdapter.array.get(position-1).typeId==72 ? 1 : 2);
					intent.setClass(MyAnnounceSecPublicActivity.this, SecondhandDetailActivity.class);
					startActivity(intent);
				}else if(type==3){
					intent.putExtra("id", jobAdapter2.array.get(position - 1).id+"");
					intent.setClass(MyAnnounceSecPublicActivity.this, ApplyJobDetailActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	private void setfootview(){
		// Inflates and attaches the footer only while footView is null; onRefresh nulls it so the
		// next response attaches a fresh one.
		if(footView == null){
			footView = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footView);
		}
	}

	

	@Override
	public void onRefresh() {
		//刷新数据
		Handler handler = new Handler();
		// Runs the reset after 1000 ms on the looper of the thread that called onRefresh.
		handler.postDelayed(new Runnable() {
			
			public void run() {
				isfinish=false;
				pageindex=1;
				if(footView != null){				
					listView.removeFooterView(footView);
					footView = null;
				}
				if(type==0){
					recruitAdapter.Clear();
				}else if(type==1){
					buildingAdapter.Clear();
				}else if(type==2){
					secondAdapter.Clear();
				}else if(type==3){
					jobAdapter2.Clear();
				}
				GetData();

				// onRefreshComplete runs as soon as GetData returns, not when the response
				// arrives.
				downListView.onRefreshComplete();
			}
		}, 1000);
		
	}



	@Override
	public void onLoadMore() {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 100 with RESULT_OK reloads from page 1 and shows the loading view.
		if(requestCode==100 && resultCode==RESULT_OK){
			pageindex=1;
			isfinish=false;
			if(type==0){
				recruitAdapter.Clear();
			}else if(type==1){
				buildingAdapter.Clear();
			}else if(type==2){
				secondAdapter.Clear();
			}else if(type==3){
				jobAdapter2.Clear();
			}
			helper.ShowLoading();
			GetData();
		}
		
	}
    
	
    
	
	
	
}
