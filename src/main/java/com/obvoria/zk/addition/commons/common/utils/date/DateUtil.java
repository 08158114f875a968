/*
 * Formats dates as text in two fixed patterns and reshapes compact digit strings into dashed and
 * colon forms; the convert methods only delegate to dateToStr and dateTimeToStr.
 */
package com.obvoria.zk.addition.commons.common.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类: dates as "yyyy-MM-dd", date-times as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private DateUtil() {
	}

	/**
	 * The current date and time, as saved.
	 */
	public static Date getSaveDate() {
		return new Date();
	}

	public static String dateToStr(Date date) {
		// A new SimpleDateFormat on each call, because its instances keep state and must not be
		// shared between threads; null gives "".
		return date == null ? "" : new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	public static String dateTimeToStr(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATETIME_FORMAT).format(date);
	}

	public static String convertDateToString(Date date) {
		return dateToStr(date);
	}

	public static String convertDateTimeToString(Date date) {
		return dateTimeToStr(date);
	}

	/**
	 * "20240131" to "2024-01-31".
	 */
	public static String dateStr8To10(String str) {
		// Needs at least 8 characters or substring throws StringIndexOutOfBoundsException; nothing
		// checks that they are digits.
		return str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);
	}

	/**
	 * "20240131235959" to "2024-01-31 23:59:59".
	 */
	public static String datetimeStr14To19(String str) {
		return dateStr8To10(str) + " " + str.substring(8, 10) + ":" + str.substring(10, 12) + ":" + str.substring(12, 14);
	}
}
