/*
 * Supplies the banner with an image loader that turns relative image paths into full URLs on the
 * application's host and loads them through Glide.
 */
package com.quavifen.module.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavifen.module.base.BaseApplication;
import com.youth.banner.loader.ImageLoader;

public class FaAppBannerImgLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String strPath = path.toString();
        // Paths starting with /storage or http are used as given; others get the host URL joined
        // on with no separator added, so "img/a.png" becomes host plus "img/a.png".
        if (!strPath.startsWith("/storage") && !strPath.startsWith("http")) {
            strPath = BaseApplication.getInstance().getHostUrl()+strPath;
        }

        Glide.with(context).load(strPath).into(imageView);
    }

}
