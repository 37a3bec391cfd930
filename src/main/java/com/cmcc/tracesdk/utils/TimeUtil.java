/*
 * Returns the current local time as a string of digits with no separators: four for the year, two
 * each for month, day, hour, minute and second, then three for milliseconds.
 */
package com.cmcc.tracesdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 *      时间工具类.
 *
 */
public class TimeUtil {
	
	/**
	 * 
	 * 得到格式化的时间.
	 * 
	 * @return yyyyMMddHHmmssSSS 格式的时间字符串.
	 */
	public static String getFormatTime(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS",Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		Date currentTime = calendar.getTime();
		return dateFormat.format(currentTime).toString();
	}

}
