// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView), which is not served: a full-screen shade in
// a Dialog that holds the subclass's implementation layout (getImplLayoutId). onCreate runs once before
// the first show, onShow on each show, onDismiss once the dialog is gone. A tap on the shade or the
// back key closes it. Only the members the app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    // Set by XPopup.Builder.autoOpenSoftInput.
    public boolean autoOpenSoftInput;

    private Dialog mDialog;
    private View mImplView;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        // A tap on the shade outside the content closes the popup.
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (mDialog == null) {
            mImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            // Taps on the content stay in it and do not reach the shade.
            mImplView.setClickable(true);
            LayoutParams lp = (LayoutParams) mImplView.getLayoutParams();
            lp.gravity = getContentGravity();
            addView(mImplView, lp);
            onCreate();

            mDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BasePopupView.this.onDismiss();
                }
            });
            if (autoOpenSoftInput) {
                mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
            onShow();
            if (autoOpenSoftInput) {
                openSoftInput();
            }
        }
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void openSoftInput() {
        final EditText editText = findEditText(mImplView);
        if (editText == null) return;
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
