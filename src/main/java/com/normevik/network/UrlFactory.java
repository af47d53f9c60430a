/*
 * Builds request URLs for two API hosts and a share page by joining strings. Every URL carries
 * ostype=1 and the app version code from BtAPP. Extra parameters are passed as a flat list of key,
 * value pairs and appended in order. All methods except GetUrlForUpDatePic build query strings;
 * that one builds path segments.
 */
package com.normevik.network;

import android.os.Environment;

import com.normevik.vcz.BtAPP;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlFactory {
	
	public static final String rootUrl = "http://app.portal.example/admin.php";

	public final static String  rootUrl2="http://api.citysite.example/api/";

	public static final String shareUrl = "http://www.citysite.example/";

	/**
	 * Resolved once, when the class loads, from the external storage root.
	 */
	public static final String uploadImagePath = Environment
			.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/Camera/vcity";

	public static final int CARRIEROPERATOR = 3;
	
	public static String getShareURL() {
		String url = shareUrl;
		url += "m/share?";
		url += "ostype=1";
		url += "&lid=3";
		url += "&version=" + BtAPP.getInstance().GetVersionCode();

		return url;
	}
	
	public static String GetUrl2(String M, String... args) {
		String url2 = rootUrl2;
		
		
		url2 += M + "?";
		url2 += "ostype=1";
		url2 += "&lid=3";
		url2 += "&version=" + BtAPP.getInstance().GetVersionCode();

		if (args != null && args.length > 0) {
			// Keys are at args[2i] and values at args[2i+1], so an odd trailing key is dropped:
			// ("a","1","b") adds only a=1.
			for (int i = 0; i < args.length / 2; i++) {
				String arg = null;
				try {
					arg = URLEncoder.encode(args[2 * i + 1], "UTF-8");
					// URLEncoder turns spaces into '+', so they become %20 here: "a b" gives
					// a%20b.
					arg = arg.replaceAll("\\+", "%20");
					url2 += "&" + args[2 * i] + "=" + arg;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// On an encoding failure, appending stops and the partial URL is still
					// returned.
					break;
				}
			}
		}
		return url2;
	}

	public static String GetUrl(String M, String A, String... args) {
		String url = rootUrl;
		// Module and action are added unencoded as the first parameters.
		url += "?m=" + M + "&a=" + A;
		url += "&ostype=1";
		url += "&version=" + BtAPP.getInstance().GetVersionCode();

		if (args != null && args.length > 0) {
			for (int i = 0; i < args.length / 2; i++) {
				String arg = null;
				try {
					arg = URLEncoder.encode(args[2 * i + 1], "UTF-8");
					arg = arg.replaceAll("\\+", "%20");
					url += "&" + args[2 * i] + "=" + arg;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		return url;
	}
	
	public static String GetUrl(String M) {
		String url = rootUrl;
		url += "?m=" + M;
		url += "&ostype=1";
		url += "&version=" + BtAPP.getInstance().GetVersionCode();
		return url;
	}	

	public static String GetUrlForUpDatePic(String M, String A,String... args) {
		String url = rootUrl;
		// The same pairs become path segments: key k with value v adds /k/v.
		url += "/" + M + "/" + A;
		url += "/ostype/" + 1;
		url += "/version/" + BtAPP.getInstance().GetVersionCode();

		if (args != null && args.length > 0) {
			for (int i = 0; i < args.length / 2; i++) {
				String arg = null;
				try {
					arg = URLEncoder.encode(args[2 * i + 1], "UTF-8");
					arg = arg.replaceAll("\\+", "%20");
					url += "/" + args[2 * i] + "/" + arg;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		return url;
	}
}
