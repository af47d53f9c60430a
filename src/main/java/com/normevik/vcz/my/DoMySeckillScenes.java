/*
 * Queues a paged "Discount/Mine" request through GetUrl2 for the given type, with MySeckillItems
 * as the reply model.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MySeckillItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoMySeckillScenes extends NomalJsonSceneBase{
	public void doScene(OnSceneCallBack callBack,String type,int page)
	{
		SetCallBack(callBack);
		// The parameter here is "pageIndex", unlike the "pageindex" that the GetUrl-based scenes
		// send.
		targetUrl=UrlFactory.GetUrl2("Discount/Mine", "type",type,"pageIndex",page+"");
		ThreadPoolUtils.execute(this);
	}
	
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MySeckillItems();
	}
}
