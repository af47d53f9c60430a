/*
 * Builds a keyword search request for one result page, runs it on the thread pool and parses the
 * reply into TitleInfos.
 */
package com.normevik.vcz.search;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.normallist.NormalListScene;
import com.normevik.vcz.search.details.TitleInfos;

public class DoPostSearchScene extends NormalListScene{
    
	String type;
	 int isHome;
	String keyword;
	public void getType(String type,String keyword,int isHome) {
		this.type = type;
		this.keyword=keyword;
		this.isHome=isHome;
	}
	
	@Override
	public void doScene(int pageindex, String c) {
		// Values come from the last getType call. pageindex and isHome are sent as decimal
		// strings, so page 2 with isHome 1 sends "2" and "1".
		targetUrl = UrlFactory.GetUrl("Data", "DoNewsearch", "type",type,"pageindex",pageindex+"","keyword",keyword,"isfirst",isHome+"");
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new TitleInfos();
	}

}
