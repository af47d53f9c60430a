/*
 * Shows the manager messages in the shared paged list and requests each page by its number alone,
 * with no user id. Rows have no tap action, because onRowClick keeps the base's empty body.
 */
package com.normevik.vcz.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Paged list of the messages sent by community managers. Also opened from a push notification. */
public class MyMsgCenterActivity extends MyPagedListActivity<MyMsgCenterActivity.MsgAdapter> {

	@Override
	String titleText() {
		return "消息中心";
	}

	@Override
	MsgAdapter newAdapter() {
		return new MsgAdapter();
	}

	@Override
	void load() {
		new DoMsgCenterScene().doScene(this, page);
	}

	@Override
	int addRows(Object data) {
		VchMessageInfos msgInfos = (VchMessageInfos) data;
		adapter.AddItems(msgInfos.items);
		// This page's message count drives the base's end-of-list check.
		return msgInfos.items.size();
	}

	@Override
	void clearRows() {
		adapter.ClearData();
	}

	/** Row: manager avatar, name, message and time. */
	class MsgAdapter extends NormalAdapter<VchMessageInfo> {

		MsgAdapter() {
			super(MyMsgCenterActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its inflated layout. Every field is set again below, so no text
			// from an earlier message is left behind.
			if (convertView == null) {
				// The row is inflated with a null parent, so the list's layout params are not
				// applied to its root.
				convertView = getLayoutInflater().inflate(R.layout.my_msg_item, null);
			}
			VchMessageInfo info = items.get(position);
			ImageLoader.getInstance().displayImage(info.head_ico,
					(ImageView) convertView.findViewById(R.id.my_msg_item_head));
			((TextView) convertView.findViewById(R.id.my_msg_item_name)).setText(info.leaguemanagername);
			((TextView) convertView.findViewById(R.id.my_msg_item_message)).setText(info.message);
			((TextView) convertView.findViewById(R.id.my_msg_item_time)).setText(info.ctime);
			return convertView;
		}
	}

}
