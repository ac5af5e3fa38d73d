/*
 * Builds a themed dialog from a layout supplied by the caller. The constructor inflates the layout
 * and passes the inflated view to the listener, so the caller can bind its widgets. The dialog
 * starts cancelable by back press and by an outside touch, and setInfo(true) turns both off. A
 * zero layout id leaves the dialog with no content, and the listener is never called.
 */
package com.quavifen.module.net_api.download;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quavifen.module.R;

public class BaseApkUpdateDialog extends Dialog {

    private OnApkOperateListener mListener;
    private Context mCtx;
    private int mLayoutResId = 0;   //布局ID

    public BaseApkUpdateDialog(Context context, int layoutId, OnApkOperateListener listener) {
        super(context, R.style.ActionSheetDialogStyle1);
        mCtx = context;
        mLayoutResId = layoutId;
        mListener = listener;
        initViewCreateDialog();
    }

    /**
     * 显示版本强制更新
     */
    public BaseApkUpdateDialog setInfo(boolean isForced) {
        // Only true changes anything, so setInfo(false) never restores cancelability once it has
        // been removed.
        if (isForced) {
            setForced();
        }
        return this;
    }

    /**
     * 是否 强制更新
     */
    private void setForced() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 创建 Dialog
     */
    private void initViewCreateDialog() {
        //自定义布局的Dialog
        if (mLayoutResId == 0) {
            return;
        }

        View view = LayoutInflater.from(mCtx).inflate(mLayoutResId, null);
        setCancelable(true);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        if (null != mListener) {
            // This runs after setContentView, so the listener gets the view already set as the
            // dialog's content.
            mListener.viewCreated(view);
        }
    }

    public interface OnApkOperateListener {
        /**
         * 生成 Dialog 视图
         *
         * @param view 视图
         */
        void viewCreated(View view);
    }
}
