/*
 * Adds, subtracts and multiplies through BigDecimal.valueOf, which starts from each double's
 * shortest decimal string. As a result, add(0.1, 0.2) gives 0.3 instead of 0.30000000000000004.
 * format rounds half up to two decimal places.
 */
package com.quavifen.module.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * double 精确运算 (BigDecimal)
 */
public class MathDoubleUtil {

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 保留两位小数(四舍五入), 例如 25 -> "25.00"
     */
    public static String format(double value) {
        // toPlainString avoids exponent form, so 1.0E7 becomes "10000000.00", and 2.345 rounds to
        // "2.35". NaN or infinity makes valueOf throw NumberFormatException.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
