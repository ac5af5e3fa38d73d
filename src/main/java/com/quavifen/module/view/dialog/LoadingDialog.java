/*
 * Holds one shared QMUI loading tip dialog; each show call replaces the previous dialog, so at
 * most one is referenced at a time.
 */
package com.quavifen.module.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.quavifen.module.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class LoadingDialog {

    private static LoadingDialog loadingDialog;

    private QMUITipDialog tipDialog;

    /**
     * Created lazily on first call, with no locking.
     */
    public static LoadingDialog getInstance() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        return loadingDialog;
    }

    /**
     * 展示加载框
     */
    public void showLoadingDialog(Context context, boolean isCancel, String msg) {
        // The old dialog is dismissed before the field is overwritten; otherwise it would stay on
        // screen with nothing left to close it.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        // A null or empty message falls back to the default loading string resource.
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading_tip_word);
        }
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(isCancel);
        if (!tipDialog.isShowing()) tipDialog.show();
    }

    /**
     * 关闭加载弹窗
     */
    public void dismissLoadingDialog() {
        // The null check makes this a no-op if nothing was ever shown.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
}
