/*
 * Exercises the community forum and neighbourhood-activity screens against the in-memory backend.
 * Each test opens a screen, waits on shown text or toasts, taps views and follows the activity
 * that was started. Some tests read the stored replies through CommunityJoinTest.records to check
 * what was sent. One login-free test checks that a reply is refused with 请先登录, and another stops
 * the backend to see the load-failure toast.
 */
package com.normevik.vcz.community;

import static com.normevik.vcz.community.CommunityHomeTest.home;
import static com.normevik.vcz.community.CommunityHomeTest.tile;
import static com.normevik.vcz.community.CommunityJoinTest.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import backend.BackendServer;

import com.normevik.JobTest;
import com.normevik.btlistview.PullDownListView;
import com.normevik.vcz.R;

public class CommunityForumActTest extends JobTest {

	/**
	 * The forum list and the activity list both keep their rows in the inner ListView of the
	 * PullDownListView restaurant_pulldown_listview, so clicks and scrolls go to that inner list.
	 */
	static ListView pulldown(Activity a) {
		return ((PullDownListView) a.findViewById(R.id.restaurant_pulldown_listview)).mListView;
	}

	@Test
	public void forumTopicShowsRepliesAndTakesReply() throws Exception {
		login("test");
		Activity list = open(CommunityForumList.class, new Intent().putExtra("title", "社区论坛"));
		waitFor(() -> texts(list).contains("小区停车位怎么申请？"));
		assertTrue(texts(list).contains("周末有人一起打球吗？"));
		assertFalse(texts(list).contains("姓名") || texts(list).contains("日期"));
		// Row 2 of the inner list must be the parking topic with id 21, which the assertion on the
		// started intent checks.
		clickRow(pulldown(list), 2);
		Activity topic = follow(list);
		assertEquals("21", topic.getIntent().getStringExtra("id"));
		waitFor(() -> texts(topic).contains("去物业前台登记就行。"));
		assertTrue(texts(topic).contains("小区停车位怎么申请？"));
		assertEquals("1", text(topic, R.id.tv_num));
		assertEquals("", text(topic, R.id.tv_date));

		// With the reply box still empty, tapping b1 leaves the backend holding only the single
		// reply it already had, so an empty reply never reaches it.
		topic.findViewById(R.id.b1).performClick();
		settle();
		assertEquals(1, records("replies").size());
		type(topic, R.id.et, "谢谢，已经办好了");
		topic.findViewById(R.id.b1).performClick();
		// tv_num going from 1 to 2 is the sign that the typed reply was stored and is now shown.
		waitFor(() -> "2".equals(text(topic, R.id.tv_num)));
		assertEquals("发送成功", toast());
		assertTrue(texts(topic).contains("谢谢，已经办好了"));
	}

	@Test
	public void topicWithoutRepliesShowsEmptyPromptAndReplyNeedsLogin() throws Exception {
		Activity topic = open(CommunityForumDetail.class, new Intent().putExtra("id", "22"));
		waitFor(() -> texts(topic).contains("周末有人一起打球吗？"));
		// Topic 22 has no replies, so the reply list is hidden and the empty prompt shows. No
		// login was made, so sending is refused.
		assertEquals(View.GONE, topic.findViewById(R.id.listview).getVisibility());
		assertTrue(texts(topic).contains("当前暂无数据！"));
		type(topic, R.id.et, "我来");
		topic.findViewById(R.id.b1).performClick();
		waitFor(() -> "请先登录".equals(toast()));
	}

	@Test
	public void forumPlusPublishesTopic() throws Exception {
		login("test");
		Activity list = open(CommunityForumList.class, new Intent().putExtra("title", "社区论坛"));
		list.findViewById(R.id.top_title_next_ibtn).performClick();
		Activity say = follow(list);
		assertEquals("论坛发布", text(say, R.id.top_title_textview));
		type(say, R.id.et_say, "有没有人拼车上班？");
		say.findViewById(R.id.btn_sent).performClick();
		waitFor(() -> "发送成功".equals(toast()));
		Activity again = open(CommunityForumList.class, new Intent().putExtra("title", "社区论坛"));
		waitFor(() -> texts(again).contains("有没有人拼车上班？"));
	}

	@Test
	public void forumListShowsLoadFailure() throws Exception {
		// Stopping the shared backend makes the list's request fail. The finally block restarts it
		// so later tests can still reach it.
		BackendServer.stop();
		try {
			open(CommunityForumList.class, new Intent().putExtra("title", "社区论坛"));
			waitFor(() -> "加载失败".equals(toast()));
		} finally {
			BackendServer.start();
		}
	}

	@Test
	public void activitySignUpAndCancelUpdateCountAndButton() throws Exception {
		login("test");
		// tile checks the title and phone extras of the started intent before following it, so the
		// home screen must have loaded first.
		Activity list = tile(home(), R.id.community_act, "小区活动");
		waitFor(() -> texts(list).contains("亲子手工课"));
		assertTrue(texts(list).contains("小区活动"));
		assertTrue(texts(list).contains("业主篮球赛\n2015-05-01 09:00\n0人已报名"));
		// Scrolling the inner list to its end asks for more rows. The backend has none, so the
		// toast reports that there is no more data.
		scrollToEnd(pulldown(list));
		waitFor(() -> "没有更多数据".equals(toast()));

		clickRow(pulldown(list), 1);
		Activity act = follow(list);
		assertEquals("41", act.getIntent().getStringExtra("id"));
		waitFor(() -> "报名参加".equals(text(act, R.id.community_activity_detail_attend)));
		assertEquals("0人  已报名", text(act, R.id.community_activity_detail_peoplenum));
		assertEquals("欢迎业主踊跃报名。", text(act, R.id.community_activity_detail_detail));

		// Signing up flips the button to 取消报名, raises the count to 1 and lists the test user's
		// name 测试用户. Tapping again undoes all three.
		act.findViewById(R.id.community_activity_detail_attend).performClick();
		waitFor(() -> "取消报名".equals(text(act, R.id.community_activity_detail_attend)));
		assertEquals("报名成功", toast());
		assertEquals("1人  已报名", text(act, R.id.community_activity_detail_peoplenum));
		assertTrue(texts(act).contains("测试用户"));

		act.findViewById(R.id.community_activity_detail_attend).performClick();
		waitFor(() -> "报名参加".equals(text(act, R.id.community_activity_detail_attend)));
		assertEquals("取消报名成功", toast());
		assertEquals("0人  已报名", text(act, R.id.community_activity_detail_peoplenum));
		assertEquals(0, ((ListView) act.findViewById(R.id.community_activity_detail_list)).getAdapter().getCount());
	}

	@Test
	public void unknownActivityFailsAndStaticDetailCloses() throws Exception {
		// The backend knows no activity with id 999, so the detail screen reports that loading
		// failed.
		open(CommunityActivityDetailActivity.class, new Intent().putExtra("id", "999"));
		waitFor(() -> "获取活动信息失败".equals(toast()));

		Activity stub = open(CommunityActDetail.class);
		assertEquals("活动详情", text(stub, R.id.top_title_textview));
		stub.findViewById(R.id.top_title_back_ibtn).performClick();
		assertTrue(stub.isFinishing());
	}
}
