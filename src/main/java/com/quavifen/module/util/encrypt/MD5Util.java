/*
 * Hashes the string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters, or "" if any step throws.
 */
package com.quavifen.module.util.encrypt;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * 32 位小写 MD5, 失败返回 ""
     */
    public static String Md5(String str) {
        StringBuilder builder = new StringBuilder();
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            for (byte b : bytes) {
                // b & 0xFF turns the signed byte into 0–255. Values below 16 give one hex digit,
                // so a leading 0 is added; for example 0x0A becomes "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return builder.toString();
    }
}
