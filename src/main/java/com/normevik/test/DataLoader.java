/*
 * Generates fake data for UI tests. testData fills string maps from a list of keys, and testData2
 * uses reflection to build ten instances of an object's class, filling each field by its type and
 * name. Both draw on the random helpers below, which pick from fixed image address and text lists
 * or build random times and dates.
 */
package com.normevik.test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * @ClassName: DataLoader
 * @Description: 测试数据
 * 
 */
public class DataLoader<T> {

	/**
	 * Static, so these lists are shared by every instance; each getRandomImgSrc or getRandomText
	 * call replaces its list with a freshly built one.
	 */
	static ArrayList<String> imgSrc = new ArrayList<String>();
	static ArrayList<String> textlist = new ArrayList<String>();
	/**
	 * Instance field, so each testData call appends to it: a second call on the same loader
	 * returns the earlier maps followed by the new ones.
	 */
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	ArrayList<T> list2 = new ArrayList<T>();

		/**
		 * 按给定的key生成测试数据源
		 * 
		 * @param key
		 *            key：数据源的key
		 * @param size
		 *            size：数据源的个数
		 * @return
		 */
		public ArrayList<HashMap<String, String>> testData(String[] key,
				int size) {
	
			for (int i = 0; i < size; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
	
				for (int j = 0; j < key.length; j++) {
					// Keys named exactly pic or avatar get a random image address; any other key
					// gets its own name plus the row index, e.g. key title in row 3 gives title3.
					if (key[j].equals("pic") || key[j].equals("avatar"))
						map.put(key[j], getRandomImgSrc(i));
					else {
						map.put(key[j], key[j] + i);
					}
				}
				list.add(map);
			}
	
			return list;
		}

	
		/**
		 * 
		 *         测试使用反射构造的实体数据(每次循环实例化10个)
		 * 
		 * @param t
		 *            T
		 * @Exception 异常对象
		 */
		public static <T> ArrayList<T> testData2(T t) throws Exception {
	
			Class classType =  t.getClass();
			T object;
			ArrayList<T> objList = new ArrayList<T>();
			// Only fields declared by the class itself are visited, but each is looked up again
			// with getField, which finds public fields only, so a non-public declared field makes
			// the call throw NoSuchFieldException; newInstance likewise needs an accessible
			// no-argument constructor.
			Field[] fields = classType.getDeclaredFields();
			
			for (int j = 0; j < 10; j++) {
				object = (T) classType.newInstance();
				// Values depend on the field's position i, not on the object index j, so an int
				// field at position 2 holds 2 in all ten objects.
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					String fieldName = field.getName();
					Field field2 = classType.getField(fieldName);
					String type = field2.getType().toString();
					// Checks run in order and the first match wins: a String field whose name
					// contains both pic and time still gets an image address.
					if (type.contains("String")
							&& (fieldName.contains("pic") || fieldName
									.contains("avatar"))) {
						field2.set(object, getRandomImgSrc(i));
					} else if (type.contains("String")) {
						if (fieldName.contains("title") || fieldName.contains("name"))
							field2.set(object, getRandomText(i));
						else if(fieldName.contains("date")){
							field2.set(object, randomDate("2013-12-11", "2014-07-11"));
						}
						else if(fieldName.contains("time")){
							field2.set(object,randomTime());
						}
						else if(fieldName.contains("num") || fieldName.contains("distance")){
							// Numbers are stored as text in the range 0 to 99.
							field2.set(object, ((int)(Math.random()*100))+"");
						}
						else {
							field2.set(object, fieldName + i);}
					} else if (type.contains("int")) {
						field2.set(object, i);
					} else if (type.contains("float")) {
						field2.set(object, (float) i);
					}
					else if (type.contains("Array")&& (fieldName.contains("pic") || fieldName
							.contains("avatar"))) {
						ArrayList<String> al=new ArrayList<String>();
						al.add("http://img0.bdstatic.com/img/image/shouye/gxxhz.jpg");
						field2.set(object,al);
					//其它类型直接用无参构造实例化
					}else {
						// Any other field type needs a public no-argument constructor, or the
						// reflection call throws and the whole batch of ten fails.
						field2.set(object, field2.getType().newInstance());
					}
				}
				
				objList.add(object);
			}

		
			return objList;
		}

	public static String getRandomImgSrc(int i) {
		// Adds a random offset from 0 up to 10 to i and wraps modulo 10, giving an index 0 to 9;
		// for i = 3 and a random value of 0.75, 3 + 7.5 = 10.5 wraps to 0.5, which truncates to 0.
		int i1 = (int) ((i + Math.random() * 10) % 10);
		imgSrc = new ArrayList<String>();
		imgSrc.add("http://cp1.douguo.net/upload/caiku/9/4/2/220_9494d431be7cfc50c11fc3a6c4c8de72.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/caiku/f/9/7/220_f9bcd6fcb1a001d8b316bc1b9954a027.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/diet/6/8/f/200_68f7c6b928ced7d56157da91fd2b940f.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/diet/3/2/0/200_32cdae22bd421290f4abdda607afd6f0.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/caiku/f/d/b/190_fdb37eac74c0ef0198fc6319f755b14b.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/caiku/3/e/c/190_3ee55afb0568a898e1af963d1cc586fc.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/caiku/b/4/c/220_b423a5e639c552caa77647824649391c.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/caiku/7/4/c/220_740e5191b3df25f06e762638f6847fbc.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/caiku/4/6/9/190_46f8f649b2b6b4de4cfece682bd5c079.jpg");
		imgSrc.add("http://cp1.douguo.net/upload/caiku/d/d/d/190_dd6cac30646d768bb00d7c660387b12d.jpg");
		return imgSrc.get(i1);
	}

	public static String getRandomText(int i) {
		// Same index formula as getRandomImgSrc, so the index is always in 0 to 9.
		int i1 = (int) ((i + Math.random() * 10) % 10);
		textlist = new ArrayList<String>();
		textlist.add("报销盒");
		textlist.add("泊阳豆捞");
		textlist.add("1944腾冲");
		textlist.add("之江新语");
		textlist.add("西方美学史");
		textlist.add("只有时间");
		textlist.add("冥想");
		textlist.add("脆弱的力量");
		textlist.add("庄子諵譁");
		textlist.add("知日·燃");
		textlist.add("启示录");
		return textlist.get(i1);
	}
	
	public static String randomTime(){  
	        // Milliseconds below 100000, i.e. under 100 seconds after the epoch, formatted as
	        // mm:ss; 75000 becomes 01:15 when the default time zone's offset is a whole number of
	        // hours, since the formatter applies that zone.
	        int  ms = new Random().nextInt(100000);
	        Date date = new Date(ms);    
	        
	        SimpleDateFormat   sdf = new SimpleDateFormat("mm:ss");
	        
	        String time =sdf.format(date);    
	        return  time ;    
	}   
	
	/**
	* 取得指定日期范围内的随机日期字符串
	* yyyy-MM-dd
	* @param beginDate 开始时间
	* @param endDate 结束时间
	* @return 
	*/
	private static String randomDate(String beginDate, String endDate) {
	String result = "";
	try {
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	Date start = format.parse(beginDate);// 构造开始日期
	Date end = format.parse(endDate);// 构造结束日期
	// getTime()表示返回自 1970 年 1 月 1 日 00:00:00 GMT 以来此 Date 对象表示的毫秒数。
	if (start.getTime() >= end.getTime()) {
	return null;
	}
	long date = random(start.getTime(), end.getTime());
	result = format.format(new Date(date));
	} catch (Exception e) {
	e.printStackTrace();
	}
	return result;
	}

	/**
	* 取得指定范围内的随机时间
	* 
	* @param begin
	* @param end
	* @return
	*/
	private static long random(long begin, long end) {
	// Picks from begin up to, but not including, end; a draw equal to begin is retried
	// recursively, so the returned time lies strictly between the bounds.
	long rtn = begin + (long) (Math.random() * (end - begin));
	// 如果返回的是开始时间和结束时间，则递归调用本函数查找随机值
	if (rtn == begin || rtn == end) {
	return random(begin, end);
	}
	return rtn;
	}
}
