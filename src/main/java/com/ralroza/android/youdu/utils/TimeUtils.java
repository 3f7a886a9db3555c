/*
 * Turns epoch milliseconds into a date string in the device's time zone, using a fresh formatter
 * on each call.
 */
package com.ralroza.android.youdu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** 毫秒 -> yyyy-MM-dd */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
