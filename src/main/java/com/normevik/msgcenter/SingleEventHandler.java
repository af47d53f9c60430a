/*
 * Handler that accepts exactly one event id, fixed at construction and shown as "id:" in its log
 * name.
 */
package com.normevik.msgcenter;

public class SingleEventHandler extends EventHandlerBase {

	private int mEventId;
	private SingleEventHandler(){
		
	}
	public SingleEventHandler(int eventid){
		super();
		mEventId = eventid;
	}
	
	@Override
	public boolean needHandler(int event) {
		return mEventId == event;
	}

	@Override
	public String getLogName() {
		String logName = mEventId+":";
		return logName;
	}

}
