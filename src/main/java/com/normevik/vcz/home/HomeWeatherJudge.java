/*
 * Maps the weather text to one of 25 drawables by substring tests, writes the result into the
 * item's picId and returns that same item. The broad keyword groups are tested in a fixed order,
 * haze, snow, rain, dust or sand, fog, overcast, cloudy, then sunny, so mixed text matches the
 * earliest group: "多云转阴" contains 阴, which is tested before 多云, and gets imageId[22]. Within a
 * group, longer keywords are tested before the shorter ones they contain. Text that contains a
 * group keyword but no inner keyword, or no keyword at all, leaves picId unchanged.
 */
package com.normevik.vcz.home;

import com.normevik.vcz.R;

/*
 * 根据服务端返回的天气描述选择合适的天气图片
 * 
 * */
public class HomeWeatherJudge {
	/**
	 * Must be non-null with a non-null weather string, since doJudgeitem calls contains on it
	 * directly.
	 */
	HomeWeatherItem item;

	public HomeWeatherJudge(HomeWeatherItem item) {
		this.item = item;
	}

	/**
	 * Indexes 0 to 24 are hard-wired in the branches below, so reordering this array changes which
	 * icon each weather gets.
	 */
	int[] imageId = new int[] { R.drawable.weather_a53,R.drawable.weather_a17,R.drawable.weather_a16,
			R.drawable.weather_a15,R.drawable.weather_a14,R.drawable.weather_a13,R.drawable.weather_a6,
			R.drawable.weather_a12,R.drawable.weather_a11,R.drawable.weather_a10,R.drawable.weather_a5,
			R.drawable.weather_a4,R.drawable.weather_a3,R.drawable.weather_a19,R.drawable.weather_a9,
			R.drawable.weather_a8,R.drawable.weather_a7,R.drawable.weather_a31,R.drawable.weather_a20,
			R.drawable.weather_a30,R.drawable.weather_a29,R.drawable.weather_a18,R.drawable.weather_a2,
			R.drawable.weather_a1,R.drawable.weather_a0 };


	public HomeWeatherItem doJudgeitem() {
		
		//判断天气信息
		if (item.weather.contains("霾"))

		{
			item.picId = imageId[0];
		}

		else if (item.weather.contains("雪"))
		{
			// "雨夹雪" contains 雪, so it lands in this group (index 6); for "小到中雪", 中雪 is tested
			// before 小雪 and gives index 3.
			if (item.weather.contains("暴雪"))
				item.picId = imageId[1];
			else if(item.weather.contains("大雪"))
				item.picId = imageId[2];
			else if(item.weather.contains("中雪"))
				item.picId = imageId[3];
			else if(item.weather.contains("小雪"))
				item.picId = imageId[4];
			else if(item.weather.contains("阵雪"))
				item.picId = imageId[5];
			else if(item.weather.contains("雨夹雪"))
				item.picId = imageId[6];
		}

		else if (item.weather.contains("雨"))
		{
			// Order matters because shorter keywords are substrings of longer ones: "雷阵雨" contains
			// 阵雨, so it must be tested first to get index 11 rather than 12.
			if (item.weather.contains("特大暴雨"))
				item.picId = imageId[7];
			else if(item.weather.contains("大暴雨"))
				item.picId = imageId[8];
			else if(item.weather.contains("暴雨"))
				item.picId = imageId[9];
			else if(item.weather.contains("雷阵雨伴冰雹"))
				item.picId = imageId[10];
			else if(item.weather.contains("雷阵雨"))
				item.picId = imageId[11];
			else if(item.weather.contains("阵雨"))
				item.picId = imageId[12];
			else if(item.weather.contains("冻雨"))
				item.picId = imageId[13];
			else if(item.weather.contains("大雨"))
				item.picId = imageId[14];
			else if(item.weather.contains("中雨"))
				item.picId = imageId[15];
			else if(item.weather.contains("小雨"))
				item.picId = imageId[16];
		}
		
		else if (item.weather.contains("尘")||item.weather.contains("沙"))   
		{
			// "强沙尘暴" is tested before "沙尘暴", which it contains, giving index 17 rather than 18.
			if (item.weather.contains("强沙尘暴"))
				item.picId = imageId[17];
			else if(item.weather.contains("沙尘暴"))
				item.picId = imageId[18];
			else if(item.weather.contains("扬尘")||item.weather.contains("扬沙"))
				item.picId = imageId[19];
			else if(item.weather.contains("浮尘")||item.weather.contains("扬沙"))
				item.picId = imageId[20];
		}
		
		
		else if (item.weather.contains("雾"))   
		{
			item.picId = imageId[21];
		}
		
		
		else if (item.weather.contains("阴"))   
		{
			item.picId = imageId[22];
		}
		
		
		else if (item.weather.contains("多云"))   
		{
			item.picId = imageId[23];
		}
		
		else if (item.weather.contains("晴"))   
		{
			item.picId = imageId[24];
		}
		return item;

	}
	
	

}
