/*
 * Static helpers for status-bar height, GBK byte counting, view-count and duration formatting,
 * paging, relative times and phone-number checks. The two relative-time formatters share the
 * minute and hour thresholds and call isSameDay and isSameYear to choose how much of the date to
 * show. No state is kept between calls; each formatting method builds its own SimpleDateFormat
 * instances.
 */
package com.ixrivik.gameleader.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valronor.android.util.L;

import com.ixrivik.gameleader.R;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: CommonUtil
 * @Description:通用工具类
 */
public class CommonUtil
{

	/**
	 * Thresholds in seconds for the "just now" and "minutes ago" cases of the relative-time
	 * formatters.
	 */
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = 60 * 60;

	private static String TAG = CommonUtil.class.getSimpleName();
	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context)
	{
		int statusBarHeight = 0;
		Resources resources = context.getResources();
		// Looks up the platform's dimension by name; an id of 0 means it is absent, and the method
		// then returns 0.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			statusBarHeight = resources.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}


	public static int getStatusBarHeight(View view)
	{
		int statusBarHeight = 0;
		Resources resources = view.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			statusBarHeight = resources.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	/**
	 * 获取字符串的GBK字节数
	 *
	 * @return 字节数
	 */
	public static int getGbkByteLength(String str)
	{
		int length = str.length();
		try
		{
			// If GBK is unsupported, the char count is kept instead. In GBK, "a中" is 3 bytes: 1
			// for the ASCII letter, 2 for the Chinese character.
			length = str.getBytes("GBK").length;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return length;
	}




	private static String formatCount(long count)
	{
		// Divides by 10000 keeping one decimal, rounded down: 177345 becomes 17.7 and returns
		// "17.7万", while 9999 becomes 0.9, below 1, so the plain "9999" is returned.
		BigDecimal divCount = new BigDecimal(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
		float unitCount = divCount.floatValue();
		if  (unitCount >= 1){
			return unitCount + "万";
		}

		return String.valueOf(count);
	}


	/**
	 * 视频浏览次数的显示格式 17.7万 等
	 */
	public static String formatVideoCount(Context context, String strCount)
	{
		// Null or empty counts show as 0; a non-numeric string makes Long.valueOf throw
		// NumberFormatException.
		if (TextUtils.isEmpty(strCount)) {
			strCount = "0";
		}

		long count = Long.valueOf(strCount);

		strCount = formatCount(count);

		String retStr;
		retStr = context.getResources().getString(R.string.video_list_count_format);
		retStr = String.format(retStr, strCount);

		return retStr;
	}

	public static void setTextSafely(TextView textView,String content)
	{
		// Null content clears the view and logs an error instead of passing null to setText.
		if(content==null)
		{
			L.logError(TAG,"textview can not setText  null");
			textView.setText("");
		}else
		{
			textView.setText(content);
		}
	}

	/**
	 * @Description:通过总数量计算页数
	 */

	public static boolean isExceedingPageLimit(int totalNumber, int pageSize, int number)
	{
		boolean flag = false;
		// Ceiling division for the page count: 25 items with page size 10 give 3 pages, so number
		// 2 returns true and number 3 returns false. pageSize must be nonzero.
		int totalPage = totalNumber / pageSize + (((totalNumber % pageSize == 0) ? 0 : 1));
		if (totalPage <= number)
		{
			flag = false;
		}
		else
		{
			flag = true;
		}
		return flag;
	}

	/**
	 * @Description:判断输入的字符占用的字节长度是否超限
	 * @Param:@param str 输入的字符
	 * @return:true 未超限，false 超限
	 */
	public static boolean isWithinByteLimit(final String str, int limit)
	{
		int length = str.length();
		try
		{
			length = str.getBytes("GBK").length;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// Counts bytes the same way as getGbkByteLength, so true means the string fits within
		// limit.
		return length <= limit;
	}

	public static boolean isSameDay(Date d1, Date d2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);

		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);

		// Fields come from Calendar instances in the default time zone, so the result depends on
		// the device's zone.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 将String类型的日期格式化为指定播放时长格式
	 */
	public static String formatDuration(Context context, String duration)
	{
		String retDuration = null;

		if (TextUtils.isEmpty(duration)) {
			duration = "00:00";
		}

		// "03:25" becomes 03' 25" before going into the resource format; empty input gives 00'
		// 00", and values without exactly one colon, such as "1:02:03", pass through unchanged.
		String[] times = duration.split(":");
		if (times.length == 2) {
			retDuration = times[0] + "' " + times[1] + "\"";
		} else {
			retDuration = duration;
		}

		String format = context.getResources().getString(R.string.video_list_duration_format);
		retDuration = String.format(format, retDuration);
		return retDuration;
	}


	public static String formatRelativeTime(String dateStr) {
		SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		long curTime = System.currentTimeMillis();
		// Formatting and re-parsing the current time truncates it to the minute, so diff counts
		// whole minutes against the minute-precision input.
		String strCurTime = defaultFormat.format(new Date(curTime));

		try {
			Date curDate = defaultFormat.parse(strCurTime);
			Date d1 = defaultFormat.parse(dateStr);

			String strRetTime = "";

			// A date in the future gives a negative diff and therefore falls into the just-now
			// case.
			int diff = (int) ((curDate.getTime() - d1.getTime()) / 1000);//this gives the difference between two dates in seconds

			if (diff < SECONDS_PER_MINUTE) {
				strRetTime = "刚刚";
			} else if (diff < SECONDS_PER_HOUR ) {
				// For example, 2700 seconds gives "45分钟前".
				strRetTime = (diff / SECONDS_PER_MINUTE) + "分钟前";
			} else {
				// Past an hour, the shown precision widens step by step: time only on the same
				// day, month and day within the same year, and the full date otherwise.
				if (isSameDay(curDate, d1)) {
					strRetTime = sdfTime.format(d1);
				} else {
					if (isSameYear(curDate, d1)) {
						strRetTime = sdfDate.format(d1);
					} else {
						strRetTime = sdfYear.format(d1);
					}
				}

			}
			return strRetTime;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Input that does not parse as "yyyy.MM.dd HH:mm" is returned unchanged.
		return dateStr;
	}

	/**
	 * 判断两个Date是否是同一年
     */
	public static boolean isSameYear(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);

		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);

		if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
			return true;
		}
		return false;
	}

	/**
	 * Same logic as formatRelativeTime, except that the input uses the "yyyy-MM-dd HH:mm" pattern
	 * and null or empty input is returned as is.
	 */
	public static String formatPublishTime(String dateStr)
	{
		if (TextUtils.isEmpty(dateStr)) {
			return dateStr;
		}

		SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		long curTime = System.currentTimeMillis();
		String strCurTime = defaultFormat.format(new Date(curTime));

		try {
			Date curDate = defaultFormat.parse(strCurTime);
			Date d1 = defaultFormat.parse(dateStr);

			String strRetTime = "";

			int diff = (int) ((curDate.getTime() - d1.getTime()) / 1000);//this gives the difference between two dates in seconds

			if (diff < SECONDS_PER_MINUTE) {
				strRetTime = "刚刚";
			} else if (diff < SECONDS_PER_HOUR ) {
				strRetTime = (diff / SECONDS_PER_MINUTE) + "分钟前";
			} else {
				if (isSameDay(curDate, d1)) {
					strRetTime = sdfTime.format(d1);
				} else {
					if (isSameYear(curDate, d1)) {
						strRetTime = sdfDate.format(d1);
					} else {
						strRetTime = sdfYear.format(d1);
					}
				}

			}
			return strRetTime;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateStr;
	}

	public static boolean isValidPhoneNumber(String phoneNo)
	{
		boolean flag = false;
		if (!TextUtils.isEmpty(phoneNo))
		{
			// Only 11-character strings reach the regex, whose anchors make find require the whole
			// string to match the allowed prefixes followed by eight digits.
			if (phoneNo.length() == 11)
			{
				Pattern pattern = Pattern.compile("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$");
				Matcher matcher = pattern.matcher(phoneNo);
				flag = matcher.find();
			}
		}
		return flag;
	}

}
