/*
 * Wraps an optional array of event arguments; every accessor treats a missing array as empty.
 */
package com.normevik.msgcenter;

public class EventArg {
	private Object[] args = null;

	public EventArg() {
		
	}
	public EventArg(Object... objs) {
		args = objs;
	}
	
	public int getArgLength(){
		return args == null?0:args.length; 
	}

	/**
	 * A negative or out-of-range index gives null instead of throwing.
	 */
	public Object getArg(int index){
		
		if(args == null || index < 0 || args.length <= index)
			return null;
		
		return args[index];
	}
	
	public boolean hasArg(){
		return args != null && args.length > 0;
	}
	
	@Override
	public String toString() {
		return args == null?"":args.toString();
	}
}
