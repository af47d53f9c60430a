package com.normevik.msgcenter;

/**
 * The app-wide message center; BtAPP creates it as the app starts.
 */
public class MsgCenter {
	/**
	 * Created when the class loads, so there is one instance per process.
	 */
	private static final MsgCenter instance = new MsgCenter();

	public static MsgCenter getInstance() {
		return instance;
	}
}
