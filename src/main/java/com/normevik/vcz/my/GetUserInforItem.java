/*
 * Plain holder for the signed-in user's profile, check-in state and per-section counts such as
 * discounts, vip cards, messages and orders, with no behaviour of its own.
 */
package com.normevik.vcz.my;

/*
 * @des:个人用户数据的存储
 */
public class GetUserInforItem {
	public String email;
	public String identity;
	public String phone;
	public String tel;
	public String username;
	public String avatar;//头像路径
	public String nickname;
	public int userId;
	public int communityId;
	public int leaguemanagerId; // 社区申请成为业委会申领编码，若为0则不处于任何审核状态
	public int credits;
	public String LPN;
	public String sex;

	public boolean phoneConfirmed;

	// 业主签到时间
	public String lastCheckinTime;
	public boolean isCheckin;
	public int checkinCount;
	public int myDiscountCount;
	public int myVipCardCount;
	public int myMsgCount;
	public int myMiaoCount;
	public int myOrderCount;
}
