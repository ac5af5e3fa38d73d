/*
 * Shows the installed app version on an about screen and handles taps on two labels: the version
 * label starts an update check, and the agreement label either opens the agreement or copies its
 * own text. The update path runs a storage permission check, then the aboutUs request and a
 * version comparison, then the update dialog, then an install-permission check on API 26 and up,
 * then a download with progress, then a write to disk. mVersionBean carries the server reply into
 * the dialog and is read again after returning from the unknown-sources settings screen through
 * request code 10000. downLoadCancel is shared by the progress dialog's cancel button and the
 * download callback.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.AboutUsContentBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MemberAboutUsBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.quavifen.module.activity.WebViewActivity;
import com.quavifen.module.base.BaseWebViewActivity;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.entity.BaseWebViewData;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.net.HttpObserver;
import com.quavifen.module.net_api.RetrofitDownloadUtil;
import com.quavifen.module.net_api.download.BaseApkUpdateDialog;
import com.quavifen.module.net_api.download.ProgressListener;
import com.quavifen.module.util.MyLogger;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.security.MessageDigest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     desc   : 关于app
 * </pre>
 */
public class AboutAppFragment extends FaAppContentPage {

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    /**
     * Null until a version check finds a different version; setHintUpdateDialogShow returns at
     * once while it is null, so the dialog cannot open without server data.
     */
    private MemberAboutUsBean mVersionBean;
    /**
     * Built on first use and reused for later shows; its button listeners read mVersionBean when
     * clicked, so they use the latest check result.
     */
    private BaseApkUpdateDialog updateApkDialog;
    /**
     * Request code matched in onRequestPermissionsResult to tell this storage request apart from
     * others.
     */
    private static final int CODE_FOR_WRITE_EXTERNAL = 2;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_setting_about;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onViewReallyCreated(View view) {
        mTvVersion.setText("V " + AppUtils.getAppVersionName());
    }

