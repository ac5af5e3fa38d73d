/*
 * Maps bidding status codes to Chinese display labels, with one overload taking the code as a
 * string and one as an int; both check the same seven codes in the same order.
 */
package com.belmenix.meidiyuan.widget;

import android.text.TextUtils;

public class ToolsZmUtil {


    /**
     * TextUtils.equals is null-safe, so a null status, like any unlisted code, falls through to
     * 处理中.
     */
    public static String getBidingState(String status) {
        if (TextUtils.equals(status, "-2")) return "已流拍";
        else if (TextUtils.equals(status, "-1")) return "已取消";
        else if (TextUtils.equals(status, "4")) return "待竞拍";
        else if (TextUtils.equals(status, "6")) return "竞拍中";
        else if (TextUtils.equals(status, "7")) return "待买方签约";
        else if (TextUtils.equals(status, "8")) return "买方已签约";
        else if (TextUtils.equals(status, "16")) return "交易完成";
        else return "处理中";
    }

    /**
     * Numeric variant of the same code list. Unlisted values give 处理中.
     */
    public static String getBidingState(int status) {
        if (-2 == status) return "已流拍";
        else if (-1 == status) return "已取消";
        else if (4 == status) return "待竞拍";
        else if (6 == status) return "竞拍中";
        else if (7 == status) return "待买方签约";
        else if (8 == status) return "买方已签约";
        else if (16 == status) return "交易完成";
        else return "处理中";
    }

}
