/*
 * Wires the login/register screen's views into LoginRegisterActivity fields and sends clicks on
 * four text views to its single onViewClicked handler, then undoes all of it on unbind. The
 * constructor looks up each view by id in the given root and assigns the typed fields. It keeps
 * its own reference to every clickable view so unbind can later detach the listener, including the
 * privacy link, which has no field on the activity. The layout must already be set when the
 * binding is built, and unbind may run only once.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.widget.FaAppTitleView;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that null as the sign that bindings
     * were already cleared.
     */
    private LoginRegisterActivity target;

    /**
     * Kept apart from the activity's fields so unbind can remove click listeners; tvGoPrivacyView
     * is the only handle on the privacy view.
     */
    private View tvSendSmsView;
    private View tvGoProtocolView;
    private View tvGoCheckView;
    private View tvGoPrivacyView;

    public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view has the wrong type, so a layout change fails at bind time instead
        // of later.
        target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", AppCompatEditText.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", AppCompatEditText.class);
        target.mPwCheckBox = Utils.findRequiredViewAsType(source, R.id.pw_checkBox, "field 'mPwCheckBox'", CheckBox.class);
        target.mEdtInvite = Utils.findRequiredViewAsType(source, R.id.edt_invite, "field 'mEdtInvite'", AppCompatEditText.class);
        // Lookup and cast are split here because the same view is needed both as a typed field and
        // as a click source.
        View view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
        target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
        tvSendSmsView = view;
        // All four listeners pass the clicked view through, so onViewClicked has to tell the
        // sources apart from the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
        target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_go_protocol, "field 'mTvGoProtocol' and method 'onViewClicked'");
        target.mTvGoProtocol = Utils.castView(view, R.id.tv_go_protocol, "field 'mTvGoProtocol'", TextView.class);
        tvGoProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_check, "field 'mTvGoCheck' and method 'onViewClicked'");
        target.mTvGoCheck = Utils.castView(view, R.id.tv_go_check, "field 'mTvGoCheck'", TextView.class);
        tvGoCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.fa_title_view, "field 'mToolBar'", FaAppTitleView.class);
        // Bound only for clicks; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_go_privacy, "method 'onViewClicked'");
        tvGoPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginRegisterActivity target = this.target;
        // Captures target before clearing it; a second unbind call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtAccount = null;
        target.mEdtPassword = null;
        target.mPwCheckBox = null;
        target.mEdtInvite = null;
        target.mTvSendSms = null;
        target.mEdtCode = null;
        target.mCbProtocol = null;
        target.mTvGoProtocol = null;
        target.mTvGoCheck = null;
        target.mToolBar = null;

        // Listeners are removed as well as references dropped, so a view that outlives the binding
        // no longer calls into the activity.
        tvSendSmsView.setOnClickListener(null);
        tvSendSmsView = null;
        tvGoProtocolView.setOnClickListener(null);
        tvGoProtocolView = null;
        tvGoCheckView.setOnClickListener(null);
        tvGoCheckView = null;
        tvGoPrivacyView.setOnClickListener(null);
        tvGoPrivacyView = null;
    }
}