    @OnClick({R.id.tv_version, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_version:
                initVersionUpdatePermission();
                break;
            case R.id.tv_agreement:
                // The label's current text chooses its role: exactly "用户协议" fetches the agreement,
                // and any other text is copied to the clipboard as plain text.
                if (TextUtils.equals("用户协议", mTvAgreement.getText())) {
                    initNetDataPrivacyAgreement();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", mTvAgreement.getText().toString());
                    clipboard.setPrimaryClip(clipData);
                    toastSuccess("已复制到剪切板");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the given fragment class inside ActivityPageMdy with the title and arguments passed
     * straight through.
     */
    private void startFragment(String title, Class<? extends FaAppContentFragment> fragment, Bundle bundle) {
        startFaAppContentNew(ActivityPageMdy.class, title, fragment, bundle, -1);
    }

    private void initNetDataPrivacyAgreement() {
        loadingApi(LoaderAppMdyApi.getInstance().aboutUsContent(), new HttpListener<DyResponseObjBean<AboutUsContentBean>>() {
            @Override
            public void success(DyResponseObjBean<AboutUsContentBean> data) {
                // Compares the status string in the response body, not the HTTP code; any other
                // status only shows the server's message.
                if (TextUtils.equals(data.getStatus(), "200")) {
                    String content = data.getInfo().getContent();
                    BaseWebViewData baseWebViewData = new BaseWebViewData("用户协议", content, false);
                    // String.valueOf turns a null content into "null", so null content takes the
                    // BaseWebViewActivity branch instead of throwing; content that starts with
                    // "http" opens in WebViewActivity.
                    if (String.valueOf(content).startsWith("http")) {
                        startAct(WebViewActivity.class, baseWebViewData);
                    } else {
                        startAct(BaseWebViewActivity.class, baseWebViewData);
                    }
                } else {
                    toastMessage(data.getMessage());
                }
            }

            @Override
            public void error(Throwable error) {

            }
        });
    }

    //begin 检查更新模块

    /**
     * 对byte数组进行MD5加密
     *
     * @param source 需要加密的内容
     * @return 小写十六进制的MD5字符串
     */
    public static String encryptionMD5(byte[] source) {
        // Stays null until digest() succeeds; if MessageDigest throws, the loop never runs and an
        // empty string is returned.
        byte[] digest = null;
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(source);
            digest = md.digest();

            int b;
            for (int i = 0; i < digest.length; i++) {
                // Masking gives the unsigned value: a byte of -1 becomes 255, which is written as
                // "ff", so each byte yields two hex digits.
                b = 0xFF & digest[i];
                //只有一位时前面补0
                if (Integer.toHexString(b).length() == 1) {
                    // A single-digit value gets a leading zero, for example 10 becomes "0a", so a
                    // 16-byte digest always gives 32 characters.
                    hexString.append("0").append(Integer.toHexString(b));
                } else {
                    hexString.append(Integer.toHexString(b));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hexString.toString();
    }

    /**
     * 获取签名文件md5值
     *
     * @return 签名的MD5，获取失败时为空字符串
     */
    public String getSignMd5Str() {
        try {
            // GET_SIGNATURES asks the package manager to fill packageInfo.signatures; only the
            // first entry is hashed, and a missing package name falls through to the empty string.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            return encryptionMD5(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    protected void initVersionUpdatePermission() {
        // Runtime permission checks apply only from API 23; on older releases the permission is
        // granted at install, so the request goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int access = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (access != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_EXTERNAL);
            } else {
                initNetDataUpdateApk();
            }
        } else {
            initNetDataUpdateApk();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this fragment's request code with a non-empty result is handled; an empty
        // grantResults array is ignored and nothing is shown.
        if (requestCode == CODE_FOR_WRITE_EXTERNAL && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initNetDataUpdateApk();
            } else {
                toastError("您禁止了存储器访问权限，请到手机权限设置处进行修改！");
            }
        }
    }

    private void initNetDataUpdateApk() {
        // AutoDispose ties the subscription to this fragment's lifecycle, so the callbacks are not
        // delivered after the matching lifecycle end event.
        LoaderAppMdyApi.getInstance().aboutUs().compose(HttpObserver.schedulers(mContext)).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new HttpObserver(new HttpListener<DyResponseObjBean<MemberAboutUsBean>>() {
            @Override
            public void success(DyResponseObjBean<MemberAboutUsBean> memberDyResponse) {
                String version = AppUtils.getAppVersionName();
                // This is a plain string inequality, not an ordering: a server value of "1.0.9"
                // against a local "1.1.0" still counts as an update.
                if (!TextUtils.equals(version, memberDyResponse.getInfo().getAndroid())) {
                    mVersionBean = memberDyResponse.getInfo();
                    setHintUpdateDialogShow();
                } else {
                    toastMessage("已是最新版本");
                }
            }

            @Override
            public void error(Throwable e) {
                toastMessage("已是最新");
            }
        }));
    }

    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
        // Opens the system screen for this package's permission to install unknown apps; the
        // result returns to onActivityResult with code 10000.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: the update dialog simply reappears, and tapping download
        // runs the canRequestPackageInstalls check again.
        if (requestCode == 10000) {
            setHintUpdateDialogShow();
        }
    }


    public void setHintUpdateDialogShow() {
        if (mVersionBean == null) {
            return;
        }
        if (updateApkDialog == null) {
            updateApkDialog = new BaseApkUpdateDialog(mContext, R.layout.custom_dialog_two_layout, new BaseApkUpdateDialog.OnApkOperateListener() {
                @Override
                public void viewCreated(View view) {
                    TextView mTvTitle = view.findViewById(R.id.tv_title);
                    TextView tv_msg = view.findViewById(R.id.tv_msg);
                    Button btn_download = view.findViewById(R.id.btn_download);
                    View view_close = view.findViewById(R.id.dialog_sj_close);
                    // Fills the dialog message from the release notes in the last reply.
                    tv_msg.setText(mVersionBean.getAndroidRemark());
                    view_close.setOnClickListener(v -> updateApkDialog.dismiss());
                    btn_download.setOnClickListener(v -> {
                        String url = mVersionBean.getAndroidApk();
                        // A relative path gets the app's host URL in front of it; a null URL is
                        // passed on unchanged.
                        if (url != null && !url.startsWith("http")){
                            url = MyApp.getInstance().getHostUrl() + url;
                        }
                        // "19456" is the size used for progress only when the server reports no
                        // content length.
                        setHintUpdateDialogOK(url, "19456");
                    });
                }
            });
        }
        updateApkDialog.show();
    }

    protected void setHintUpdateDialogNo() {
        updateApkDialog.dismiss();
    }

    /**
     * The dialog is dismissed first, so if install permission is missing the user is sent to
     * settings with no dialog on screen until onActivityResult shows it again.
     */
    protected void setHintUpdateDialogOK(String downloadUrl, String size) {
        updateApkDialog.dismiss();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls exists only from API 26; older releases skip this check
            // and download at once.
            if (!getActivity().getPackageManager().canRequestPackageInstalls()) {
                toastMessage("安装应用需要打开未知来源权限，请开启权限");
                startInstallPermissionSettingActivity();
                return;
            }
        }
        downloadApk(downloadUrl, size);
    }

    private ProgressDialog mDownloadDialog;
    /**
     * Set by the dialog's cancel button and reset before each download; cancelling does not stop
     * the transfer, it only stops the finished body from being written.
     */
    private boolean downLoadCancel = false;

    // 服务器下载
    private void downloadApk(String downloadUrl, String size) {
        initDownloadDialog();

        RetrofitDownloadUtil.getInstance().downloadFileProgress(downloadUrl, (bytesRead, contentLength, done) -> {
            float progress;
            // With no content length (-1) the fixed size string is the divisor: 9728 bytes read
            // out of "19456" gives 9728 / 19456 * 100 = 50, shown as 50 on the 0 to 100 bar.
            if (contentLength == -1) {
                progress = (float) bytesRead / Integer.parseInt(size) * 100;
            } else {
                progress = (float) bytesRead / contentLength * 100;
            }
            MyLogger.dLog().e(progress);
            mDownloadDialog.setProgress((int) progress);

        }, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 is treated as success; any other code closes the progress dialog
                // and shows the failure toast.
                if (response.code() == 200) {
                    //下载成功
                    downloadFileOk(response);
                } else {
                    mDownloadDialog.dismiss();
                    toastError("更新下载失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDownloadDialog.dismiss();
                toastError("更新下载失败");
            }
        });
    }

    private void downloadFileOk(Response<ResponseBody> response) {
        mDownloadDialog.dismiss();
        // Skips writing when the user pressed cancel during the download.
        if (!downLoadCancel) {
            RetrofitDownloadUtil.getInstance().writeResponseBodyToDisk(getActivity(), response.body(), true);
        }
    }

    private void initDownloadDialog() {
        // The progress dialog is built once and reused; setCancelable(false) and
        // setCanceledOnTouchOutside(false) leave the cancel button as the only way to close it.
        if (mDownloadDialog == null) {
            mDownloadDialog = new ProgressDialog(mContext);
            //设置进度条风格，风格为长形，有刻度的
            mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // 设置ProgressDialog 不能用返回键取消
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setCanceledOnTouchOutside(false);
            // 设置ProgressDialog 标题
            mDownloadDialog.setTitle("下载进度");
            // 设置ProgressDialog 进度条最大值
            mDownloadDialog.setMax(100);
            mDownloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    //只做标记，下载完成后不再写入文件
                    downLoadCancel = true;
                    dialog.dismiss();
                }
            });
            mDownloadDialog.setMessage("正在下载，请稍后...");

        }
        // Cleared on every new download so a cancel from an earlier attempt does not block this
        // one.
        downLoadCancel = false;
        mDownloadDialog.show();

    }


}
