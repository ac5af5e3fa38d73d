/*
 * Base activity that subclasses extend for session, avatar and app-update handling. A
 * BaseEventData with the JUMP_LOGIN key, delivered on the main thread once eventBusRegister has
 * been called, and a confirmed user logout both run clearLoginAndFinishAll, which wipes stored
 * MMKV data except the account name and closes every activity. The avatar flow runs a permission
 * check, a bottom dialog, a second permission check and a PictureSelector camera or gallery
 * screen, then onActivityResult stores the chosen path and hands it to the subclass through
 * hostUserAvatarChange. The update flow checks storage permission, compares version codes, shows a
 * reusable update dialog, checks install permission and downloads the APK behind a progress dialog
 * whose cancel flag decides whether the file is written to disk.
 */
package com.belmenix.meidiyuan.module.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.common.VersionIndexBean;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.Flag;
import com.quavifen.module.base.FaAppBaseActivity;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.net_api.RetrofitDownloadUtil;
import com.quavifen.module.net_api.download.BaseApkUpdateDialog;
import com.quavifen.module.net_api.download.ProgressListener;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.util.BaseEventData;
import com.quavifen.module.util.DialogUtils;
import com.quavifen.module.util.MyLogger;
import com.quavifen.module.util.PhotoGallery.GlideEngine;
import com.quavifen.module.view.dialog.ConfirmDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HostBaseActivity extends FaAppBaseActivity {
    /**
     * Time of the last back press that showed the exit hint, in milliseconds; starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime = 0L;

    private ProgressDialog mDownloadDialog;

    /**
     * Shared by the four clickable views of the avatar dialog: camera and album each request
     * permissions before opening the picker, while cancel and the view with id view only close the
     * dialog.
     */
    private View.OnClickListener avatarDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera://拍照
                    requestPermission(true);
                    break;
                case R.id.tv_photo://相册
                    requestPermission(false);
                    break;
                case R.id.tv_cancel:
                case R.id.view:
                    DialogUtils.dismiss();
                    break;
            }
        }
    };
    /**
     * setHintUpdateDialogShow returns without showing anything while this is null.
     */
    private VersionIndexBean mVersionBean;


    private BaseApkUpdateDialog updateApkDialog;
    /**
     * Path of the last picked avatar image, set in onActivityResult from the compressed or the
     * original file.
     */
    private String mPhotoPath = "";


    public HostBaseActivity() {
    }

    /**
     * Creates the bundle on the first call and returns that same instance afterwards, so every
     * caller that puts values into it shares one bundle.
     */
    public Bundle getBundleBusinessId() {
        if (mBundleBusinessId == null) {
            mBundleBusinessId = new Bundle();
        }
        return mBundleBusinessId;
    }

    private Bundle mBundleBusinessId;
    private String businessId;

    public void eventBusRegister() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread for events posted to the default EventBus, but only after
     * eventBusRegister has registered this activity; events with other keys are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BaseEventData event) {

        LogUtils.e("--->" + event.key);

        if (event.key == Flag.Event.JUMP_LOGIN) {//账号其他用户登录
            toastError("账户被其他用户登录或账户发生异常，请重新登录！");
            clearLoginAndFinishAll();
        }

    }

    /**
     * 清除登录信息（保留账号）并关闭所有页面
     */
    private void clearLoginAndFinishAll() {
        // The account name is read before clearAll wipes every key and is written back afterwards,
        // so it survives while all other stored values are removed.
        String userAccount = MMKV.defaultMMKV().decodeString("userAccount", "");
        MMKV.defaultMMKV().clearAll();
        MMKV.defaultMMKV().encode("userAccount", userAccount);
        AppManager.getAppManager().finishAllActivity();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with eventBusRegister so the bus stops delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms leave the app: a press at 10,000 ms shows the hint
            // and stores that time, and a second press at 11,500 ms sends the home intent, while a
            // second press at 12,500 ms would show the hint again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toastMessage("再按一次退出");
                exitTime = System.currentTimeMillis();

            } else {
                // The home intent moves the app to the background without finishing this activity;
                // returning true below keeps the default back handling from running in either
                // case.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户退出登陆
     */
    public void userExitLogin() {

        // Only the confirm callback clears the session, using the same routine as the forced
        // logout event.
        new ConfirmDialog(HostBaseActivity.this, new ConfirmDialog.CallBack() {
            @Override
            public void confirm() {

                clearLoginAndFinishAll();
            }
        }, "您确定要退出登录吗？")
                .setLifecycle(getLifecycle())
                .show();

    }

    /**
     * 设置用户头像
     */
    public void userSetAvatar() {

        // The avatar dialog opens only when camera and both storage permissions are granted;
        // otherwise an error toast is shown and nothing else happens.
        Tools.askPermissions(this, new Tools.PermissionInterface() {
            @Override
            public void ok() {
                showSetHeaderDialog();
            }

            @Override
            public void error() {
                toastError("请开启相机,访问文件权限");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Receives the non-empty path of the newly chosen avatar, after it has been stored under
     * userAvatar in MMKV.
     */
    public abstract void hostUserAvatarChange(String imagePath);

    /**
     * 头像dialog
     */
    private void showSetHeaderDialog() {

        // Builds a bottom-anchored dialog with zero padding from dialog_set_header and wires its
        // child views to avatarDialogClick once the view is created.
        DialogUtils
                .getInstance()
                .with(this)
                .setlayoutPosition(Gravity.BOTTOM)
                .setlayoutPading(0, 0, 0, 0)
                .setlayoutAnimaType(0)
                .setlayoutId(R.layout.dialog_set_header)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        View ivClose = view.findViewById(R.id.view);
                        view.findViewById(R.id.tv_camera).setOnClickListener(avatarDialogClick);
                        view.findViewById(R.id.tv_photo).setOnClickListener(avatarDialogClick);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);

                        ivClose.setOnClickListener(avatarDialogClick);
                        tvCancel.setOnClickListener(avatarDialogClick);
                    }
                })
                .show(true);
    }


    private void requestPermission(boolean isCamera) {
        // Asks for the same three permissions again, then opens the camera when isCamera is true
        // or the gallery when it is false; denial only shows a toast.
        Tools.askPermissions(this, new Tools.PermissionInterface() {
            @Override
            public void ok() {
                getPhoto(isCamera);
            }

            @Override
            public void error() {
                toastError("您拒绝了存储读写权限,请到系统设置中修改");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void getPhoto(boolean isCamera) {
        // Closes the avatar dialog before the picker screen opens.
        DialogUtils.dismiss();
        if (isCamera) {
            // Both branches request at most one compressed PNG image and return under
            // PictureConfig.CHOOSE_REQUEST, so onActivityResult handles camera and gallery results
            // the same way.
            PictureSelector.create(HostBaseActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .isCamera(false).imageFormat(".png")
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {

            PictureSelector.create(HostBaseActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .isCamera(false)
                    .imageFormat(".png")
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //未知应用安装管理
        if (requestCode == 10000) {
            // Request code 10000 comes back from the unknown-sources settings screen opened by
            // startInstallPermissionSettingActivity; the update dialog is offered again whatever
            // the result code, so the user can retry the install.
            setHintUpdateDialogShow();
            return;
        }

        // Both PictureSelector calls use PictureConfig.CHOOSE_REQUEST, and only a confirmed pick is
        // handled.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {

            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            // An empty list changes nothing; with maxSelectNum(1) only the first item is used.
            if (mediaList.size() > 0) {
                LocalMedia media = mediaList.get(0);

                // mPhotoPath is the compressed file for a compressed item, otherwise the picked file.
                if (media.isCompressed()) {
                    mPhotoPath = media.getCompressPath();
                    showLog("图片路径 0 == " + mPhotoPath);
                } else {
                    mPhotoPath = media.getPath();
                }
                // A null path skips the update; an empty path reaches initNetDataUpAvatar, which
                // rejects it with a toast.
                if (mPhotoPath != null) {
                    initNetDataUpAvatar(mPhotoPath); //更新头像
                }
            }
        }
    }

    /**
     * Divides by 1024 step by step and stops at the first unit where the value is at least 1,
     * rounding to two decimals half-up: 500 gives "500.0B" because the raw double is concatenated,
     * and 1536 gives 1.5, printed as "1.50KB".
     */
    public String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the short decimal form, so 1.5 is scaled as
            // exactly 1.5 rather than as the full binary expansion of the double.
            BigDecimal bd = new BigDecimal(Double.toString(kiloByte));
            BigDecimal setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return setScale.toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(megaByte));
            BigDecimal setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return setScale.toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gigaByte));
            BigDecimal setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return setScale.toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 更新用户头像
     */
    private void initNetDataUpAvatar(String picture) {
        // An empty path shows a failure toast and neither stores nor forwards anything.
        if (TextUtils.isEmpty(picture)) {
            toastMessage("头像上传失败!!");
            return;
        }
        // The path is stored locally and passed to the subclass; this method itself sends nothing
        // over the network.
        MMKV.defaultMMKV().encode("userAvatar", picture);
        hostUserAvatarChange(picture);
    }

    /**
     * Set by the progress dialog's cancel button and reset each time initDownloadDialog shows the
     * dialog; downloadFileOk writes the APK only while it is false.
     */
    private boolean downLoadCancel = false;

    /**
     * Below API 23 storage permission is granted at install time, so the check goes straight on;
     * otherwise a missing grant triggers a request answered in onRequestPermissionsResult under
     * CODE_FOR_WRITE_EXTERNAL.
     */
    protected void initVersionUpdatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_EXTERNAL);
            } else {
                initNetDataUpdateApk();
            }
        } else {
            initNetDataUpdateApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CODE_FOR_WRITE_EXTERNAL) {
            // Only the first entry is checked because the request asks for just
            // WRITE_EXTERNAL_STORAGE; an interrupted request delivers empty arrays.
            if (grantResults.length > 0 && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initNetDataUpdateApk();
            } else {
                toastError("您禁止了存储器访问权限，部分功能将无法正常使用，如有需要，请到手机权限设置处进行修改！");
            }
        }
    }

    private void initNetDataUpdateApk() {

        // The local version code is compared with a remote code parsed from a string; a parse
        // failure sets -1, which no non-negative local code falls below, so no update is offered.
        int localV = AppUtils.getAppVersionCode();
        int remoteV;//线上服务器版本

        try {
            remoteV = Integer.parseInt("1");
        } catch (Exception e) {
            remoteV = -1;
        }

        if ((localV < remoteV)) {
            mVersionBean = null;
            setHintUpdateDialogShow();
        }
    }

    /**
     * Request code shared by the storage permission request and its result handler.
     */
    private static final int CODE_FOR_WRITE_EXTERNAL = 2;

    /**
     * 去设置未知应用安装权限
     */
    private void startInstallPermissionSettingActivity() {
        // 注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        // The settings screen for this package is started for result 10000, which onActivityResult
        // uses to reopen the update dialog.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10000);
    }


    /**
     * 更新APK的弹框
     */
    public void setHintUpdateDialogShow() {
        if (mVersionBean == null) {
            return;
        }
        // The dialog and its layout are built once and reused by later calls.
        if (updateApkDialog == null) {
            updateApkDialog = new BaseApkUpdateDialog(HostBaseActivity.this, R.layout.custom_dialog_two_layout,
                    new BaseApkUpdateDialog.OnApkOperateListener() {
                        @Override
                        public void viewCreated(View dialogView) {
                            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                            TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
                            Button btnDownload = dialogView.findViewById(R.id.btn_download);
                            dialogView.findViewById(R.id.dialog_sj_close);
                        }
                    });
        }
        updateApkDialog.show();
    }

    /**
     * 暂不更新
     */
    protected void setHintUpdateDialogNo() {
        // Precondition: setHintUpdateDialogShow must already have created the dialog, otherwise
        // updateApkDialog is still null here.
        updateApkDialog.dismiss();
    }

    /**
     * 更新的弹框 “确定”按钮
     *
     * @param downloadUrl 下载链接
     */
    protected void setHintUpdateDialogOK(final String downloadUrl, String apkSize) {
        updateApkDialog.dismiss();
        //判断系统版本是否大于8.0
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, installing a downloaded APK needs the per-app unknown-sources grant;
            // without it the user is sent to settings and the download does not start.
            if (!getPackageManager().canRequestPackageInstalls()) {//没有安装权限时的处理
                toastMessage("安装应用需要打开未知来源权限，请开启权限");
                startInstallPermissionSettingActivity();
                return;
            }
        }


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//6~7 8+
            downloadApk(downloadUrl, apkSize);
        } else {
            downloadApk(downloadUrl, apkSize);
        }
    }


    private void downloadApk(String downloadUrl, final String apkSize) {
        initDownloadDialog();
        // Converts byte counts to a 0–100 percentage for the progress dialog, whose maximum is
        // 100.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                float step;
                // A total of -1, the unknown-length value, switches the divisor to apkSize, which
                // must then parse as an int: 512 of 1024 bytes gives 50, and 1024 of 4096 gives
                // 25.
                if (total == -1) {
                    step = (float) progress / Integer.parseInt(apkSize) * 100;
                } else {
                    step = ((float) progress / total) * 100;
                }
                MyLogger.dLog().e(step);
                // The cast truncates, so 49.9 shows as 49.
                mDownloadDialog.setProgress(((int) step));
            }
        };
        RetrofitDownloadUtil.getInstance().downloadFileProgress(downloadUrl, progressListener,
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any status other than 200 closes the progress dialog as a failure.
                        if (response.code() == 200) {
                            downloadFileOk(response);
                        } else {
                            mDownloadDialog.dismiss();
                            toastError("更新下载失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures close the dialog too, so every outcome of the call ends
                        // with the dialog dismissed.
                        mDownloadDialog.dismiss();
                        toastError("更新下载失败");
                    }
                });
    }

    private void downloadFileOk(Response<ResponseBody> response) {
        // The dialog is closed before writing; if cancel was pressed during the download, the
        // finished body is dropped without being written.
        mDownloadDialog.dismiss();
        if (downLoadCancel == false) {
            RetrofitDownloadUtil.getInstance().writeResponseBodyToDisk(HostBaseActivity.this, response.body(), true);
        }
    }

    private void initDownloadDialog() {

        // Built only once; later downloads reuse it and only reset the cancel flag.
        if (mDownloadDialog == null) {
            mDownloadDialog = new ProgressDialog(HostBaseActivity.this);
            mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Back presses and outside touches are disabled, so the cancel button is the only way
            // to close it while a download runs.
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setCanceledOnTouchOutside(false);
            mDownloadDialog.setTitle("下载进度");
            mDownloadDialog.setMax(100);

            mDownloadDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling does not stop the request; it only marks the result to be
                    // discarded in downloadFileOk.
                    downLoadCancel = true;
                    dialog.dismiss();
                }
            });
            mDownloadDialog.setMessage("正在下载，请稍后...");
        }
        // Reset on every show, so a cancel from an earlier download does not discard the next one.
        downLoadCancel = false;
        mDownloadDialog.show();

    }

    public void initNetDataGetExam() {

    }

    public void getSQLData(boolean isShow) {

    }

    /**
     * 跳转FaApp页面
     */
    public void startActivityFaApp(String pageName, Class<? extends FaAppContentFragment> fragment, Bundle bundle) {
        // Every page opened this way is hosted by ActivityPatrol, which styles its title bar from
        // pageName; a null bundle selects the overload without extras.
        if (bundle == null) {
            startFaAppContent(ActivityPatrol.class, pageName, fragment, -1);
        } else {
            startFaAppContent(ActivityPatrol.class, pageName, fragment, -1, bundle);
        }
    }


    /**
     * bean   status    状态【1正常2故障3丢失】
     */
    private String getPatrolStatus(int status) {
        // Maps codes 1, 2 and 3 to labels with a leading space; any other code returns an empty
        // string.
        String statusName = "";

        if (status == 1) {
            statusName = " 正常";

        } else if (status == 2) {
            statusName = " 故障";

        } else if (status == 3) {
            statusName = " 丢失";
        }

        return statusName;
    }


}
