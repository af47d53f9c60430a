package com.normevik.vcz.my;

import com.normevik.vcz.my.favorable.PublicPrivilegeInfoItem;

/**
 * Detail of one of my seckills: the coupon detail fields plus id and linker.
 */
public class MySeckillInfoItem extends PublicPrivilegeInfoItem {
	public String id;
	public String linker;
}
