/*
 * Reads only status and info from a JSON reply.
 */
package com.normevik.model;

import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import org.json.JSONObject;

public class NoReturnItems extends BaseJsonItem {
	public static final String TAG="NoReturnItems";
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
		} catch (Exception e) {
			status=-1;
			info=e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError("NoReturnItemserror:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
			return false;
			
		}
		return true;
	}
	
}
