/*
 * Vets each edit to an amount field so the text stays a plain money value. Every keystroke is
 * compared with the current field text: a second point, a third digit after the point, a leading
 * point, a digit after a lone 0, or a total above Integer.MAX_VALUE is refused. Returning "" drops
 * the insertion, returning the replaced range of dest leaves the field unchanged, and returning
 * the source accepts it.
 */
package com.quavifen.module.util.string;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:常用的输入过分组件 (金额输入框等)
 */
public class EditCashierInputFilter implements InputFilter {
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public EditCashierInputFilter() {
        // Allows only digits and at most one point.
        mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final String newText = source.toString();
        final String oldText = dest.toString();
        if (TextUtils.isEmpty(newText)) {
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        if (oldText.contains(POINTER)) {// 已经输入.
            if (!matcher.matches()) {
                return "";
            } else {
                // The field already has a point, so any input carrying another one is dropped.
                if (source.toString().contains(POINTER)) {
                    return "";
                }
            }

            //获取.的位置
            int index = oldText.indexOf(POINTER);
            // Counts the characters after the point up to the edit's end, which limits typing to
            // two decimals: "12.3" gives 4 - 2 = 2 and is accepted, while "12.34" gives 3 and is
            // refused.
            int length = dend - index;
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        }

        /**
         * 首位不能输入点, 首位为0时只能输入点
         */
        if (!matcher.matches()) {
            return "";
        } else {
            // A point cannot be the first character.
            if (POINTER.equals(source.toString()) && TextUtils.isEmpty(oldText)) {
                return "";
            }
            // When the field holds exactly "0", only a point may follow, so "05" can never appear.
            if (!POINTER.equals(source.toString()) && ZERO.equals(oldText)) {
                return "";
            }
        }

        // Appends the input to the old text, so the cap is checked as if typing at the end.
        double sumText = Double.parseDouble(oldText + newText);
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // The new text replaces the selected range.
        return newText;
    }
}
