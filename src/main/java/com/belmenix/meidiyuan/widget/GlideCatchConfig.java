/*
 * Constants naming an image cache folder and its size limit.
 */
package com.belmenix.meidiyuan.widget;

public class GlideCatchConfig {
    //缓存文件夹
    public static final String GLIDE_CARCH_DIR = "image_catch";
    //Glide图片缓存大小150m
    public static final int GLIDE_CATCH_SIZE = 150000000;
}
