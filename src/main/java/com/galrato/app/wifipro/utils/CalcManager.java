/*
 * Static helpers for day counts, date-string conversion, random numbers, coin-to-money text and
 * dotted version comparison. Every date conversion uses a new SimpleDateFormat with the default
 * time zone and locale.
 */
package com.galrato.app.wifipro.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CalcManager
{
	/**
	 * 计算两个时间相差的天数
	 * 
	 * @param startTime
	 * @param newTime
	 * @return
	 */
	public static int daysBetween(long startTime, long newTime)
	{
		// Both stamps are cut to local midnight through a yyyy-MM-dd round trip, so 23:00 on one
		// day to 01:00 the next counts as 1. The result is negative when newTime is earlier.
		long startInt = CalcManager.dateToStamp(CalcManager.stampToDate(startTime));
		long newInt = CalcManager.dateToStamp(CalcManager.stampToDate(newTime));

		return (int) ((newInt - startInt) / (86400 * 1000));
	}

	/**
	 * 将Long类型的时间转换成string类型的时间
	 * 
	 * @param time
	 *            毫秒
	 * @param format
	 *            yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getDateToString(long time, String format)
	{
		// Formats in the default time zone with the caller's pattern, for example yyyy-MM-dd
		// HH:mm:ss.
		Date d = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.format(d);
	}

	/**
	 * 时间戳转换成字符窜
	 */
	public static String stampToDate(long time)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(new Date(time));
	}

	/**
	 * 将字符串转为时间戳
	 */
	public static long dateToStamp(String s)
	{
		// Stays -1 when the string does not parse; a valid date gives its local midnight.
		long resultStamp = -1;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try
		{
			date = simpleDateFormat.parse(s);
			resultStamp = date.getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return resultStamp;
	}

	public static int randomNum(int max, int min)
	{
		Random random = new Random();
		// The result lies in [min, max): max 10 and min 3 give nextInt(7) + 3, which is 3 to 9.
		// max must be greater than min, or nextInt throws.
		return random.nextInt(max - min) + min;
	}
	
	public static String calcMoney(int coin)
	{
		DecimalFormat df = new DecimalFormat("0.00");
		// 10000 coins make one unit, with two decimals: 12345 becomes "1.23" followed by the
		// currency suffix.
		return df.format(coin/10000.0) + "元";
	}
	
	 /**
     * 比较版本大小
     * @param ver1
     * @param ver2
     * @return 1表示版本1大； 0表示相等；-1表示版本2大
     */
    public static int compareVersion(String ver1,String ver2){
 
        // Identical strings return 0 before any parsing.
        if(ver1.equals(ver2)){
            return 0;
        }
 
        String[] verArr1=ver1.split("\\.");
        String[] verArr2=ver2.split("\\.");
 
        int min=Math.min(verArr1.length,verArr2.length);
        for(int i=0;i<min;i++){
            if(verArr1[i].equals(verArr2[i])){
                continue;
            }else{
                // Segments are compared as numbers, so "1.10" is greater than "1.9". A differing
                // segment that is not numeric throws NumberFormatException.
                int v1=Integer.parseInt(verArr1[i]);
                int v2=Integer.parseInt(verArr2[i]);
                return v1>v2? 1:-1;
            }
        }
 
        if(verArr1.length==verArr2.length){
            return 0;//确保长度一样
        }else if(verArr1.length > verArr2.length){
            return 1;
        }else{
            return -1;
        }
    }
}
