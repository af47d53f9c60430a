/*
 * Holds one weather report from the server as text, plus the drawable id that HomeWeatherJudge
 * chooses for it.
 */
package com.normevik.vcz.home;

public class HomeWeatherItem {
	/**
	 * 最大温度
	 */
	public String maxTemperature;
	/**
	 * 最低温度
	 */
	public String minTemperature;
	/**
	 * 天气字符串
	 */
	public String weather;
	/**
	 * 天气图片
	 */
	public int picId;
	public String pic;
	
}
