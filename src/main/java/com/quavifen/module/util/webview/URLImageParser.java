/*
 * Supplies images to Html.fromHtml. getDrawable returns a URLDrawable at once and starts a Glide
 * bitmap load for the source. When the bitmap arrives, it is scaled down to the TextView's content
 * width if wider and stored in the URLDrawable with matching bounds. The TextView's text is then
 * set again, so layout uses the new size.
 */
package com.quavifen.module.util.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.fromHtml 的图片加载: 先返回空的 URLDrawable, Glide 加载完成后填入图片(宽度不超过 TextView),
 * 再重新设置 TextView 的文字让它重新排版
 */
public class URLImageParser implements Html.ImageGetter {
    private TextView mTextView;
    private Context mContext;

    public URLImageParser(TextView textView, Context context) {
        this.mTextView = textView;
        // Falls back to the TextView's own context when none is given.
        this.mContext = context != null ? context : textView.getContext();
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        Glide.with(mContext).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bitmap = resource;
                // 图片比 TextView 宽时按宽度等比缩小
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                // Before the TextView is laid out, maxWidth is 0 or less and the bitmap keeps its
                // full size. Example: 1000x600 into a 500-pixel width gives 500x300. Math.max
                // keeps the height at least 1.
                if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
                    int height = Math.max(1, (int) ((float) bitmap.getHeight() * maxWidth / bitmap.getWidth()));
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
                }
                // Bounds come from the final, possibly scaled, bitmap because they set the space
                // the image takes in the text.
                urlDrawable.bitmap = bitmap;
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mTextView.invalidate();
                // 重新设置文字, 图片占位按新的大小排版
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }
}
