/*
 * Shows a modal privacy-consent dialog built from an inflated layout, with the app name placed
 * into the message text. One caller-supplied click listener handles all four tappable views
 * (accept, decline, user agreement, privacy policy), so the caller tells them apart by view id.
 * Once a Lifecycle is attached through setLifecycle, the owner's ON_DESTROY dismisses the dialog.
 */
package com.quavifen.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavifen.module.R;
import com.quavifen.module.util.MyLogger;

/**
 * 个人信息隐私协议
 */

public class FaAppPrivacyPolicyDialog extends Dialog implements LifecycleObserver {

    /**
     * Returns this so it can be chained after the constructor; from then on the lifecycle owner's
     * destruction triggers destroy.
     */
    public FaAppPrivacyPolicyDialog setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    /**
     * Invoked by the androidx lifecycle runtime when the owner is destroyed; dismissing here keeps
     * the dialog from outliving its host.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        MyLogger.dLog().e("Lifecycle.Event：ON_DESTROY");
        this.dismiss();
    }

    private View.OnClickListener listener;
    private Context context;
    private String appName;

    public FaAppPrivacyPolicyDialog(Context context, View.OnClickListener listener, String appName) {
        super(context, R.style.dialog_center);
        this.listener = listener;
        this.context = context;
        this.appName = appName;
        // initView reads the fields assigned above, so it must run after them.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fa_app_dialog_privacy_policy, null);
        TextView okView = view.findViewById(R.id.policy_tv_ok);
        TextView mTvPrivacyMessage = view.findViewById(R.id.tv_privacy_message);
        TextView noView = view.findViewById(R.id.policy_tv_no);
        TextView tvUser = view.findViewById(R.id.policy_tv_user);
        TextView tvPrivacy = view.findViewById(R.id.policy_tv_privacy);
        // A null appName is concatenated as the text "null".
        String content = "感谢您信任并使用"+appName+"我们将依据《服务协议》和《隐私政策》来帮助您了解我们在收集、使用、存储等您的相关信息情况以及您享有的相关权利。";
        mTvPrivacyMessage.setText(content + "我们会采用业内领先的安全技术来保护您的个人信息。");

        // The same listener is shared by all four views, so the listener decides what each tap
        // does.
        tvUser.setOnClickListener(listener);
        tvPrivacy.setOnClickListener(listener);
        tvUser.getPaint().setFakeBoldText(true);
        tvPrivacy.getPaint().setFakeBoldText(true);
        okView.setOnClickListener(listener);
        noView.setOnClickListener(listener);
        // Back-press and outside-touch cancelling are both disabled, so the dialog closes only
        // through an explicit dismiss.
        setCancelable(false);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }
}
