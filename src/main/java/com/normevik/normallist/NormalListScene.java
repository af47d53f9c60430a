/*
 * Base type for list request scenes that fetch one page, given a page number and a coordinate
 * string.
 */
package com.normevik.normallist;

import com.normevik.network.NomalJsonSceneBase;

public abstract class NormalListScene extends NomalJsonSceneBase {
    /**
     * 具体子类完成协议
     * @param pageIndex 当前页
     */
    public abstract void doScene(int pageIndex,String s);
}
