/*
 * Fetches one page of the user's own posts from one of four "Mine" endpoints and picks the parser
 * from the type field set through SetType.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.vcz.market.ApplyJobListDtos;
import com.normevik.vcz.market.BuildListDtos;
import com.normevik.vcz.market.RecruitListDtos;
import com.normevik.vcz.market.SecondhandListDtos;

/**
 * 获取我的发布
 * 
 * 
 */
public class DoGetMyAnnounceScene extends NomalJsonSceneBase {
	/**
	 * Defaults to 0, so if SetType is never called the reply is parsed as RecruitListDtos.
	 */
	int type;

	@Override
	protected BaseJsonItem CreateJsonItems() {
		// Mapping is 1 to BuildListDtos, 2 to SecondhandListDtos, 0 to RecruitListDtos, and 3 or
		// any other value to ApplyJobListDtos; for example, SetType(5) parses as ApplyJobListDtos.
		if (type == 1)
			return new BuildListDtos();
		else if (type == 2)
			return new SecondhandListDtos();
		else if (type == 3)
			return new ApplyJobListDtos();
		else if (type == 0)
			return new RecruitListDtos();
		else
			return new ApplyJobListDtos();

	}

	/**
	 * Uses the same "Build/Mine" path as doMyAccounceHouseScene, so both pair with type 1.
	 */
	public void doMyAccounceRentScene(OnSceneCallBack callback, String pageindex) {

		this.SetCallBack(callback);

		this.targetUrl = UrlFactory.GetUrl2("Build/Mine", "pageindex", pageindex);

		ThreadPoolUtils.execute(this);
	}

	/**
	 * Pairs with type 3, or any unmapped type, so the ApplyJob reply meets the ApplyJobListDtos
	 * parser.
	 */
	public void doMyAccounceJobAppleyScene(OnSceneCallBack callback, String pageindex) {

		this.SetCallBack(callback);
		this.targetUrl = UrlFactory.GetUrl2("ApplyJob/Mine", "pageindex", pageindex);

		ThreadPoolUtils.execute(this);
	}

	/**
	 * Pairs with type 0, the default, so Recruit replies parse correctly even without a SetType
	 * call.
	 */
	public void doMyAccounceJobInviteScene(OnSceneCallBack callback, String pageindex) {

		this.SetCallBack(callback);
		this.targetUrl = UrlFactory.GetUrl2("Recruit/Mine", "pageindex", pageindex);

		ThreadPoolUtils.execute(this);
	}

	/**
	 * Pairs with type 2 for the SecondhandListDtos parser.
	 */
	public void doMyAccounceSecScene(OnSceneCallBack callback, String pageindex) {

		this.SetCallBack(callback);
		this.targetUrl = UrlFactory.GetUrl2("Secondhand/Mine", "pageindex", pageindex);

		ThreadPoolUtils.execute(this);
	}

	/**
	 * Same request as doMyAccounceRentScene.
	 */
	public void doMyAccounceHouseScene(OnSceneCallBack callback, String pageindex) {

		this.SetCallBack(callback);

		this.targetUrl = UrlFactory.GetUrl2("Build/Mine", "pageindex", pageindex);

		ThreadPoolUtils.execute(this);
	}

	/**
	 * Call it before the matching do method so the parser and endpoint agree.
	 */
	public void SetType(int type) {
		this.type = type;
	}

}
