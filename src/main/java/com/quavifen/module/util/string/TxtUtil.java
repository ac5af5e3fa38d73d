/*
 * Turns a null, empty or literal "null" string into "", passing other strings through unchanged.
 */
package com.quavifen.module.util.string;

import android.text.TextUtils;

public class TxtUtil {
    private String emptyIfNull(String s){
        if (TextUtils.isEmpty(s) || TextUtils.equals("null",s))
            return "";
        else
            return s;
    }
}
