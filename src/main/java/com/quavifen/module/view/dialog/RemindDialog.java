/*
 * A centered Dialog with a message and one OK button from the remind layout. OK dismisses it and
 * then runs the optional DialogInterface callback. The back key and touches outside cannot close
 * it. The view is built in the constructor, but the callback can be set later because the click
 * listener reads the field when clicked. setLifecycle dismisses it when the observed lifecycle is
 * destroyed.
 */
package com.quavifen.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavifen.module.R;
import com.quavifen.module.view.DialogInterface;

/**
 * 提示弹窗：提示内容加一个确定按钮，点确定后关闭并回调（回调可为空）
 */
public class RemindDialog extends Dialog implements LifecycleObserver {
    private Context context;
    private String message;
    private DialogInterface faCallBack;

    public RemindDialog(Context context, String message) {
        super(context, R.style.dialog_center);
        this.context = context;
        this.message = message;
        initDialogView();
    }

    /**
     * Read at click time, so it can be set or replaced after construction. With null, OK only
     * closes the dialog.
     */
    public RemindDialog setFaCallBack(DialogInterface faCallBack) {
        this.faCallBack = faCallBack;
        return this;
    }

    /**
     * 界面销毁时关闭弹窗
     */
    public RemindDialog setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        this.dismiss();
    }

    private void initDialogView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.fa_dialog_remind, null);
        TextView tvMessage = mView.findViewById(R.id.fa_remind_tv_msg);
        TextView tvOk = mView.findViewById(R.id.fa_remind_tv_ok);
        tvMessage.setText(message);
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (faCallBack != null) {
                faCallBack.callBack();
            }
        });
        // 必须点确定关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mView);
        // Width is 80% of the screen width in pixels, for example 720 on a 900-pixel screen; the
        // height wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
