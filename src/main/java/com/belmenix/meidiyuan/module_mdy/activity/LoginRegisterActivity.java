/*
 * Runs the account registration screen. The user enters a phone number, SMS code and password,
 * plus an optional invite code. Requesting a code starts the same 60-second resend countdown as
 * the reset screen. Registering requires all fields and the agreement checkbox. On success the
 * typed account, a login flag, the token and the user id are written to MMKV, and the screen
 * finishes with RESULT_OK. The privacy link opens a URL built locally, while the user-agreement
 * link first asks the server for its URL.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginRegisterBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginSendSmsBean;
import com.quavifen.module.base.BaseActivity;
import com.quavifen.module.base.BaseWebViewActivity;
import com.quavifen.module.entity.BaseWebViewData;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.widget.FaAppTitleView;
import com.tencent.mmkv.MMKV;

public class LoginRegisterActivity extends BaseActivity {

    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.fa_title_view)
    FaAppTitleView mToolBar;
    @BindView(R.id.edt_account)
    AppCompatEditText mEdtAccount;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.edt_invite)
    AppCompatEditText mEdtInvite;
    @BindView(R.id.edt_password)
    AppCompatEditText mEdtPassword;
    @BindView(R.id.pw_checkBox)
    CheckBox mPwCheckBox;
    @BindView(R.id.tv_go_check)
    TextView mTvGoCheck;
    @BindView(R.id.tv_go_protocol)
    TextView mTvGoProtocol;
    /**
     * Counts down 60 seconds in 1-second ticks, showing the whole seconds left. It is started only
     * after a successful send, and onFinish makes the send view clickable again.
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

    @Override
    public int intiLayout() {
        return R.layout.mdy_activity_login_rigister;
    }

    @Override
    public void initData() {
        mToolBar.setTxtTitleName("注册");
        // The title bar is transparent with white text, which is why the white back icon is used.
        mToolBar.setBgTransparent();
        mToolBar.setTxtTitleNameColor("#FFFFFF");
        mToolBar.setShowIcon(true, false);
        mToolBar.setTitleEdtColor(ContextCompat.getColor(this, R.color.color_theme_white));
        mToolBar.setTxtTitleBackIconLeft(R.mipmap.icon_return_w, "", v -> finish());
        mPwCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置为可见
                    mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置不可见
                    mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // The agreement box starts checked, so the agreement check in initNetDataRegister passes
        // unless the user unchecks it.
        mCbProtocol.setChecked(true);
    }

    @Override
    public void doBusiness() {

    }

    @OnClick({R.id.tv_go_check, R.id.tv_send_sms, R.id.tv_go_privacy, R.id.tv_go_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_privacy:        //点击隐私协议
                // The privacy page address is the app's host URL plus a fixed path and needs no
                // request. The user agreement, by contrast, is fetched from the server.
                String privacyUrl = MyApp.getInstance().getHostUrl() + "api/Other/privacy.html";
                startAct(BaseWebViewActivity.class, new BaseWebViewData("隐私政策", privacyUrl, false));
                break;
            case R.id.tv_go_protocol:        //点击用户协议
                initNetDataProtocol();
                break;
            case R.id.tv_send_sms:
                /*发送验证码*/
                initNetDataSms();
                break;
            case R.id.tv_go_check:
                /*注册请求*/
                initNetDataRegister();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the send view after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //region 获取验证码
    private void initNetDataSms() {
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
                // The countdown starts only when the body status equals "200". Otherwise the
                // message is shown and the button stays clickable.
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
        // The colour is set the same way on every call, so only the text and clickability differ
        // between countdown and idle.
        mTvSendSms.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
        mTvSendSms.setText(message);
        mTvSendSms.setClickable(enable);
    }
    //endregion

    //region 注册
    private void initNetDataRegister() {
        // The checks run in order: password, phone, SMS code, password, then agreement. The first
        // that fails shows a toast and stops. The phone format is not checked here.
        String strAccount = mEdtAccount.getText().toString().trim();
        String strPassword = mEdtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(strPassword)) {
            toastMessage("请输入您的登录密码");
            return;
        }
        if (TextUtils.isEmpty(strAccount)) {
            toastMessage("请输入您的手机号");
            return;
        }
        String strSms = mEdtCode.getText().toString().trim();

        if (TextUtils.isEmpty(strSms)) {
            toastMessage("请输入短信验证码");
            return;
        }

        if (TextUtils.isEmpty(mEdtPassword.getText().toString().trim())) {
            toastMessage("请输入您的登录密码");
            return;
        }

        if (!mCbProtocol.isChecked()) {
            toastMessage("请阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        // The invite code is not trimmed and may be empty. It is sent exactly as typed.
        String strInvite = mEdtInvite.getText().toString();
        loadingApi(LoaderAppMdyApi.getInstance().loginRegister(strAccount, strPassword, strSms, strInvite), new HttpListener<DyResponseObjBean<LoginRegisterBean>>() {
            @Override
            public void success(DyResponseObjBean<LoginRegisterBean> data) {
                if (TextUtils.equals(data.getStatus(), "200")) {
                    // The account is read from the field again, untrimmed. It is stored with the
                    // login flag, token and user id under fixed keys in the default MMKV instance.
                    MMKV.defaultMMKV().encode("loginUserName", mEdtAccount.getText().toString());
                    MMKV.defaultMMKV().encode("login", true);
                    MMKV.defaultMMKV().encode("userToken", data.getInfo().getToken());
                    MMKV.defaultMMKV().encode("userId", data.getInfo().getUser_id());
                    toastSuccess(data.getMessage());
                    // RESULT_OK tells a caller that started this screen for a result that
                    // registration logged the user in.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toastMessage(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                // Network or parsing failures show a warning with the throwable's message.
                toastWarning("登录失败，" + e.getMessage());

            }
        });
    }
    //endregion

    /**
     * 点击用户协议
     */
    private void initNetDataProtocol() {
        loadingApi(LoaderAppMdyApi.getInstance().loginUser_agreement(), new HttpListener<DyResponseObjBean<String>>() {
            @Override
            public void success(DyResponseObjBean<String> data) {
                if (TextUtils.equals(data.getStatus(), "200")) {
                    // On status "200" the response info holds the agreement URL, which opens in
                    // the shared web view activity.
                    String protocolUrl = data.getInfo();
                    startAct(BaseWebViewActivity.class, new BaseWebViewData("用户协议", protocolUrl, false));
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
}
