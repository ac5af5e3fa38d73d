package com.quavifen.module.util.date;

import com.quavifen.module.util.string.StringSubUtil;

public class DateUtil {

    /**
     * 某年某月的天数 (month 从 1 开始), 由 StringSubUtil.generateMonthSize 计算
     */
    public static int getMaxDay(int year, int month) {
        return StringSubUtil.generateMonthSize(year, month);
    }
}
