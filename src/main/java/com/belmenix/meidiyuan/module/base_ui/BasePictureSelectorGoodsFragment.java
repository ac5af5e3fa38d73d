/*
 * Runs a pick-images-or-videos flow with three steps: a permission request, then a bottom sheet
 * offering camera, album and cancel, then a configured PictureSelector launch. The entry points
 * set the shared fields pisMaxNumPic and piSelectorIsVideo before asking for storage and camera
 * permissions. The sheet's click listener reads those fields later, when it starts the picker, so
 * they must be set before the permission callback fires. The goods flow and the avatar flow both
 * launch with PictureConfig.CHOOSE_REQUEST, so their results arrive under the same request code. A
 * result helper reads the chosen media and saves one extracted frame per qualifying item through
 * ThirdTools.
 */
package com.belmenix.meidiyuan.module.base_ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.view.business.ThirdTools;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.util.DialogUtils;
import com.quavifen.module.util.PhotoGallery.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 图片、视频选择基类
 */


public abstract class BasePictureSelectorGoodsFragment extends FaAppContentPage {

    /**
     * 最大添加数量资源
     */
    protected int pisMaxNumPic = 1;
    /**
     * 最大添加数量视频
     */
    protected int pisMaxNumVdo = 1;


    /**
     * 图片点击
     */
    protected void piSelectorStart4() {
        // Sets the image cap back to one before asking for permissions. piSelectorStart sets it to
        // 9, and whichever entry point ran last leaves the value that a later picker launch reads.
        pisMaxNumPic = 1;
        // Asks for storage read, storage write and camera permissions in one request. The ok()
        // callback continues the flow; error() shows a toast and opens no dialog.
        Tools.askPermissions(getActivity(), new Tools.PermissionInterface() {
            @Override
            public void ok() {
                piSelectorStartDialog4();
            }

            @Override
            public void error() {
                toastMessage("缺少必要读写或拍照权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    /**
     * Carries the user's image-or-video choice from piSelectorStart to the dialog click, because
     * piSelectorDialogClick receives only the clicked view. It starts as false, which means
     * images.
     */
    protected boolean piSelectorIsVideo;

    /**
     * 图片视频点击
     *
     * @param isVideo 是否是视频
     */
    protected void piSelectorStart(boolean isVideo) {
        // This flow allows up to nine images per pick. For video, piSelectorCreate ignores this
        // value and caps the selection at one.
        pisMaxNumPic = 9;
        this.piSelectorIsVideo = isVideo;
        Tools.askPermissions(getActivity(), new Tools.PermissionInterface() {
            @Override
            public void ok() {
                piSelectorStartDialog();
            }

            @Override
            public void error() {
                toastMessage("缺少必要读写或拍照权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }




    private void piSelectorStartDialog4() {
    }

    /**
     * Shows the shared header-picker layout anchored to the bottom of the screen. The child-view
     * callback receives the dialog's view and attaches piSelectorDialogClick to all four controls:
     * the outside area, camera, album and cancel.
     */
    protected void piSelectorStartDialog() {
        DialogUtils.getInstance().with(mContext).setlayoutPosition(Gravity.BOTTOM).setlayoutAnimaType(0).setlayoutId(R.layout.dialog_set_header).setlayoutPading(0, 0, 0, 0).setOnChildViewclickListener((view, index) -> {

            View viewOutside = view.findViewById(R.id.view);
            View tvCamera = view.findViewById(R.id.tv_camera);
            View tvPhoto = view.findViewById(R.id.tv_photo);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            tvCamera.setOnClickListener(piSelectorDialogClick);
            tvPhoto.setOnClickListener(piSelectorDialogClick);
            viewOutside.setOnClickListener(piSelectorDialogClick);
            tvCancel.setOnClickListener(piSelectorDialogClick);
        }).show();
    }

    private View.OnClickListener piSelectorClick4 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    /**
     * Each handled id dismisses the dialog first. Camera and album then launch the picker with the
     * stored video flag; for example, choosing album after piSelectorStart(true) calls
     * piSelectorCreate(false, true). Any other id is ignored.
     */
    private View.OnClickListener piSelectorDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera:
                    DialogUtils.dismiss();
                    piSelectorCreate(true, piSelectorIsVideo);
                    break;
                case R.id.tv_photo:
                    DialogUtils.dismiss();
                    piSelectorCreate(false, piSelectorIsVideo);
                    break;
                case R.id.view:
                case R.id.tv_cancel:
                    DialogUtils.dismiss();
                    break;
            }
        }
    };


    /**
     * 创建照片选择器
     *
     * @param isCamera true 拍照
     * @param isVideo  是 视频 否 图片
     */
    public void piSelectorCreate(boolean isCamera, boolean isVideo) {
        // The camera branch and the gallery branch pass the same options, only in a different
        // builder order. The MIME type and the selection cap follow isVideo: isVideo=false after
        // piSelectorStart allows up to 9 images, and isVideo=true allows 1 video. Crop is enabled
        // at a fixed 4:3 with free-style crop off, output is compressed, and forResult delivers
        // the selection to this fragment under CHOOSE_REQUEST.
        if (isCamera) {
            PictureSelector.create(this).openCamera(isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式(不设置为默认样式)
                    .maxSelectNum(isVideo ? 1 : pisMaxNumPic)
                    .imageSpanCount(4)
                    .openClickSound(false)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(!isVideo)
                    .previewVideo(isVideo)
                    .queryMaxFileSize(100)
                    .enablePreviewAudio(false)
                    .isCamera(false)
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .compress(true)
                    .enableCrop(true)
                    .withAspectRatio(4, 3)
                    .glideOverride(400, 400)
                    .hideBottomControls(true)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .previewEggs(true)
                    .minimumCompressSize(100)
                    .synOrAsy(true)
                    .rotateEnabled(false) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        } else {
            // The album grid uses four columns, and isCamera(false) removes the camera tile from
            // inside the grid, so shooting goes only through the camera branch above.
            PictureSelector.create(this).openGallery(isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式(不设置为默认样式)
                    .maxSelectNum(isVideo ? 1 : pisMaxNumPic)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .imageSpanCount(4)
                    .openClickSound(false)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(!isVideo)
                    .previewVideo(isVideo)
                    .queryMaxFileSize(100)
                    .enablePreviewAudio(false)
                    .isCamera(false)
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .compress(true)
                    .enableCrop(true)
                    .withAspectRatio(4, 3)
                    .glideOverride(400, 400)
                    .hideBottomControls(true)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .previewEggs(true)
                    .minimumCompressSize(100)
                    .synOrAsy(true)
                    .rotateEnabled(false) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }


    /**
     * 用户头像
     */
    protected void piSelectorAvatar() {
        // Unlike the other entry points, this one leaves pisMaxNumPic and piSelectorIsVideo
        // untouched, because piSelectorCreateHead hard-codes a single image.
        Tools.askPermissions(getActivity(), new Tools.PermissionInterface() {
            @Override
            public void ok() {
                piSelectorStartDialogHead();
            }

            @Override
            public void error() {
                toastMessage("缺少必要读写或拍照权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    private void piSelectorStartDialogHead() {
        // Uses the same sheet layout as piSelectorStartDialog, but takes getActivity() as the
        // context, calls show(true), and sends every click to piSelectorHeadClick instead.
        DialogUtils.getInstance().with(getActivity()).setlayoutPosition(Gravity.BOTTOM).setlayoutPading(0, 0, 0, 0).setlayoutAnimaType(0).setlayoutId(R.layout.dialog_set_header).setOnChildViewclickListener(new DialogUtils.ViewInterface() {
            @Override
            public void getChildView(View view, int index) {
                View viewOutside = view.findViewById(R.id.view);
                View tvCamera = view.findViewById(R.id.tv_camera);
                View tvPhoto = view.findViewById(R.id.tv_photo);
                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                tvCamera.setOnClickListener(piSelectorHeadClick);
                tvPhoto.setOnClickListener(piSelectorHeadClick);
                viewOutside.setOnClickListener(piSelectorHeadClick);
                tvCancel.setOnClickListener(piSelectorHeadClick);
            }
        }).show(true);

    }

    /**
     * Camera and album clicks do not dismiss the sheet here, because piSelectorCreateHead
     * dismisses it before launching the picker. Outside and cancel clicks only dismiss it.
     */
    private View.OnClickListener piSelectorHeadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera:
                    piSelectorCreateHead(true);
                    break;
                case R.id.tv_photo:
                    piSelectorCreateHead(false);
                    break;
                case R.id.view:
                case R.id.tv_cancel:
                    DialogUtils.dismiss();
                    break;
            }
        }
    };

    /**
     * Dismisses the sheet before opening the picker. Both branches select one image, crop it
     * square (1:1) with free-style cropping and the crop grid shown, compress the result, and
     * return it under the same request code as the goods picker.
     */
    private void piSelectorCreateHead(boolean isCamera) {
        DialogUtils.dismiss();
        if (isCamera) {
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).maxSelectNum(1).imageSpanCount(4).previewImage(true)

                    .loadImageEngine(GlideEngine.createGlideEngine()).isCamera(false).imageFormat(PictureMimeType.PNG).compress(true).minimumCompressSize(200)
                    .enableCrop(true).hideBottomControls(true).withAspectRatio(1, 1).isGif(false).freeStyleCropEnabled(true).circleDimmedLayer(false).showCropFrame(true)
                    .showCropGrid(true).forResult(PictureConfig.CHOOSE_REQUEST);

        } else {

            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).imageSpanCount(4).previewImage(true)

                    .loadImageEngine(GlideEngine.createGlideEngine()).isCamera(false).imageFormat(PictureMimeType.PNG).compress(true).minimumCompressSize(200)
                    .enableCrop(true).hideBottomControls(true).withAspectRatio(1, 1).isGif(false).freeStyleCropEnabled(true).circleDimmedLayer(false).showCropFrame(true)
                    .showCropGrid(true).forResult(PictureConfig.CHOOSE_REQUEST);

        }
    }

    /**
     * 结果回调
     *
     * @param data 选择结果
     */
    private void piSelectorActivityResult(Intent data) {

        // Reads back the list of LocalMedia that the picker placed in the result intent.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        for (LocalMedia md : selectList) {
            // Extracts a frame from every item that is uncompressed or whose MIME type lacks
            // "image/". For example, a compressed image/jpeg item is skipped, while a video/mp4
            // item is processed.
            if (!md.isCompressed() || !md.getMimeType().contains("image/")) {//非压缩图片时取视频缩略图
                Bitmap bitmap = null;
                // On releases above API 28 (Android 10 and later), the picker's Android-Q path is
                // passed to the retriever; older releases use the plain path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    bitmap = getVideoThumb(md.getAndroidQToPath());
                } else {
                    bitmap = getVideoThumb(md.getPath());
                }
                // Saves the extracted bitmap under a name taken from the current time in
                // milliseconds.
                ThirdTools.saveImggetPath(bitmap, "" + System.currentTimeMillis(), mContext);
            }
        }
    }

    /**
     * setDataSource throws IllegalArgumentException for a path it cannot open. getFrameAtTime()
     * with no arguments returns a frame the platform picks, or null when no frame can be decoded.
     */
    private Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        return retriever.getFrameAtTime();
    }


}
