/*
 * A centered Dialog built entirely in the constructor from the confirm layout. It holds a message,
 * a cancel button that only dismisses, and an OK button that dismisses and then calls
 * CallBack.confirm. Null or empty cancel and OK labels keep the layout's own texts. The back key
 * and touches outside also close it without calling the callback. setLifecycle dismisses it when
 * the observed lifecycle is destroyed.
 */
package com.quavifen.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavifen.module.R;

/**
 * 确认弹窗：提示内容加取消、确定两个按钮，只有点确定时回调
 */
public class ConfirmDialog extends Dialog implements LifecycleObserver {
    private Context context;
    private CallBack callBack;
    private String message, cancel, ok;

    public ConfirmDialog(Context context, CallBack callBack, String message) {
        // Passes null labels, so the layout's default button texts are kept.
        this(context, callBack, message, null, null);
    }

    public ConfirmDialog(Context context, CallBack callBack, String message, String cancel, String ok) {
        super(context, R.style.dialog_center);
        this.context = context;
        this.callBack = callBack;
        this.message = message;
        this.cancel = cancel;
        this.ok = ok;
        // initDialogView reads these fields, so they must be assigned before it runs.
        initDialogView();
    }

    /**
     * 界面销毁时关闭弹窗
     */
    public ConfirmDialog setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        this.dismiss();
    }

    private void initDialogView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.fa_dialog_confirm, null);
        TextView tvMessage = mView.findViewById(R.id.fa_confirm_tv_msg);
        TextView tvNo = mView.findViewById(R.id.fa_confirm_tv_no);
        TextView tvOk = mView.findViewById(R.id.fa_confirm_tv_ok);
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(cancel)) {
            tvNo.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            tvOk.setText(ok);
        }
        tvNo.setOnClickListener(v -> dismiss());
        tvOk.setOnClickListener(v -> {
            // Dismisses first, then confirms; with a null callBack the button only closes the
            // dialog.
            dismiss();
            if (callBack != null) {
                callBack.confirm();
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The window is then sized; for example, a 1080-pixel-wide screen gives 864 pixels, and
        // the height wraps the content.
        setContentView(mView);
        // 宽度为屏幕的 80%
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //确定回调
    public interface CallBack {
        /**
         * Called only from the OK button, after the dialog is dismissed.
         */
        void confirm();
    }
}
