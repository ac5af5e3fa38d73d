// Stand-in for Banner 1.x (com.youth.banner.loader.ImageLoader), which is not served: the app's loader
// puts each banner image into the ImageView the Banner makes for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view of one banner page.
     */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
