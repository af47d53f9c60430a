/*
 * Base for a paged request; doScene fetches the page whose number it is given.
 */
package com.normevik.btlistview;

import com.normevik.network.NomalJsonSceneBase;

public abstract class BtListScene extends NomalJsonSceneBase 
{
	public abstract void doScene(int PageIndex);
}
