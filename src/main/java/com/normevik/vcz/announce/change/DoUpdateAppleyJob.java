package com.normevik.vcz.announce.change;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * Updates a job-application post through UpdateMyPost, passing every field in the query string.
 */
public class DoUpdateAppleyJob extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new UpdateAppleyItems();
	}
	/***
	 * 
	 * @param callBack
	 * @param userid 用户id
	 * @param type 类型
	 * @param postid 信息id
	 * @param name 姓名
	 * @param title 标题
	 * @param sex 性别
	 * @param age 年龄
	 * @param salary 薪水
	 * @param phone 电话
	 * @param qq QQ
	 * @param email 邮箱
	 * @param info 简介
	 * @param education 学历
	 */
	public void doScene(OnSceneCallBack callBack,String userid,String type,String postid,
			String name,String title,String sex,String age,String salary,String phone,String qq,
			String email,String info,String education){
		SetCallBack(callBack);
		// Arguments run as endpoint, action, then key and value pairs; the info text goes out
		// under "content" and education under the key written here.
		targetUrl = UrlFactory.GetUrl("Data","UpdateMyPost","userid",userid,"type",type,"id"
				,postid,"name",name,"title",title,"sex",sex,"age",age,"salary",salary,"phone",phone,
				"qq",qq,"email",email,"content",info,"edution",education);
		// Runs on the thread pool and reports through the callback set above.
		ThreadPoolUtils.execute(this);
		
	}

}
