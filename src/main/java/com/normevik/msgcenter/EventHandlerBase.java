/*
 * Keeps a list of listeners with no duplicates and sends each event to all of them. Subclasses
 * decide which event ids they accept through needHandler and supply a log name.
 */
package com.normevik.msgcenter;

import java.util.ArrayList;

public abstract class EventHandlerBase {
	private static final String TAG = "EventCenter";
	private ArrayList<EventListener> listeners = new ArrayList<EventListener>();
	
	protected EventHandlerBase(){
		
	}
	
	public void add(EventListener listener){
		synchronized (listeners) {
			if(listeners.indexOf(listener) < 0){
				listeners.add(listener);
			}
		}
	}
	
	public void remove(EventListener listener){
		synchronized (listeners) {
		
			listeners.remove(listener);
		}
	}
	
	public void invoke(int eventid, Object sender, EventArg e){
		synchronized (listeners) {
			// Iterating a copy lets a listener add or remove listeners from inside doEvent on this
			// thread without disturbing the loop.
			ArrayList<EventListener> snapshot = new ArrayList<EventListener>(listeners);
			for (int i = 0; i < snapshot.size(); i++) {
				snapshot.get(i).doEvent(eventid, sender,e);
			}
			
		}
	}
	
	public abstract boolean needHandler(int eventid);
	
	public boolean isEmpty(){
		
		return listeners.size() <= 0;
	}
	
	public abstract String getLogName();
}
