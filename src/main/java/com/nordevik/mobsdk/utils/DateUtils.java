/*
 * Date helpers: formats message times, and answers "already today" / "already this week" from
 * values kept in the ImageUtils store. There is no Context argument, so the store is reached
 * through the Application kept by HyControlCenter (set when the application starts).
 */
package com.nordevik.mobsdk.utils;

import android.content.Context;

import com.nordevik.mobsdk.HyControlCenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss"; the day checks below read its date part back. */
    public static String getTodayCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date());
    }

    /** True when the bind notice was last shown today. */
    public static boolean isBindNoticeCommonday() {
        return isHyCommonday(Constants.LAST_SHOW_BIND_NOTICE_DATE);
    }

    /** True when the time stored under key (from getTodayCurrentTime) is today. */
    public static boolean isHyCommonday(String key) {
        String stored = ImageUtils.getStringKeyForValue(HyControlCenter.getInstance().mContext2, key);
        String today = new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).format(new Date());
        return stored.startsWith(today);
    }

    /**
     * True when the week stored under key is the current week. Otherwise the current week is
     * stored and false is returned, so it is false once per week.
     */
    public static boolean isCommonAutoWeek(String key) {
        Calendar calendar = Calendar.getInstance();
        String week = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.WEEK_OF_YEAR);
        Context context = HyControlCenter.getInstance().mContext2;
        if (week.equals(ImageUtils.getStringKeyForValue(context, key))) {
            return true;
        }
        ImageUtils.setSharePreferences(context, key, week);
        return false;
    }
}
