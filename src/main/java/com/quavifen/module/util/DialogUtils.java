/*
 * Shared builder for one custom-layout dialog at a time. with resets every option, the setters
 * record new ones, and show inflates the layout, lets the listener bind its child views, then
 * builds and shows the dialog. The dialog lives in a static field so the static dismiss can close
 * it from anywhere, and each show first closes any dialog that is still open.
 */
package com.quavifen.module.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

import com.quavifen.module.R;

/**
 * 自定义布局弹窗，同一时间只显示一个：
 * DialogUtils.getInstance().with(context).setlayoutId(..).setOnChildViewclickListener(..).show()，
 * DialogUtils.dismiss() 关闭当前弹窗
 */
public class DialogUtils {

    private static DialogUtils dialogUtils;
    private static Dialog mDialog;

    private Context mContext;
    private int mGravity;
    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    private int mAnimaType;
    private int mLayoutId;
    private ViewInterface mViewInterface;

    public static DialogUtils getInstance() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }

    /**
     * 开始设置新的弹窗，之前的设置清空
     */
    public DialogUtils with(Context context) {
        mContext = context;
        mGravity = Gravity.CENTER;
        mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom = 0;
        mAnimaType = 0;
        // A layout id must be set after every with call. If it is left at 0, inflating fails with
        // Resources.NotFoundException.
        mLayoutId = 0;
        mViewInterface = null;
        return this;
    }

    /**
     * 弹窗位置 Gravity.BOTTOM / Gravity.CENTER
     */
    public DialogUtils setlayoutPosition(int gravity) {
        mGravity = gravity;
        return this;
    }

    public DialogUtils setlayoutPading(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        return this;
    }

    /**
     * 动画：0 从底部弹出，1 居中弹出
     */
    public DialogUtils setlayoutAnimaType(int animaType) {
        mAnimaType = animaType;
        return this;
    }

    public DialogUtils setlayoutId(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public DialogUtils setOnChildViewclickListener(ViewInterface viewInterface) {
        mViewInterface = viewInterface;
        return this;
    }

    public void show() {
        show(false);
    }

    /**
     * @param cancelOutside 点击弹窗外部是否关闭
     */
    public void show(boolean cancelOutside) {
        dismiss();
        // Inflated without a parent, so the root's own layout parameters are ignored; the window
        // layout set below decides the size instead.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        // Runs before the dialog exists, so the listener binds clicks on the inflated views before
        // the dialog is shown.
        if (mViewInterface != null) {
            mViewInterface.getChildView(view, mLayoutId);
        }
        mDialog = new Dialog(mContext, R.style.dialog_center);
        mDialog.setContentView(view);
        // The back key still closes the dialog even when cancelOutside is false.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = mDialog.getWindow();
        window.setGravity(mGravity);
        // The decor padding insets the full-width content from the screen edges; for example, 40
        // px left and right leaves a 40 px margin on each side.
        window.getDecorView().setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Type 0 uses the platform input-method animation, which slides in from the bottom; any
        // other value uses the standard dialog animation.
        window.setWindowAnimations(mAnimaType == 0 ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
        mDialog.show();
    }

    /**
     * 关闭当前弹窗
     */
    public static void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Cleared even when the dialog is not showing, so calling dismiss a second time does
            // nothing.
            mDialog = null;
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }
}
