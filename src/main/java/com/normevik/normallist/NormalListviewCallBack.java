package com.normevik.normallist;

/**
 * Supplies the request, consumes its result and handles taps for a NormalListView.
 */
public interface NormalListviewCallBack {

	/**
	 * 设置具体子类场景
	 */
	NormalListScene CreateScene();

	/**
	 * 列表点击事件
	 * @param pos  位置
	 * @param item 数据项
	 */
	void OnItemClick(int pos, Object item);

	/**
	 * 接收到数据回调
	 * @return 返回数据的大小，根据分页大小判断加载完毕 数据长度小于等于零 数据不足
	 */
	int OnDataReceived(Object obj);

}
