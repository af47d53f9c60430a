/*
 * Loads one activity's detail by the "id" intent extra and shows its picture, title, plain-text
 * content, sign-up count and user list, and lets the user join or cancel. The detail request goes
 * through a scene whose result arrives in OnSuccess, which stores communityInfo. The join/cancel
 * button reads that stored flag to choose between a DELETE and a POST. Both send the account
 * token, and on success they request the detail again so the label and counts match the server.
 */
package com.normevik.vcz.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommunityActivityDetailActivity extends BaseActivity implements
		View.OnClickListener, OnSceneCallBack {

	private String communityId;
	private Intent communityIntent;
	private TextView attendCancel;

	private TextView topTitle;
	private ImageButton topBack;

	private ImageView picImageView;
	private TextView activityName;
	private TextView activityDetail;
	private TextView attendNums;

	private ListView listView;

	private CommunityDetailUsersAdapter adapter;
	/**
	 * Filled by OnSuccess from the latest detail reply; attendOrCancel reads its isPurchased flag
	 * to choose the request.
	 */
	private CommunityActivityDetailViewModel communityInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_activity_detail_main);
		initViews();
		getCommunityDetailData();
	}

	private void initViews() {
		communityIntent = this.getIntent();
		communityId = communityIntent.getStringExtra("id");
		topTitle = (TextView) findViewById(R.id.top_title_textview);
		topBack = (ImageButton) findViewById(R.id.top_title_back_ibtn);

		picImageView = (ImageView) findViewById(R.id.community_activity_detail_image);
		Util.setImageViewLayoutParams(this, picImageView, 0);
		activityName = (TextView) findViewById(R.id.community_activity_detail_title);
		activityDetail = (TextView) findViewById(R.id.community_activity_detail_detail);
		attendNums = (TextView) findViewById(R.id.community_activity_detail_peoplenum);
		attendCancel = (TextView) findViewById(R.id.community_activity_detail_attend);

		listView = (ListView) findViewById(R.id.community_activity_detail_list);
		adapter = new CommunityDetailUsersAdapter(this);
		listView.setAdapter(adapter);

		topTitle.setText("活动详情");
		topBack.setOnClickListener(this);
		attendCancel.setOnClickListener(this);
	}

	private void getCommunityDetailData() {
		GetCommunityActivityDetailViewModels scene = new GetCommunityActivityDetailViewModels();
		scene.doScene(this, communityId);
	}

	private void setData(CommunityActivityDetailViewModel data) {
		ImageLoader.getInstance().displayImage(data.pic, picImageView);
		activityName.setText(data.title);
		// Converts the HTML body to plain text and trims surrounding whitespace before showing it.
		activityDetail.setText(Html.fromHtml(data.content).toString().trim());
		attendNums.setText(data.purchaseNum + "人  已报名");
		// The button label follows isPurchased: cancel wording when the user is already signed up,
		// join wording otherwise.
		attendCancel.setText(data.isPurchased ? "取消报名" : "报名参加");
		// Appends the users; OnSuccess clears the adapter first, so a reload replaces the list
		// rather than duplicating it.
		adapter.AddItems(data.users);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.community_activity_detail_attend:
			attendOrCancel();
			break;
		}
	}

	private void attendOrCancel() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Each request carries the account token as the Authorization header value.
		client.addHeader("Authorization", AccountManager.getInstance()
				.getToken());
		RequestParams params = new RequestParams();
		params.put("id", communityId);
		// A signed-up user sends a DELETE to the cancel endpoint with the id as a parameter;
		// anyone else sends a POST to the join endpoint.
		if (communityInfo.isPurchased) {
			client.delete(this,
					UrlFactory.GetUrl2("Community/CancelActivity"), null,
					params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							Toast.makeText(CommunityActivityDetailActivity.this,
									"取消报名成功", Toast.LENGTH_SHORT).show();
							// Reloads the detail so isPurchased and the count switch to the
							// server's new state.
							getCommunityDetailData();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
						}

					});
		} else {
			client.post(UrlFactory.GetUrl2("Community/JoinActivity"), params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							Toast.makeText(CommunityActivityDetailActivity.this,
									"报名成功", Toast.LENGTH_SHORT).show();
							getCommunityDetailData();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
						}

					});
		}
	}
	
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// A failed detail request only shows a toast; the content already on screen stays.
		Toast.makeText(this, "获取活动信息失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Only detail scenes are handled; other scene types are ignored.
		if (netScene instanceof GetCommunityActivityDetailViewModels) {
			adapter.Clear();
			communityInfo = ((CommunityActivityDetailViewModels) data).item;
			setData(communityInfo);
		}
	}
}
