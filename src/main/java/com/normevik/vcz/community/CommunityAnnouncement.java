/*
 * Shows a paged list of community announcements fetched from the server. It loads page 1 on
 * creation, then loads the next page each time the list comes to rest with its last row on screen.
 * The scroll listener keeps a snapshot of the visible range and bumps the shared page counter
 * before calling getData, which requests that page and hands the parsed items to the adapter.
 * isFinish stops further paging once a later page comes back empty or with status 0. Failed
 * requests step page back so the same page is asked for again. LoadingHelper's retry callback
 * resets page and isFinish and reloads from page 1.
 */
package com.normevik.vcz.community;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.UrlFactory;
import com.normevik.tools.CommonConvert;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityAnnouncement extends BaseActivity implements
		View.OnClickListener, LoadingListener {

	/**
	 * Switches the prompt area between loading, empty-data and hidden states; its listener is this
	 * activity, so a retry tap lands in OnRetryClick.
	 */
	private LoadingHelper helper;
	/**
	 * 1-based index sent as pageIndex; it is raised before each next-page request and lowered
	 * again by the failure handlers.
	 */
	private int page = 1;
	/**
	 * Snapshot written by onScroll and read by onScrollStateChanged to tell whether the last row
	 * is visible.
	 */
	private int mFirstVisibleItem;
	private int mVisibleItemCount;
	private int mTotalItemCount;
	private ListView listView;
	private CommunityAnnouncementListAdapter adapter;
	/**
	 * Collects the parsed items of every page loaded in this activity.
	 */
	private ArrayList<CommunityAnnouncementListViewModel> arrayAnnounce;
	/**
	 * Set when the server reports no more data; blocks next-page loads and freezes the scroll
	 * snapshot until OnRetryClick clears it.
	 */
	private boolean isFinish = false;
	private ImageButton mback;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_announcement_list);
		initView();

		// Runs after initView because the response handler uses helper, adapter and arrayAnnounce,
		// which are all created there.
		getData();
	}

	private void initView() {

		mback = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		mback.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.top_title_textview);
		mTitle.setText("小区公告");
		listView = (ListView) findViewById(R.id.community_announcement_listview);
		adapter = new CommunityAnnouncementListAdapter(this);
		listView.setAdapter(adapter);
		// load the next page once the list has been scrolled to the bottom
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: first visible 3 plus 7 visible equals total 10, so the last row is on
				// screen; the check only fires once scrolling stops at IDLE, giving one request
				// per stop rather than one per scroll frame.
				if (mFirstVisibleItem + mVisibleItemCount == mTotalItemCount
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& !isFinish) {
					// Advanced before the request; if the request fails, the failure handlers undo
					// it.
					page++;
					getData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// After paging ends the snapshot is no longer refreshed.
				if (!isFinish) {
					mFirstVisibleItem = firstVisibleItem;
					mVisibleItemCount = visibleItemCount;
					mTotalItemCount = totalItemCount;
				}

			}
		});
		arrayAnnounce = new ArrayList<CommunityAnnouncementListViewModel>();
		// Loading is shown at once and stays up until the first response hides it.
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
	}

	private void getData() {
		// A new client is made per call, sending the account token as the Authorization header and
		// the current page as pageIndex.
		AsyncHttpClient client = new AsyncHttpClient();
		AccountManager am = AccountManager.getInstance();
		client.addHeader("Authorization", am.getToken());
		RequestParams params = new RequestParams();
		params.put("pageIndex", page);
		client.get(UrlFactory.GetUrl2("Community/Announcement"), params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The prompt is hidden for any successful HTTP response, before the status
						// field is checked.
						helper.Hide();
						try {
							int status = response.getInt("status");
							if (status == 1) {
								JSONArray datas = response.getJSONArray("data");
								// An empty first page shows the empty-data prompt and ends paging.
								if ((datas == null || datas.length() == 0)
										&& page == 1) {
									helper.ShowEmptyData();
									isFinish = true;
									return;
								}
								// An empty later page ends paging with a toast; page stays at the
								// empty page number, but isFinish prevents any further request.
								if ((datas==null||datas.length() == 0) && page != 1) {
									isFinish = true;
									Toast.makeText(CommunityAnnouncement.this,
											"没有更多数据", Toast.LENGTH_SHORT)
											.show();
									return;
								}
								// Each element is read through CommonConvert into the four string
								// fields of a new view model.
								for (int i = 0; i < datas.length(); i++) {
									JSONObject data = datas.getJSONObject(i);
									CommonConvert convert = new CommonConvert(
											data);
									CommunityAnnouncementListViewModel item = new CommunityAnnouncementListViewModel();
									item.content = convert
											.getString("content");
									item.ctime = convert.getString("ctime");
									item.displayUserName = convert
											.getString("displayUserName");
									item.id = convert.getString("id");
									arrayAnnounce.add(item);
								}
								// The accumulated list is passed to the adapter.
								adapter.AddItems(arrayAnnounce);
							}
							// Status 0 on a later page is treated as the end of data; status 0 on
							// page 1 changes neither the list nor isFinish.
							if (status == 0 && page != 1) {
								Toast.makeText(CommunityAnnouncement.this,
										"没有更多数据", Toast.LENGTH_SHORT).show();
								isFinish = true;
							}

						} catch (JSONException e) {
							// A malformed response is only logged; page and isFinish keep their
							// current values.
							e.printStackTrace();
						}
						super.onSuccess(statusCode, headers, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Example: if the page 3 request fails, page goes back to 2, so the next
						// bottom stop asks for page 3 again; page 1 never drops below 1.
						helper.Hide();
						if (page > 1) {
							page--;
						}
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Steps page back in the same way as the other failure handler, but leaves
						// the prompt as it is.
						if (page > 1) {
							page--;
						}
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the title-bar back button is handled; it closes the screen.
		switch (id) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		isFinish = false;
		helper.ShowLoading();
		page = 1;
		getData();
	}
}
