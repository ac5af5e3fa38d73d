/*
 * Bottom dialog for choosing a new avatar picture. Every clickable view is wired to the one
 * listener passed in, which tells the buttons apart by their string tags. Back press or a touch
 * outside cancels the dialog.
 */
package com.quavifen.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavifen.module.R;

/**
 * @Describe 换头像自定义样式
 */
public class FaAppCameraDialog extends Dialog {
    private Context mCtx;
    private String dataImgUrl;
    private View.OnClickListener clickListen;

    public FaAppCameraDialog(Context ctx, View.OnClickListener listener) {
        super(ctx, R.style.dialog_bottom);// 创建Dialog并设置样式主题
        this.mCtx = ctx;
        this.clickListen = listener;
        // Runs after clickListen is assigned, because it attaches that listener to every view.
        initDialog();
    }

    private void initDialog() {
        View mView = LayoutInflater.from(mCtx).inflate(R.layout.fa_app_camera_dialog, null);
        setCancelable(true);// 可取消
        setContentView(mView);
        setCanceledOnTouchOutside(true);// 点击外面是否取消dialog
        // The container gets the same listener, but no tag is set on it here.
        mView.findViewById(R.id.fa_app_camera_view).setOnClickListener(clickListen);

        TextView dialogCamera = mView.findViewById(R.id.fa_app_camera_tv);
        // The listener tells the three buttons apart by these tags: "camera", "PhotoAlbum" and
        // "cancel". Its comparisons must match their exact spelling and case.
        dialogCamera.setTag("camera");//拍照参数设置
        dialogCamera.setOnClickListener(clickListen);

        TextView dialogPhoto = mView.findViewById(R.id.fa_app_photo_tv);
        dialogPhoto.setTag("PhotoAlbum");//图片参数设置
        dialogPhoto.setOnClickListener(clickListen);

        TextView dialogCancel = mView.findViewById(R.id.fa_app_photo_cancel);
        dialogCancel .setTag("cancel");//退出参数设置
        dialogCancel.setOnClickListener(clickListen);

    }


    //接收图片数据
    public void setImgUrl(String imgUrl) {
        try {
            // An empty or null url keeps the earlier stored value rather than clearing it.
            if (!TextUtils.isEmpty(imgUrl)) {
                this.dataImgUrl = imgUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
