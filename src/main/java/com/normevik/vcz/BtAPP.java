/*
 * Application subclass that exposes itself through a static instance and, on creation, sets up the
 * shared image loader and the routing for push-notification clicks. Its other methods are helpers
 * for activities: package version lookups, a screen-width bucket taken from the top activity,
 * remote-config checks for a forced update and a maintenance notice, error reporting, and the
 * first non-loopback IP address. The remote-config checks read the analytics online parameters, so
 * they give false or null until a value arrives.
 */
package com.normevik.vcz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.normevik.msgcenter.MsgCenter;
import com.normevik.tools.Log;
import com.normevik.tools.Util;
import com.normevik.vcz.community.CommunityAnnouncement;
import com.normevik.vcz.my.MyMsgCenterActivity;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;

public class BtAPP extends Application {
	/**
	 * Set in the constructor, so getInstance returns null only before the platform has built the
	 * Application.
	 */
	static BtAPP mainApp = null;
	public BtAPP() {
		super();
		this.mainApp = this;

		MsgCenter.getInstance();
	}

	public static BtAPP getInstance() {
		return mainApp;
	}

	public int GetVersionCode() {
		String pName = "com.normevik.vcz";
		// Stays 0 if the package lookup throws; IsNeedForceUpdate treats 0 as unknown and never
		// forces an update.
		int versionCode = 0;
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public String GetVersion() {
		String pName = "com.normevik.vcz";
		String versionName = null;

		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public String GetVersionStr() {
		return GetVersionCode() + "";
	}

	public String GetAnonymousName() {
		return "未命名";
	}

	/**
	 * Buckets the top activity's screen width in thirds: width/3 above 200 gives 2, above 150
	 * keeps 1, otherwise 0. For example 1080 px gives 360 and so 2, 480 px gives 160 and so 1, and
	 * 320 px gives 106 and so 0. With no top activity the result is 1.
	 */
	public int GetDpType() {
		int ret = 1;
		Activity target = BaseActivity.GetTopActivity();
		if (target != null) {
			DisplayMetrics dm = new DisplayMetrics();
			target.getWindowManager().getDefaultDisplay().getMetrics(dm);

			int screenWidth = dm.widthPixels;
			screenWidth /= 3;
			if (screenWidth > 200) {
				ret = 2;
			} else if (screenWidth > 150) {

			} else {
				ret = 0;
			}
		}

		return ret;
	}

	public boolean IsNeedForceUpdate(Context ctx) {
		boolean ret = false;

		// The parameter holds the minimum supported version code as a decimal string; with 12 and
		// an installed code of 10 the result is true, and a non-numeric value is caught and gives
		// false.
		String min_verson_code = MobclickAgent.getConfigParams(ctx, "min_verson_code");
		if (min_verson_code != "" && min_verson_code.length() > 0) {
			int cuVersonCode = GetVersionCode();
			if (cuVersonCode > 0) {

				try {
					int i_min_verson_code = Integer.parseInt(min_verson_code);
					if (cuVersonCode < i_min_verson_code) {
						ret = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	/**
	 * Does nothing when no activity is on top, because the report goes through that activity.
	 */
	public static void ReportError(String ex) {
		Activity topactivity = BaseActivity.GetTopActivity();
		if (topactivity != null) {
			MobclickAgent.reportError(topactivity, ex);
		}
	}

	/**
	 * Returns the maintenance text only if the parameter is non-empty and not "off" in any case,
	 * parses as repair XML with non-empty info and two valid times, and the current time falls
	 * inside that window; every other case gives null.
	 */
	public String GetRepairInfo(Context ctx) {
		String Str_is_in_repair = MobclickAgent.getConfigParams(ctx, "in_repair_info");

		if (Str_is_in_repair != null && Str_is_in_repair.equalsIgnoreCase("off")) {
			Str_is_in_repair = null;
		}
		if (Str_is_in_repair != null && Str_is_in_repair.length() > 0) {
			RepairInfo info = new RepairInfo();
			if (info.Parase(Str_is_in_repair) == false) {
				Str_is_in_repair = null;
			} else {
				if (info.IsInTime() == false) {
					Str_is_in_repair = null;
				} else {
					Str_is_in_repair = info.info;
				}
			}
		}

		return Str_is_in_repair;
	}

	/**
	 * One parsed maintenance window; both times start null, so IsInTime is false until Parase has
	 * filled them.
	 */
	private class RepairInfo {
		Date startTime;
		Date endTime;
		String info;

		public RepairInfo() {

		}

		/**
		 * The do/while(false) block lets each failed check break straight to returning false.
		 * Fields are set as they are read, so after a failure info or a time may still hold a
		 * value.
		 */
		public Boolean Parase(String repairInfo) {
			Boolean ret = false;

			Map<String, String> values = Util.parseXml(repairInfo, "repair", null);
			do {
				if (values == null) {
					break;
				}
				String strStartTime = values.get(".repair.starttime");
				String strEndTime = values.get(".repair.endtime");
				info = values.get(".repair.info");

				if (info == null || info.length() <= 0) {
					break;
				}

				startTime = getTime(strStartTime);
				endTime = getTime(strEndTime);

				if (startTime == null || endTime == null) {
					break;
				}

				ret = true;
			} while (false);

			return ret;
		}

		public Boolean IsInTime() {
			Boolean ret = false;

			Date now = new Date();
			do {
				if (startTime == null || endTime == null) {
					break;
				}

				// Both bounds are inclusive, compared as epoch milliseconds.
				if (now.getTime() >= startTime.getTime() && now.getTime() <= endTime.getTime()) {
					ret = true;
				}
			} while (false);

			return ret;

		}

		/**
		 * Returns null for a missing or malformed string, since any parse exception is caught;
		 * times are read in the device's default time zone.
		 */
		private Date getTime(String str) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date currentTime_2 = null;
			try {
				currentTime_2 = formatter.parse(str);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return currentTime_2;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		String cacheDirectory = "whh/Cache";
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), cacheDirectory);

		DisplayImageOptions.Builder optionsbuilder = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().resetViewBeforeLoading();

		DisplayImageOptions options = optionsbuilder.build();

		// Four loader threads at priority 3 (NORM_PRIORITY minus 2), a FIFO memory cache capped at
		// 5 MB, and a disk cache under the cache directory above capped at 20 MB with MD5-hashed
		// file names; only one size of each image is kept in memory.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(4)
				.threadPriority(Thread.NORM_PRIORITY - 2).memoryCache(new FIFOLimitedMemoryCache(5 * 1024 * 1024))
				.discCache(new TotalSizeLimitedDiscCache(cacheDir, new Md5FileNameGenerator(), 20 * 1024 * 1024))

				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).defaultDisplayImageOptions(options);

		if (Log.IsDebug()) {
			builder.enableLogging();
		}

		ImageLoaderConfiguration config = builder.build();
		// Running this in Application.onCreate makes the loader ready before any activity asks it
		// to display an image.
		ImageLoader.getInstance().init(config);

		final UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage message) {
				// A custom value of exactly "areamsg" opens the message center; any other value,
				// including null, opens the community announcement screen.
				if ("areamsg".equals(message.custom)) {
					Intent intent = new Intent(context, MyMsgCenterActivity.class);
					// The new-task flag is needed because startActivity here runs on the
					// Application context, which has no task of its own.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				} else {
					Intent intent = new Intent(context, CommunityAnnouncement.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				}
			}
		};

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

	}

	/**
	 * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
	 * address, which may be IPv4 or IPv6, printing each interface's names to standard output on
	 * the way. An empty string means none was found or the enumeration threw.
	 */
	public String GetIpAddress() {

		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface ni = en.nextElement();
				System.out.println("DisplayName:" + ni.getDisplayName());
				System.out.println("Name:" + ni.getName());

				for (Enumeration<InetAddress> ips = ni.getInetAddresses(); ips.hasMoreElements();) {
					InetAddress ip = ips.nextElement();
					if (ip.isLoopbackAddress()) {
						continue;
					} else {
						return (ip.getHostAddress());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String GetSystemVersion() {
		// 获取系统版本
		return android.os.Build.VERSION.RELEASE;
	}

}
