/*
 * Nested permission class exposes the custom JPush message permission name string.
 */
package com.belmenix.meidiyuan;

/**
 * 极光推送权限
 **/
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belmenix.meidiyuan.permission.JPUSH_MESSAGE";
    }
}
