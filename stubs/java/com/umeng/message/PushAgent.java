// Stand-in for Umeng push: keeps the enabled flag, tags and click handler in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();
	private final TagManager tagManager = new TagManager();
	private boolean enabled;
	private UmengNotificationClickHandler clickHandler;

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	/**
	 * Only sets a flag; nothing registers.
	 */
	public void enable() {
		enabled = true;
	}

	public void onAppStart() {
	}

	public TagManager getTagManager() {
		return tagManager;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}
}
