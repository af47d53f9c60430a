/*
 * Shows one forum topic with its replies and lets the user post a reply. onCreate reads the topic
 * id and avatar URL from the launching intent, builds the views, then requests the topic through
 * DoCTopicDetail while a progress dialog is up. OnSuccess branches on the scene type. A detail
 * result fills the header and the reply list. A reply result clears the list and requests the
 * detail again, so the new reply appears after a fresh load.
 */
package com.normevik.vcz.community;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 论坛详情
 */
public class CommunityForumDetail extends BaseActivity implements
		View.OnClickListener, OnSceneCallBack, LoadingListener {

	private TextView titleText, tvTime, tvDate, tvNickname, tvRealname,
			tvContent, tvNum;
	private ImageView ivHead, goBack;
	/**
	 * Topic id from the intent; it is sent both to fetch the detail and as the target of a posted
	 * reply.
	 */
	private String id;
	private EditText et;
	private String pic;
	private ListView listView;
	private CommunityTopicReplyAdapter adapter;
	/**
	 * Created anew by each getDetail call; both callbacks dismiss whichever dialog is current.
	 */
	private ProgressDialog dialog;
	private LoadingHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_forum_detail);

		id = getIntent().getStringExtra("id");
		pic = getIntent().getStringExtra("pic");
		initView();
		getDetail();
	}

	private void initView() {

		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText("评论");

		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);

		Button btn = (Button) findViewById(R.id.b1);
		btn.setOnClickListener(this);

		et = (EditText) findViewById(R.id.et);

		ivHead = (ImageView) findViewById(R.id.iv);
		ImageLoader.getInstance().displayImage(pic, ivHead);

		tvNickname = (TextView) findViewById(R.id.tv_nickname);

		tvRealname = (TextView) findViewById(R.id.tv_realname);

		tvContent = (TextView) findViewById(R.id.tv_c);

		tvTime = (TextView) findViewById(R.id.tv_time);

		tvDate = (TextView) findViewById(R.id.tv_date);

		tvNum = (TextView) findViewById(R.id.tv_num);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new CommunityTopicReplyAdapter(this);
		listView.setAdapter(adapter);

		// Shows a loading placeholder over the prompt area until OnSuccess either hides it or
		// switches it to the empty-data state.
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
	}

	/**
	 * Each call opens a new progress dialog and sends a new detail request; it runs on start and
	 * again after each successful reply.
	 */
	private void getDetail() {
		dialog = new ProgressDialog(this);
		dialog.setTitle("获取中......");
		dialog.setMessage("请稍后......");
		dialog.show();
		DoCTopicDetail doScene = new DoCTopicDetail();
		doScene.doScene(this, id);
	}

	@Override
	public void OnRetryClick() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b1:
			// Whitespace-only input is ignored, and the trimmed text is what gets sent, so "  hi "
			// posts "hi".
			if (!et.getText().toString().trim().equals("")) {
				DoCTopicDiscuss doScene = new DoCTopicDiscuss();
				doScene.doScene(this, id, et.getText().toString().trim());
			}
			break;

		case R.id.top_title_back_ibtn:
			finish();
			break;
		}
	}

	@Override
	public void OnFailed(int error, String info, NetSceneBase netScene) {
		dialog.dismiss();
		// An error code of -2 gets a fixed prompt to check network settings; any other failure
		// shows the server's info text.
		if (error == -2) {
			Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		dialog.dismiss();
		if (netScene instanceof DoCTopicDetail) {
			CommunityTopicDetailItems items = (CommunityTopicDetailItems) data;
			CommunityTopicDetailDto dto = items.item;

			tvNickname.setText(dto.username);
			tvRealname.setText(dto.username);
			tvContent.setText(dto.content);
			tvTime.setText("发布时间:" + dto.ctime);

			ArrayList<CommunityReplyDetailDto> subitems = ((CommunityTopicDetailItems) data).items;
			// Reply count label: a null or empty reply list shows 0, otherwise the list size, so 3
			// replies show 3.
			tvNum.setText(subitems == null ? "0" : "" + subitems.size());
			// With no replies the list is hidden and the helper shows its empty state in its
			// place.
			if (subitems == null || subitems.size() == 0) {
				listView.setVisibility(View.GONE);
				helper.PreferentialEmptyData();
			} else {
				listView.setVisibility(View.VISIBLE);
				// Replies are appended to what the adapter already holds, which is why the reply
				// branch below clears the adapter before reloading.
				adapter.addItem(subitems);
				adapter.notifyDataSetChanged();
				helper.Hide();
			}
		} else if (netScene instanceof DoCTopicDiscuss) {
			String info = ((CommunityReplyDetailItems) data).info;
			Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
			// Clearing before getDetail makes the reloaded replies replace the earlier ones
			// instead of being added a second time.
			adapter.Clear();
			getDetail();
		}
	}
}
