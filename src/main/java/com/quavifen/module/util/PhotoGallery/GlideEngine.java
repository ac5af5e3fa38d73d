/*
 * Implements the picture library's ImageEngine by handing every load to Glide, through one lazily
 * created shared instance. Plain, GIF, grid and folder-cover loads each build a single Glide
 * request straight into the given ImageView, and the cover request rounds the decoded bitmap
 * itself. Both preview overloads lead to loadPreviewImage. It decodes a Bitmap, then decides on
 * delivery whether the image goes to the zoomable SubsamplingScaleImageView or to the plain
 * ImageView, and sets their visibility so only one of them shows. The optional callback is told to
 * show loading when the request starts and to hide it on failure or delivery.
 */
package com.quavifen.module.util.PhotoGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的 Glide 图片加载引擎 (单例)
 */
public class GlideEngine implements ImageEngine {

    /**
     * Static, so once created it lives as long as the class. The private constructor leaves
     * createGlideEngine as the only way to obtain it.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Double-checked creation. The unlocked test skips the lock once the instance exists. The
     * second test, inside the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain load; Glide sizes the decode from the ImageView.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载网络图片适配长图方案 (预览页), 带加载中回调
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Passes the callback through, so loadPreviewImage can report loading start and end.
        loadPreviewImage(context, url, imageView, longImageView, callback);
    }

    /**
     * 加载网络图片适配长图方案 (预览页)
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // Passes a null callback; loadPreviewImage checks for null before every callback call.
        loadPreviewImage(context, url, imageView, longImageView, null);
    }

    /**
     * 相册目录封面: 小图, 圆角
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // Requests a 180x180 center-cropped bitmap. sizeMultiplier(0.5f) then halves that target,
        // so the cover is decoded at about 90x90 pixels.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setResource is overridden so the bitmap is wrapped in a
                        // RoundedBitmapDrawable with an 8-pixel corner radius before it is shown,
                        // instead of being set raw.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载 gif
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif decodes to an animated GIF drawable so the frames play in the ImageView.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    /**
     * 图片列表
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use a fixed 200x200 center-cropped decode, whatever the cell's real size, and
        // show the library placeholder while loading.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    /**
     * 长图用 SubsamplingScaleImageView 显示, 普通图用 ImageView 显示
     */
    private void loadPreviewImage(Context context, String url, final ImageView imageView,
                                  final SubsamplingScaleImageView longImageView,
                                  final OnImageCompleteCallback callback) {
        // Decoded as a Bitmap rather than a Drawable because its width and height are needed to
        // choose between the long-image view and the ImageView.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // super keeps ImageViewTarget's placeholder handling. The callback is null
                        // when the overload without a callback was used.
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Failure only ends the loading state. Neither view's visibility changes
                        // here.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // Loading is hidden before the null check, so even a null resource ends
                        // the loading state.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource == null) {
                            return;
                        }
                        // True only when a long-image view was supplied and MediaUtils judges the
                        // size long. Without longImageView every image takes the ImageView branch,
                        // so the longImageView calls below run only when it is non-null.
                        boolean eqLongImage = longImageView != null
                                && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        if (longImageView != null) {
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                        }
                        // Exactly one view ends up visible: the plain ImageView whenever
                        // eqLongImage is false.
                        imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                        if (eqLongImage) {
                            // Turns on quick-scale and pinch zoom, a 100 ms double-tap zoom in
                            // ZOOM_FOCUS_CENTER style, and center-crop as the minimum scale.
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                            // The bitmap goes in as a cached source, with an explicit starting
                            // state of scale 0, center (0, 0) and orientation 0.
                            longImageView.setImage(ImageSource.cachedBitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }
}
