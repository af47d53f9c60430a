package com.normevik.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads fields of one JSON object leniently: a missing key or JSON null gives "", 0, 0.0 or false,
 * and numbers sent as text are parsed. Only getJSONArray throws when the key is missing.
 */
public class CommonConvert {
	private JSONObject obj;

	public CommonConvert(JSONObject obj) {
		this.obj = obj;
	}

	public String getString(String key) {
		// True for a missing key and for JSON null, so the text "null" is never returned.
		if (obj.isNull(key)) {
			return "";
		}
		return obj.optString(key, "");
	}

	public int getInt(String key) {
		// Numbers sent as text are parsed too: "12" gives 12.
		return obj.optInt(key, 0);
	}

	public double getDouble(String key) {
		return obj.optDouble(key, 0.0);
	}

	public boolean getBoolean(String key) {
		// True for JSON true, the text "true", or the value "1".
		return obj.optBoolean(key, false) || "1".equals(getString(key));
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		return obj.getJSONArray(key);
	}
}
