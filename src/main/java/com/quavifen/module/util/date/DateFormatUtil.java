/*
 * Converts a yyyy-MM-dd string to epoch milliseconds at midnight in the default time zone. A parse
 * failure is printed and returns 0.
 */
package com.quavifen.module.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * 日期 yyyy-MM-dd 转时间戳(毫秒), 解析失败返回 0
     */
    public static long getDateTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
