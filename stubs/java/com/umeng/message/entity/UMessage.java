// Stand-in for Umeng push's message.
package com.umeng.message.entity;

public class UMessage {
	public String custom;
}
