/*
 * Builds the banner's cache paths once, at class load, from external storage and the application's
 * folder name, with downloads in "_cache".
 */
package com.belmenix.meidiyuan.widget.banner.uitls;

import android.os.Environment;

import com.belmenix.meidiyuan.MyApp;

import java.io.File;

/**
 * 相关常量
 *
 */

public class Constants {

    /**
     * 根目录
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() +
        File.separator + MyApp.getInstance().getFileFolderName();

    public static final String DEFAULT_DOWNLOAD_DIR = ROOT_DIR + File.separator + "_cache";

}
