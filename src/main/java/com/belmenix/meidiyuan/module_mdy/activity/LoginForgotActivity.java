/*
 * Runs a two-step password reset screen. In step one the user enters a phone number and requests
 * an SMS code. A successful send starts a 60-second countdown that keeps the send button
 * unclickable. Once the code has six characters the action button is enabled, and pressing it asks
 * the server to verify the code. On success the step-one panel is swapped for step two, where the
 * new password is entered twice and submitted with the phone number. The action button's label is
 * the only record of the current step, and onViewClicked uses it to pick which request to send.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginSendSmsBean;
import com.quavifen.module.base.BaseActivity;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.widget.FaAppTitleView;

public class LoginForgotActivity extends BaseActivity {

    @BindView(R.id.fa_title_view)
    FaAppTitleView mToolBar;
    @BindView(R.id.edt_account)
    EditText mEdtAccount;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.resetViewStep1)
    LinearLayout mResetViewStep1;
    @BindView(R.id.resetViewStep2)
    LinearLayout mResetViewStep2;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.edt_password2)
    EditText mEdtPassword2;
    @BindView(R.id.pw_checkBox)
    CheckBox mPwCheckBox;
    @BindView(R.id.tv_go_reset)
    TextView mTvGoReset;

    /**
     * Counts 60 seconds in 1-second ticks and is started only after the server accepts an SMS
     * send. Each tick shows the whole seconds left, using integer division: 42300 ms left shows
     * "42秒后可重发". Each tick also keeps the send view unclickable until onFinish restores the label
     * and clickability.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            setSmsSendView((millisUntilFinished / 1000) + "秒后可重发", false);

        }

        @Override
        public void onFinish() {
            setSmsSendView("获取验证码", true);
        }
    };

    //布局文件
    @Override
    public int intiLayout() {
        return R.layout.mdy_activity_login_reset;
    }

    @Override
    public void initData() {
        // The back icon finishes the activity. Step one starts visible with the action button
        // disabled, and the button's text is set to the literal that onViewClicked later tests.
        mToolBar.setTxtTitleName("忘记密码");
        mToolBar.setShowIcon(true, false);
        mToolBar.setTitleEdtColor(ContextCompat.getColor(this, R.color.color_theme_white));
        mToolBar.setTxtTitleBackIconLeft(R.mipmap.icon_return_black, "", v -> finish());
        mResetViewStep1.setVisibility(View.VISIBLE);
        mResetViewStep2.setVisibility(View.GONE);
        mTvGoReset.setText("下一步");
        mTvGoReset.setEnabled(false);
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the code has at least 6 characters: 5 keeps it
                // disabled and 6 enables it. The watcher stays attached after the switch to step
                // two, but the hidden code field no longer changes there, so the button stays
                // enabled.
                if (s.length() > 5) {
                    mTvGoReset.setEnabled(true);
                } else {
                    mTvGoReset.setEnabled(false);
                }

            }
        });
        mPwCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the first password field as plain text and unchecked masks it. The
                // confirmation field is not affected.
                if (isChecked) {
                    //设置为可见
                    mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置不可见
                    mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    //业务操作操作
    @Override
    public void doBusiness() {
    }

    @OnClick({R.id.tv_go_reset, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_sms:                  //发送验证码
                initNetDataSms();
                break;
            case R.id.tv_go_reset:             //重置密码
                // The label is "下一步" until checkSmsValid succeeds and replaces it with "提交", so
                // any other text routes to the submit request. Changing either literal breaks this
                // step switch.
                if (TextUtils.equals("下一步", mTvGoReset.getText())) {
                    checkSmsValid();
                } else {
                    initNetDataSubmit();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the send view after the activity is gone.
        if (countDownTimer != null) {
        countDownTimer.cancel();
        }
    }

    /**
     * 获取验证码
     */
    private void initNetDataSms() {
        // The phone number must be non-empty and pass RegexUtils' simple mobile format check
        // before any request is made.
        String stPhone = mEdtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(stPhone)) {
            toastMessage("请输入手机号码");
            return;
        }
        //判断号码是否正确
        if (!RegexUtils.isMobileSimple(stPhone)) {
            toastMessage("手机号码格式不正确");
            return;
        }
        loadingApi(LoaderAppMdyApi.getInstance().loginSend_sms(stPhone), new HttpListener<DyResponseObjBean<LoginSendSmsBean>>() {
            @Override
            public void success(DyResponseObjBean<LoginSendSmsBean> data) {
                // The status is compared as the string "200" in the response body. Only then does
                // the countdown start, so a rejected send leaves the button clickable for an
                // immediate retry.
                if (TextUtils.equals(data.getStatus(), "200")) {
                    toastSuccess(data.getMessage());
                    countDownTimer.start();
                } else {
                    toastWarning(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError(e.getMessage());

            }
        });
    }

    /**
     * 设置验证码的状态
     *
     * @param message 文案
     */
    private void setSmsSendView(String message, boolean enable) {
        // A failure while updating the view is caught and printed, so a tick can never crash the
        // activity. The colour is the same in both states, so only the text and clickability
        // change.
        try {
            mTvSendSms.setTextColor(ContextCompat.getColor(this, R.color.color_theme_sys));
            mTvSendSms.setText(message);
            mTvSendSms.setClickable(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测短信验证码有效
     */
    private void checkSmsValid() {
        // Only the code is checked here. The account is sent as typed, even if empty.
        String strAccount = mEdtAccount.getText().toString().trim();
        String strSms = mEdtCode.getText().toString().trim();
        if (TextUtils.isEmpty(strSms)) {
            toastMessage("请输入验证码");
            return;
        }
        loadingApi(LoaderAppMdyApi.getInstance().loginForget_pass(strAccount, strSms), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> data) {
                // Verification success moves to step two and relabels the button, so the next
                // click goes to initNetDataSubmit instead of re-verifying.
                if (TextUtils.equals(data.getStatus(), "200")) {
                    mToolBar.setTxtTitleName("重设密码");
                    mResetViewStep1.setVisibility(View.GONE);
                    mResetViewStep2.setVisibility(View.VISIBLE);
                    mTvGoReset.setText("提交");
                } else {
                    toastError(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常");

            }
        });
    }

    /**
     * 提交修改信息
     */
    private void initNetDataSubmit() {

        // The checks run in order: phone, password, confirmation, then equality. The first one
        // that fails shows a toast and stops.
        String stPhone = mEdtAccount.getText().toString().trim();
        String stPassword = mEdtPassword.getText().toString().trim();
        String stPassword2 = mEdtPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(stPhone)) {
            toastMessage("请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(stPassword)) {
            toastMessage("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(stPassword2)) {
            toastMessage("请输入确认新密码");
            return;
        }

        if (!TextUtils.equals(stPassword, stPassword2)) {
            toastMessage("确认新密码不一致,请牢记新密码,重新输入");
            // On a mismatch both password fields are cleared, forcing the user to type both again.
            mEdtPassword.setText("");
            mEdtPassword2.setText("");
            return;
        }
        // Only the phone number and new password are sent. The verified SMS code is not included
        // in this request.
        loadingApi(LoaderAppMdyApi.getInstance().loginSet_pass(stPhone, stPassword), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> data) {
                if (TextUtils.equals(data.getStatus(), "200")) {
                    toastSuccess(data.getMessage());
                    // A successful reset closes the screen and returns to the previous one.
                    finish();
                } else {
                    toastError(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常");

            }
        });
    }
}
