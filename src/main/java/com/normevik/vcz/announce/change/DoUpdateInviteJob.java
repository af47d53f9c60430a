package com.normevik.vcz.announce.change;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * Updates a job-invite post through UpdateMyPost, parsing the reply as UpdateRentItems.
 */
public class DoUpdateInviteJob extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new UpdateRentItems();
	}

	/***
	 * 
	 * @param callBack
	 * @param userid 用户id
	 * @param type 类型
	 * @param postid 信息id
	 * @param com_name 公司名
	 * @param Job_name 招聘标题
	 * @param info 简介
	 * @param salary 薪水
	 * @param phone 电话
	 * @param address 地址
	 * @param title 标题
	 * @param exp exp
	 * @param number 数量
	 * @param coordinate 坐标
	 * @param education 学历
	 */
	public void doScene(OnSceneCallBack callBack,String userid,String type,String postid,
			String com_name,String Job_name,String info,String salary,String phone,String address,
			String title,String exp,String number,String coordinate,String education){
		SetCallBack(callBack);
		// After endpoint and action, arguments are key and value pairs. info goes out as "content",
		// and number goes out as "num".
		targetUrl = UrlFactory.GetUrl("Data","UpdateMyPost","userid",userid,"type",type,"id",postid,"title",title,
				"com_name",com_name,"job_name",Job_name,"salary",salary,"phone",phone,"address",address,
				"content",info,"num",number,"exp",exp,"coordinate",coordinate,"education",education);
		// Runs on the thread pool and reports through the callback set above.
		ThreadPoolUtils.execute(this);
	}
}
