package com.belmenix.meidiyuan.module.notification.badges;

/**
 * 废弃
 */
@Deprecated
public class MobileBrand {
    /***
     * 华为
     */
    public static final String HUAWEI = "huawei";
    /**
     * VIVO
     */
    public static final String VIVO = "vivo";
    /**
     * OPPO
     */
    public static final String OPPO = "oppo";
    /**
     * SONY
     */
    public static final String SONY = "sony";
    /**
     * HTC
     */
    public static final String HTC = "htc";
    /**
     * SAMSUNG
     */
    public static final String SAMSUNG = "samsung";
    /**
     * GOOGLE
     */
    public static final String GOOGLE = "google";
    /**
     * 魅族
     */
    public static final String MEIZU = "meizu";
    /**
     * 小米
     */
    public static final String XIAOMI = "xiaomi";
    /**
     * NOVA
     */
    public static final String NOVA = "nova";

}
