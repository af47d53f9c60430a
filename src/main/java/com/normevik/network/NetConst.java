/*
 * Negative error codes for a JSON parse failure and a connection failure.
 */
package com.normevik.network;

public class NetConst {
	public static final int JsonParaseError = -1;
	public static final int NetConnectError = -2;
	
	public NetConst(){
		
	}
}
