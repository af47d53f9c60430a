/*
 * Callback that receives an event id, its sender and arguments.
 */
package com.normevik.msgcenter;

public interface EventListener {
	
	public void doEvent(int eventid, Object sender, EventArg e);
}
