/*
 * Static helpers for showing money and card numbers and for day-of-month arithmetic. Amounts get
 * comma grouping of their integer part, while identifiers and card numbers have their middle
 * masked with stars. The day helpers read the default Calendar, and getDayNum combines them with
 * generateMonthSize to count the days from today to an end day that may fall in the next month.
 */
package com.quavifen.module.util.string;

import android.text.TextUtils;

import java.util.Calendar;

public class StringSubUtil {
    /**
     * 金额整数部分每三位加逗号
     */
    public static String money(String cost) {
        String result = "";
        if (TextUtils.isEmpty(cost)){
            return result;
        }
        // With a point, only the integer part is grouped and the fraction is appended as is:
        // "-1234.5" becomes "-1,234.5".
        int pos = cost.indexOf(".");
        if (pos == -1) {
            StringBuffer sf = new StringBuffer(cost);
            // Inserts from right to left, so the earlier indexes stay valid. "1234567" becomes
            // "1,234,567"; a leading minus sign is not counted as a digit.
            for (int i = cost.length() - 3; i > (cost.startsWith("-") ? 1 : 0); i -= 3) {
                sf.insert(i, ",");
            }
            result = sf.toString();
        } else {
            String str = cost.substring(0, pos);
            StringBuffer sf = new StringBuffer(str);
            for (int i = str.length() - 3; i > (str.startsWith("-") ? 1 : 0); i -= 3) {
                sf.insert(i, ",");
            }
            result = sf.toString() + cost.substring(pos, cost.length());
        }

        return result;
    }

    /**
     * 用*遮盖字符串中间部分
     */
    public static String changStrPass(String passwrod) {
        if (TextUtils.isEmpty(passwrod)) {
            return "";
        }
        // Eleven characters keep the first 3 and last 4 and hide the other 4.
        if (11 == passwrod.length()) {
            String start = passwrod.substring(0, 3);
            String end = passwrod.substring(7, 11);
            return start + "****" + end;
        } else if (passwrod.length() > 11) {
            int lenght = passwrod.length();

            StringBuilder builder = new StringBuilder();
            for (int i = 3; i < lenght - 3; i++) {
                builder.append("*");
            }

            String start = passwrod.substring(0, 3);
            String end = passwrod.substring(lenght - 3, lenght);
            return start + builder.toString() + end;
        } else if (passwrod.length() > 2) {
            int lenght = passwrod.length();
            String start = passwrod.substring(0, 1);
            String end = passwrod.substring(lenght - 1, lenght);
            return start + "*****" + end;
        } else {
            String start = passwrod.substring(0, 1);
            return start + "*";
        }

    }

    /**
     * 银行卡信息格式化
     */
    public static String pwBank(String pwBank) {
        if (TextUtils.isEmpty(pwBank)) {
            return "";
        }
        // Keeps the first and last 4 digits and masks the rest, putting a tab and space before
        // each star whose index is a multiple of 4: 16 digits give "1234\t ****\t ****5678"; 8 or
        // fewer are returned unchanged.
        if (pwBank.length() > 8) {
            int leng = pwBank.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 4; i < leng - 4; i++) {
                if (i % 4 == 0) {
                    sb.append("\t ");
                }
                sb.append("*");
            }
            return pwBank.substring(0, 4) + sb.toString() + pwBank.substring(leng - 4, leng);

        }
        return pwBank;
    }

    /**
     * 银行卡信息格式化 (取后4位)
     */
    public static String getEnd4(String pwBank) {
        if (TextUtils.isEmpty(pwBank)) {
            return "";
        }
        // Four or fewer characters are returned whole.
        if (pwBank.length() > 4) {
            int leng = pwBank.length();
            return pwBank.substring(leng - 4, leng);
        }
        return pwBank;
    }

    /**
     * 获得子字符串的保护性方法
     */
    public static String getSubstring(String str, int start, int end) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // When end exceeds the length or start is not below end, the whole string comes back
        // rather than an empty one.
        if (str.length() >= end && start < end) {
            return str.substring(start, end);
        }

        return str;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 as generateMonthSize expects.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    public static int generateMonthSize(int year, int month) {
        int result;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
                result = 31;
                break;
            case 12:
                result = 31;
                break;
            case 2:
                // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
                boolean is_leap = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
                if (is_leap) {
                    result = 29;
                } else {
                    result = 28;
                }
                break;
            // Covers April, June, September and November, and also any out-of-range month.
            default:
                result = 30;
                break;
        }
        return result;
    }

    public static String getDayNum(String pst, String ped) {
        // On any parse failure both values end as 0, so every branch returns "0".
        int psr = 0, pe = 0;
        try {
            psr = Integer.parseInt(pst);
            pe = Integer.parseInt(ped);
        } catch (Exception e) {
            psr = 0;
        }
        int current_date = getCurrentDay();
        // Today is past the start day.
        if (current_date > psr) {
            if (current_date < pe) {
                return String.valueOf(pe - current_date);
            } else {
                /**判断是否是同月**/
                if (psr < pe) {
                    // The end day has passed this month, so count to it in the next month: today
                    // 20, end 10, 30-day month gives 30 - 20 + 10 = 20.
                    return String.valueOf(generateMonthSize(getCurrentYear(), getCurrentMonth()) - current_date + pe);
                } else {
                    return "0";
                }

            }
        } else if (current_date < psr) {
            if (current_date < pe) {
                return String.valueOf(pe - current_date);
            } else {
                return "0";
            }
        } else {
            /**判断是否是同月**/
            if (psr < pe) {
                return String.valueOf(pe - current_date);
            } else if (psr > pe) {
                // A start after the end means the span wraps into next month: today 25, end 5,
                // 31-day month gives 31 - 25 + 5 = 11.
                return String.valueOf(generateMonthSize(getCurrentYear(), getCurrentMonth()) - current_date + pe);
            } else {
                return "0";
            }

        }
    }
}
