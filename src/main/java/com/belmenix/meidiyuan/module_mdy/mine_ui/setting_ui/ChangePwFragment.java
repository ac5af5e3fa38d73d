/*
 * Resets the account password using an SMS code. The phone number comes from the stored login name
 * when one exists, and the field is then locked. Otherwise it is read from the input on each send
 * or submit. Sending a code starts a 60-second countdown that greys out the send view and blocks
 * resending. Submit checks every field in a fixed order before calling upd_pass. On status "200"
 * it shows a dialog, and only the dialog's callback posts JUMP_LOGIN_EXIT on EventBus.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginSendSmsBean;
import com.quavifen.module.Flag;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.BaseEventData;
import com.quavifen.module.view.DialogInterface;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class ChangePwFragment extends FaAppContentPage {

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_sms)
    EditText mEdtSms;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.edt_password1)
    EditText mEdtPassword1;
    @BindView(R.id.pw_checkBox)
    CheckBox mPwCheckBox;
    @BindView(R.id.edt_password2)
    EditText mEdtPassword2;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_change_pw;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        String phone = MMKV.defaultMMKV().decodeString("loginUserName");
        if (!TextUtils.isEmpty(phone)) {
            // The number is shown as stored, not masked. Because the field is disabled, the send
            // and submit requests use exactly this text after trimming.
            mEdtPhone.setText(phone);
            mEdtPhone.setEnabled(false);
        }

        // Only the first password field switches between plain and hidden text. The confirmation
        // field keeps its layout setting.
        mPwCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdtPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdtPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void doBusiness() {

    }


    @OnClick({R.id.tv_send_sms, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                initNetDataSubmit();
                break;
            case R.id.tv_send_sms:
                initNetDataSendSms();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops countdown callbacks once the fragment's views are destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs for 60 seconds, ticking once per second. Each tick re-applies the grey color and the
     * label, for example 42000 ms remaining shows 42. onFinish restores the theme color and
     * clickability.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Returns early once unbind has set the field to null, so a tick that arrives after
            // the view is gone does nothing.
            if (mTvSendSms == null) return;
            mTvSendSms.setTextColor(ContextCompat.getColor(mContext, R.color.color_d4d4d4));
            mTvSendSms.setText(millisUntilFinished / 1000 + "秒后可重发");
            mTvSendSms.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (mTvSendSms == null) return;
            mTvSendSms.setTextColor(ContextCompat.getColor(mContext, R.color.color_365ff5));
            mTvSendSms.setText("获取验证码");
            mTvSendSms.setClickable(true);
        }
    };

    private void initNetDataSendSms() {
        // The number is read from the field on every send, so a number typed after a failed
        // attempt is picked up.
        String phone = mEdtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toastMessage("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            toastMessage("手机号码格式不正确");
            return;
        }
        loadingApi(LoaderAppMdyApi.getInstance().loginSend_sms(phone), new HttpListener<DyResponseObjBean<LoginSendSmsBean>>() {
            @Override
            public void success(DyResponseObjBean<LoginSendSmsBean> data) {
                if (TextUtils.equals("200", data.getStatus())) {
                    toastSuccess(data.getMessage());
                    // The countdown starts only after a "200" reply. On an error the send view
                    // stays clickable.
                    countDownTimer.start();
                } else {
                    toastError(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError(e.getMessage());
            }
        });
    }

    /**
     * The checks stop at the first failure, each with its own toast: phone present, phone format,
     * code present, both passwords present, length, and then a match.
     */
    private void initNetDataSubmit() {
        String phone = mEdtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toastMessage("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            toastMessage("手机号码格式不正确");
            return;
        }
        String sms = mEdtSms.getText().toString().trim();
        if (TextUtils.isEmpty(sms)) {
            toastMessage("请输入验证码");
            return;
        }

        String newPwd = mEdtPassword1.getText().toString().trim();
        String newPwdAgain = mEdtPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            toastMessage("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain)) {
            toastMessage("请再次输入新密码");
            return;
        }
        // Length is measured after trimming. "abc12" has 5 characters and is rejected, and any
        // value of 21 or more characters is rejected, while 6 to 20 characters pass.
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            toastMessage("请输入新密码6-20位字符长度");
            return;
        }
        // The comparison runs only after the length check, so a short mismatched pair reports the
        // length message first.
        if (!TextUtils.equals(newPwd, newPwdAgain)) {
            toastMessage("请牢记新密码，两次输入不一致");
            return;
        }
        loadingApi(LoaderAppMdyApi.getInstance().upd_pass(phone, sms, newPwd), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> data) {
                if (TextUtils.equals("200", data.getStatus())) {
                    // The server message is shown with a note that the login is no longer valid.
                    // Nothing is posted until the dialog calls back.
                    toastDialogRemind(data.getMessage()+",登录已失效请重新登录", new DialogInterface() {
                        @Override
                        public void callBack() {
                            // Posts JUMP_LOGIN_EXIT for a subscriber elsewhere to handle leaving
                            // the current login.
                            EventBus.getDefault().post(new BaseEventData<>(Flag.Event.JUMP_LOGIN_EXIT));
                        }
                    });
                } else {
                    toastError(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError(e.getMessage());
            }
        });
    }
}
