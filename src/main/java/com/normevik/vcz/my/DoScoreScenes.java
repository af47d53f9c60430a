/*
 * Sends a "ScoreAdd" request carrying a user name, id and score, all as strings, and builds
 * MyScoreScenesItems for the reply.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoScoreScenes extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack callBack,String username,String userid,String score)
	{
		SetCallBack(callBack);
		// Each value is concatenated with "", so a null argument is sent as "null" instead of
		// being dropped.
		targetUrl=UrlFactory.GetUrl("Data", "ScoreAdd", "username",""+username,
				"userid",""+userid,"score",""+score);
		ThreadPoolUtils.execute(this);
	}
	
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyScoreScenesItems();
	}
}
