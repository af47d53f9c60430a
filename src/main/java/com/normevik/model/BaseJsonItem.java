/*
 * Base for reply parsers that fill status and info from a JSON reply.
 */
package com.normevik.model;

import org.json.JSONObject;

public abstract class BaseJsonItem {
	public int status;
	public String info;
	
	public abstract boolean CreateFromJson(JSONObject object);
}
