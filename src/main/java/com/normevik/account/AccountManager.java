/*
 * Keeps the logged-in user's session and profile as string and boolean entries in one private
 * preferences file, which survives restarts. Every getter and setter goes through prefs() and
 * holds nothing in memory, so a write is seen by the next read at once. SetInfo stores the login
 * fields in one commit, IsLogin looks only at the user id, and Logout removes the user's entries
 * in one commit but keeps the GPS flag.
 */
package com.normevik.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.vcz.BtAPP;

/**
 * The logged-in user and the profile cache, kept in SharedPreferences so they survive restarts.
 * String getters give "" for a value never stored.
 */
public class AccountManager {
	/**
	 * Name of the preferences file; renaming it leaves every value stored under the old name
	 * unread.
	 */
	private static final String PREFS = "account";
	/**
	 * Keys inside the file; renaming any of them loses the value stored under the old key.
	 */
	private static final String TOKEN = "token";
	private static final String USERNAME = "username";
	private static final String USERID = "userid";
	private static final String NICKNAME = "nickname";
	private static final String USERIMAGE = "userimage";
	private static final String SEX = "sex";
	private static final String EMAIL = "email";
	private static final String PHONE = "phone";
	private static final String COMMUNITYID = "communityid";
	private static final String COMMUNITYPIC = "communitypic";
	private static final String LEAGUEMANAGERID = "leaguemanagerid";
	private static final String PHONECONFIRMED = "phoneconfirmed";
	private static final String GPSOPEN = "gpsopen";

	/**
	 * Created at class load; it keeps no fields of its own, since all state lives in the
	 * preferences file.
	 */
	private static final AccountManager instance = new AccountManager();

	public static AccountManager getInstance() {
		return instance;
	}

	/**
	 * Fetched anew on each call from the app object that BtAPP.getInstance returns, so that object
	 * must be available before any method here runs.
	 */
	private SharedPreferences prefs() {
		return BtAPP.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private String get(String key) {
		// An absent key gives "", so string getters never return null and a fresh install reads as
		// all empty.
		return prefs().getString(key, "");
	}

	private void set(String key, String value) {
		// commit writes to disk synchronously, blocking the calling thread; its boolean result is
		// ignored.
		prefs().edit().putString(key, value).commit();
	}

	public boolean IsLogin() {
		// Any non-empty stored user id counts as logged in; the token is not checked.
		return get(USERID).length() > 0;
	}

	public void SetInfo(String token, String username, String userid, String nickname, String userImage,
			String sex, String email, String phone, String communityid, String leaguemanagerid) {
		// One editor and one commit, so all ten fields land together; the community picture and
		// both flags are left as they were.
		prefs().edit().putString(TOKEN, token).putString(USERNAME, username).putString(USERID, userid)
				.putString(NICKNAME, nickname).putString(USERIMAGE, userImage).putString(SEX, sex)
				.putString(EMAIL, email).putString(PHONE, phone).putString(COMMUNITYID, communityid)
				.putString(LEAGUEMANAGERID, leaguemanagerid).commit();
	}

	/**
	 * Forgets the user; the GPS prompt setting belongs to the device and stays.
	 */
	public void Logout() {
		// Twelve keys go in one commit; GPSOPEN is not among them, so that setting outlives a
		// logout.
		prefs().edit().remove(TOKEN).remove(USERNAME).remove(USERID).remove(NICKNAME).remove(USERIMAGE)
				.remove(SEX).remove(EMAIL).remove(PHONE).remove(COMMUNITYID).remove(COMMUNITYPIC)
				.remove(LEAGUEMANAGERID).remove(PHONECONFIRMED).commit();
	}

	public String getToken() { return get(TOKEN); }
	public void setToken(String token) { set(TOKEN, token); }

	public String getUsername() { return get(USERNAME); }
	public void setUsername(String username) { set(USERNAME, username); }

	public String getUserid() { return get(USERID); }
	public void setUserid(String userid) { set(USERID, userid); }

	public String getNickname() { return get(NICKNAME); }
	public void setNickname(String nickname) { set(NICKNAME, nickname); }

	public String getUserImage() { return get(USERIMAGE); }
	public void setUserImage(String userImage) { set(USERIMAGE, userImage); }

	public String getSex() { return get(SEX); }
	public void setSex(String sex) { set(SEX, sex); }

	public String getEmail() { return get(EMAIL); }
	public void setEmail(String email) { set(EMAIL, email); }

	public String getPhone() { return get(PHONE); }
	public void setPhone(String phone) { set(PHONE, phone); }

	public String getCommunityid() { return get(COMMUNITYID); }
	public void setCommunityid(String communityid) { set(COMMUNITYID, communityid); }

	public void setCommunitypic(String communitypic) { set(COMMUNITYPIC, communitypic); }

	public void setIeaguemanagerid(String leaguemanagerid) { set(LEAGUEMANAGERID, leaguemanagerid); }

	/**
	 * An absent key reads as false, so isPhoneConfirmed is false after Logout.
	 */
	public boolean isPhoneConfirmed() { return prefs().getBoolean(PHONECONFIRMED, false); }
	public void setIsPhoneConfirmed(boolean confirmed) { prefs().edit().putBoolean(PHONECONFIRMED, confirmed).commit(); }

	public boolean isGpsopen() { return prefs().getBoolean(GPSOPEN, false); }
	public void setGpsopen(boolean open) { prefs().edit().putBoolean(GPSOPEN, open).commit(); }
}
