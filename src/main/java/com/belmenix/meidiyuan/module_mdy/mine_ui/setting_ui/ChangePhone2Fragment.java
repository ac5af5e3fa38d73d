/*
 * Second step of changing the account phone number: the user enters a new number, asks for an SMS
 * code, then submits the number with the code. Both actions check the number first (not empty,
 * then RegexUtils.isMobileSimple) and stop with a toast before any request. A successful send
 * starts the shared 60-second countDownTimer, which locks the send label until it ends, and
 * onDestroyView cancels it. A successful submit saves the new number under two MMKV keys and,
 * after the user confirms the reminder dialog, posts JUMP_LOGIN_EXIT on EventBus.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

/**
 * <pre>
 *     desc   :修改手机号（第二步）
 * </pre>
 */
public class ChangePhone2Fragment extends FaAppContentPage {

    @BindView(R.id.edt_new)
    EditText mEdtNew;
    @BindView(R.id.edt_sms)
    EditText mEdtSms;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.btn_phone_next)
    Button mBtnPhoneNext;

    private String mDataSms;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_phone_new;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onViewReallyCreated(View view) {
    }

    @OnClick({R.id.tv_send_sms, R.id.btn_phone_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_next:
                initNetDataSubmit();
                break;
            case R.id.tv_send_sms:
                initNetDataSendSms();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer so its ticks stop once the views are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initNetDataSendSms() {

        String strPhone = mEdtNew.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            toastMessage("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(strPhone)) {
            toastMessage("手机号码格式不正确");
            return;
        }

        loadingApi(LoaderAppMdyApi.getInstance().loginSend_sms(strPhone), new HttpListener<DyResponseObjBean<LoginSendSmsBean>>() {
            @Override
            public void success(DyResponseObjBean<LoginSendSmsBean> data) {
                // The countdown starts only when the body status is "200"; on any other status the
                // label stays clickable.
                if (TextUtils.equals("200", data.getStatus())) {
                    toastSuccess(data.getMessage());
                    countDownTimer.start();
                    // Keeps the number followed by the code returned by the server.
                    mDataSms = strPhone + data.getInfo().getCode();

                } else {
                    toastError(data.getMessage());
                }
            }

            @Override
            public void error(Throwable error) {
                toastError(error.getMessage());
            }
        });
    }

    private void initNetDataSubmit() {

        String strPhone = mEdtNew.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            toastMessage("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(strPhone)) {
            toastMessage("手机号码格式不正确");
            return;
        }

        String strSms = mEdtSms.getText().toString().trim();
        // Only emptiness is checked here; whether the code is right is decided by the upd_phone2
        // response.
        if (TextUtils.isEmpty(strSms)) {
            toastMessage("请输入验证码");
            return;
        }

        loadingApi(LoaderAppMdyApi.getInstance().upd_phone2(strPhone, strSms), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> data) {
                if (TextUtils.equals("200", data.getStatus())) {
                    // Both keys are written only after the server accepts the change, so a failed
                    // submit leaves the stored number as it was.
                    MMKV.defaultMMKV().encode("userPhone", strPhone);
                    MMKV.defaultMMKV().encode("loginUserName", strPhone);
                    //重新登录 分发事件
                    toastDialogRemind(data.getMessage(), new DialogInterface() {
                        @Override
                        public void callBack() {
                            // Runs after the user dismisses the reminder, so the exit event is not
                            // posted while the message is still showing.
                            EventBus.getDefault().post(new BaseEventData<>(Flag.Event.JUMP_LOGIN_EXIT));
                        }
                    });
                } else {
                    toastError(data.getMessage());
                }
            }

            @Override
            public void error(Throwable error) {
                toastError(error.getMessage());
            }
        });
    }


    //begin 获取验证码 倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label may already be null after the views are torn down, so a late tick returns
            // without touching it.
            if (mTvSendSms == null) {
                return;
            }
            mTvSendSms.setTextColor(ContextCompat.getColor(mContext, R.color.color_d4d4d4));
            // Integer division rounds down: 59999 ms left shows "59秒后可重发"; the label is also made
            // unclickable on every tick.
            mTvSendSms.setText(millisUntilFinished / 1000 + "秒后可重发");
            mTvSendSms.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (mTvSendSms == null) {
                return;
            }
            mTvSendSms.setTextColor(ContextCompat.getColor(mContext, R.color.color_365ff5));
            mTvSendSms.setText("获取验证码");
            mTvSendSms.setClickable(true);
        }
    };
    //end 获取验证码 倒计时
}
