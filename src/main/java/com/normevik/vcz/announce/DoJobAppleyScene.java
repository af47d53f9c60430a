/*
 * Sends a job application to the ApplyJob endpoint as a POST entity run on the thread pool.
 * JobAppleyItems parses the reply, and the result is delivered through the given callback.
 */
package com.normevik.vcz.announce;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoJobAppleyScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {

		return new JobAppleyItems();
	}

	public void doScene(OnSceneCallBack callBack, String type, String title,
			String content, String name, String userId, String sex, String age,
			String salary, String education, String phone, String qq,
			String email, String jobNeed) {
		// All settings must be in place before ThreadPoolUtils.execute queues the scene to run.
		SetCallBack(callBack);
		SetPost(true);
		SetEntity(true);
		targetUrl = UrlFactory.GetUrl2("ApplyJob");
		// The jobNeed argument is placed in the entity as well.
		SetEntity("type", type, "title", title, "content", content,
                "name", name, "userId", userId, "sex", sex, "age", age,
                "salary", salary, "education", education, "phone",
                phone, "qq", qq, "email", email, "jobNeed", jobNeed);
		ThreadPoolUtils.execute(this);
	}

}
