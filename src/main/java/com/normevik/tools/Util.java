/*
 * Stateless helpers for the screens: the map from category id to detail screen, share-text
 * trimming, phone and email checks, coordinate splitting, image sizing from the screen width,
 * time, bitmap, full-width and xml conversions, turning a flash-sale detail into a product, and
 * the error toast for failed requests. The activity map is the only state, and it stays empty
 * until initActivityList fills it. Pixel sizes come from the display metrics of the context passed
 * in, with dp turned into pixels by dip2px.
 */
package com.normevik.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.normevik.vcz.community.CommunityDetail;
import com.normevik.vcz.entertainment.ktv.details.KTVDescribActivity;
import com.normevik.vcz.entertainment.wash.details.WashDescribActivity;
import com.normevik.vcz.entertainment.wine.details.WineDescribActivity;
import com.normevik.vcz.home.theme.ThemeInfoActivity;
import com.normevik.vcz.lifeservice.hospital.details.HospitalDescribActivity;
import com.normevik.vcz.lifeservice.post.details.PostDescribActivity;
import com.normevik.vcz.market.detail.ApplyJobDetailActivity;
import com.normevik.vcz.market.detail.BuildDetailActivity;
import com.normevik.vcz.market.detail.RecruitDetailActivity;
import com.normevik.vcz.market.detail.SecondhandDetailActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.preferential.details.ActivityDetailViewModel;
import com.normevik.vcz.preferential.details.ContentActivity;
import com.normevik.vcz.preferential.details.SecKillDetailActivity;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.recommand.ProductDetailViewModel;
import com.normevik.vcz.traffic.bus.details.BusDescribActivity;
import com.normevik.vcz.traffic.longdistancebus.detail.LongDistanceBusDescribActivity;
import com.normevik.vcz.traffic.other.detals.OtherDiscribActivity;
import com.normevik.vcz.traffic.taxi.detail.TaxiDiscribActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Util {

	/**
	 * Detail screen for each category id, filled by initActivityList.
	 */
	public static HashMap<String, Class<?>> activity = new HashMap<String, Class<?>>();

	/**
	 * Both null and "" count as empty; a string of spaces does not.
	 */
	public static boolean IsEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Keys are category ids as strings, and several ids share one screen. The two
	 * OtherDescribActivity classes from different packages are named in full to tell them apart.
	 * Calling again just rewrites the same entries.
	 */
	public static void initActivityList() {
		activity.put("3", ThemeInfoActivity.class);
		activity.put("4", ThemeInfoActivity.class);
		activity.put("19", ThemeInfoActivity.class);
		activity.put("21", ThemeInfoActivity.class);
		activity.put("5", KTVDescribActivity.class);
		activity.put("6", WineDescribActivity.class);
		activity.put("7", WashDescribActivity.class);
		activity.put("8", ThemeInfoActivity.class);
		activity.put("9", PostDescribActivity.class);
		activity.put("10", HospitalDescribActivity.class);
		activity.put("11", com.normevik.vcz.lifeservice.other.details.OtherDescribActivity.class);
		activity.put("16", BusDescribActivity.class);
		activity.put("17", TaxiDiscribActivity.class);
		activity.put("18", LongDistanceBusDescribActivity.class);
		activity.put("20", com.normevik.vcz.entertainment.other.details.OtherDescribActivity.class);
		activity.put("23", OtherDiscribActivity.class);
		activity.put("24", NewsInfoActivity.class);
		activity.put("28", NewsInfoActivity.class);
		activity.put("29", NewsInfoActivity.class);
		activity.put("30", NewsInfoActivity.class);
		activity.put("25", DiscountRecommandDetailActivity.class);
		activity.put("26", SecKillDetailActivity.class);
		activity.put("27", ContentActivity.class);
		activity.put("68", ContentActivity.class);
		activity.put("70", BuildDetailActivity.class);
		activity.put("71", BuildDetailActivity.class);
		activity.put("72", SecondhandDetailActivity.class);
		activity.put("73", SecondhandDetailActivity.class);
		activity.put("74", RecruitDetailActivity.class);
		activity.put("75", ApplyJobDetailActivity.class);
		activity.put("76", BuildDetailActivity.class);
		activity.put("77", BuildDetailActivity.class);
		activity.put("100", CommunityDetail.class);
	}

	/**
	 * Plain text of possibly HTML content, cut to 100 characters for sharing.
	 */
	public static String parseShareContent(String s) {
		return shareText(s, 100);
	}

	public static String parseShareTitle(String s) {
		return shareText(s, 30);
	}

	/**
	 * Html.fromHtml drops the tags, runs of whitespace become one space and the ends are trimmed
	 * before the cut, so max counts visible characters: a 150-character text keeps its first 100
	 * as content or its first 30 as a title.
	 */
	private static String shareText(String s, int max) {
		if (IsEmpty(s)) {
			return "";
		}
		String text = Html.fromHtml(s).toString().replaceAll("\\s+", " ").trim();
		return text.length() > max ? text.substring(0, max) : text;
	}

	/**
	 * Asks whether to call phone and opens the dialer on confirm.
	 */
	public static void AlterPhone(final Context ctx, final String phone) {
		// A null or empty number shows no dialog.
		if (IsEmpty(phone)) {
			return;
		}
		new AlertDialog.Builder(ctx).setTitle("提示").setMessage("拨打 " + phone + " ?")
				.setNegativeButton("取消", null)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only fills in the dialer; the user still places the call.
						ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				}).show();
	}

	/** Mainland mobile number. */
	public static boolean isPhone(String s) {
		// matches needs the whole string: 11 digits, a 1, then a digit from 3 to 9, then nine
		// more, so spaces or a +86 prefix fail.
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	/** Landline number with optional area code. */
	public static boolean CheckPhone(String s) {
		// An optional area code of 0 and two or three digits, an optional hyphen, then 7 or 8
		// digits.
		return s != null && s.matches("(0\\d{2,3}-?)?\\d{7,8}");
	}

	public static boolean isPhoneNumberValid(String s) {
		return s != null && s.matches("(\\+?86)?[\\d-]{7,13}");
	}

	public static boolean isEmail(String s) {
		// Local part of letters, digits, underscore, dot, plus or hyphen; the domain must have at
		// least one dot.
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * Splits "lng,lat" into {lng, lat}; malformed input gives {"", ""}.
	 */
	public static String[] coordinate2Array(String coordinate) {
		if (coordinate != null) {
			// split drops trailing empty strings, so "116.4," yields one part and falls through to
			// {"", ""}; "116.4, 39.9" gives {"116.4", "39.9"} after trim.
			String[] parts = coordinate.split(",");
			if (parts.length == 2) {
				return new String[] { parts[0].trim(), parts[1].trim() };
			}
		}
		return new String[] { "", "" };
	}

	/**
	 * Screen-wide image less margin dp, half as high as wide.
	 */
	public static void setImageViewLayoutParams(Context ctx, ImageView view, int margin) {
		// At 1080 px wide and density 3, a margin of 20 dp is 60 px, giving 1020 by 510.
		int width = GetScreenWidth(ctx) - (int) dip2px(ctx, margin);
		setSize(view, width, width / 2);
	}

	/**
	 * One of two square images side by side.
	 */
	public static void setImageViewHalfLayoutParams(Context ctx, ImageView view, int margin) {
		// The margin comes off once before halving: (1080 - 60) / 2 gives a 510 by 510 square.
		int width = (GetScreenWidth(ctx) - (int) dip2px(ctx, margin)) / 2;
		setSize(view, width, width);
	}

	private static void setSize(ImageView view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Existing params are changed in place, which keeps the parent's subtype and its margins;
		// only a view with none gets plain ViewGroup.LayoutParams.
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		}
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	public static int GetScreenWidth(Context ctx) {
		// Pixels in the current orientation, so the resolution checks below change when the screen
		// rotates.
		return metrics(ctx).widthPixels;
	}

	public static int GetScreenHeight(Context ctx) {
		return metrics(ctx).heightPixels;
	}

	private static DisplayMetrics metrics(Context ctx) {
		return ctx.getResources().getDisplayMetrics();
	}

	public static boolean isHighResolution(Context ctx) {
		return GetScreenWidth(ctx) >= 720;
	}

	public static boolean isBestHigh(Context ctx) {
		return GetScreenWidth(ctx) >= 1080;
	}

	public static String getAppVersionName(Context ctx) {
		try {
			// Gives "" if the package info cannot be read.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static void createNewFile(String dir, String name) {
		try {
			// mkdirs creates any missing parent folders, an existing file is left untouched, and
			// errors are only logged.
			new File(dir).mkdirs();
			new File(dir, name).createNewFile();
		} catch (Exception e) {
			Log.Exception("Util", e);
		}
	}

	/**
	 * Formats a time in seconds since 1970 as "yyyy-MM-dd HH:mm".
	 */
	public static String convertTime(long seconds) {
		// Seconds become milliseconds; the text is in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect. The bitmap is recycled only after
		// compress has read its pixels, and after that the caller must not use it.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}

	/**
	 * Half-width characters to full-width.
	 */
	public static String DBCtoSBC(String s) {
		if (s == null) {
			return null;
		}
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ASCII space becomes the ideographic space U+3000.
			if (c[i] == 32) {
				c[i] = (char) 12288;
			} else if (c[i] > 32 && c[i] < 127) {
				// Printable ASCII 33 to 126 moves to the full-width block U+FF01 to U+FF5E, so 'A'
				// (65) becomes 65313; all other characters stay as they are.
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Flattens the text of each element under root element tag into keys like ".root.child".
	 * Returns null when the xml cannot be parsed or its root is not tag. The text is already
	 * decoded, so encode is not needed.
	 */
	public static Map<String, String> parseXml(String xml, String tag, String encode) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// Reads from the string itself, which is why encode is never used.
			parser.setInput(new StringReader(xml));
			HashMap<String, String> values = new HashMap<String, String>();
			String path = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					// The path is empty only before the root, so this checks that the first
					// element is tag.
					if (path.length() == 0 && !parser.getName().equals(tag)) {
						return null;
					}
					// For "<a><b>x</b></a>" with tag "a", the path becomes ".a" and then ".a.b",
					// and "x" is stored under ".a.b".
					path += "." + parser.getName();
				} else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
					// Sibling elements with the same name share one key, so the last text wins;
					// whitespace-only text is skipped.
					values.put(path, parser.getText());
				} else if (event == XmlPullParser.END_TAG) {
					// Drops the last segment, going back to the parent's path.
					path = path.substring(0, path.lastIndexOf('.'));
				}
			}
			return values;
		} catch (Exception e) {
			return null;
		}
	}

	/** Rounds to two decimals. */
	public static float float2float(float f) {
		// Float.toString gives the shortest decimal, so 1.005f becomes "1.005" and rounds half up
		// to 1.01 instead of rounding the float's binary value.
		return new BigDecimal(Float.toString(f)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static float dip2px(Context ctx, float dp) {
		// The added 0.5 makes a later int cast round to nearest: 5 dp at density 1.5 gives 8.0, so
		// 8.
		return dp * metrics(ctx).density + 0.5f;
	}

	/**
	 * A flash-sale detail as the product that the order screen buys.
	 */
	public static ProductDetailViewModel convertKill2Product(ActivityDetailViewModel kill) {
		ProductDetailViewModel product = new ProductDetailViewModel();
		product.id = kill.id;
		product.pic = kill.pic;
		product.thumbnail = kill.thumbnail;
		// The title fills both name and sname; the shop fields come from the company, and ctime
		// from the start time.
		product.name = kill.title;
		product.sname = kill.title;
		product.originalPrice = kill.originalPrice;
		product.presentPrice = kill.presentPrice;
		product.shopName = kill.companyName;
		product.shopId = kill.companyId;
		product.introduce = kill.info;
		product.ctime = kill.start;
		return product;
	}

	/**
	 * Toast for a failed request: fixed texts for -2 and -1, otherwise the server's info.
	 */
	public static void ShowError(int status, Context ctx, String info) {
		String text;
		// -2 and -1 are the codes NomalJsonSceneBase reports for a network failure and for a reply
		// it cannot parse; any other status shows the server's info, or a general message when the
		// info is empty.
		if (status == -2) {
			text = "当前网络不通畅，请检查网络连接!";
		} else if (status == -1) {
			text = "数据解析出错，请稍后再试!";
		} else if (!IsEmpty(info)) {
			text = info;
		} else {
			text = "遇到错误，请稍后再试!";
		}
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}
}
