/*
 * Fetches the search category list on the thread pool and parses the reply into TitleInfos.
 * Callers set the type and the first-visit flag before calling doScene.
 */
package com.normevik.vcz.search;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.vcz.search.details.TitleInfos;

public class DoGetSearchScene extends NomalJsonSceneBase{

	 String type;
	 boolean isFir;
	 
		public void getType(String type){
			this.type=type;		
		}
		
	    public void isFir(boolean isFir){
	    	
	    	this.isFir=isFir;
	    }
	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		// When isFir is false, the stored type is sent. When it is true, type is fixed at "0" and
		// isfirst=1 is added, so getType has no effect.
		if(!isFir){
		   targetUrl = UrlFactory.GetUrl("Data", "GetNewsearch","type",type);
		}else{
			targetUrl = UrlFactory.GetUrl("Data", "GetNewsearch","type","0","isfirst","1");
			
		}
		
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new TitleInfos();
	}

}
