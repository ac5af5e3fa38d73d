/*
 * Writes a bitmap as a JPEG at quality 90 into the app's file folder, asks the media scanner to
 * index the new file, and returns its absolute path. A null bitmap or any exception while writing
 * returns null, and in that case no broadcast is sent.
 */
package com.belmenix.meidiyuan.view.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belmenix.meidiyuan.MyApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class ThirdTools {

    /**
     * 把图片存到应用目录（MyApp.getFileFolder()）下的 fileName.jpg，并通知相册扫描
     *
     * @return 文件路径；bitmap 为 null 或写入失败时返回 null
     */
    public static String saveImggetPath(Bitmap bitmap, String fileName, Context context) {
        if (bitmap == null) {
            return null;
        }
        // A file that already has this name is overwritten, because FileOutputStream truncates it
        // before writing.
        File file = new File(MyApp.getInstance().getFileFolder(), fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
