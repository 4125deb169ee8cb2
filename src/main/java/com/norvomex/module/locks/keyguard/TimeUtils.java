/*
 * Static helpers that format the current moment for display: an hours:minutes clock on the 24-hour
 * scale in the default locale, and a localized date with its weekday from the platform formatter.
 */
package com.norvomex.module.locks.keyguard;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time and date that the lock screen shows.
 */
public class TimeUtils {

    public static String getTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public static String getDate(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
    }
}
