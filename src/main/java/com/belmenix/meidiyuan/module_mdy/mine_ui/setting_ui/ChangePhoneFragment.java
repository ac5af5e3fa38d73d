/*
 * Confirms the current phone number with an SMS code, the first step of changing the account's
 * phone. The stored login phone, when present, is shown through StringSubUtil.changStrPass and
 * locked, and mDataPhone keeps the unaltered number for every request. Tapping the send view
 * requests a code and starts a 60-second countdown that blocks resending. The next button stays
 * disabled until the code field holds at least six characters. Tapping it submits the phone and
 * code, and on status "200" it opens ChangePhone2Fragment.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.string.StringSubUtil;
import com.tencent.mmkv.MMKV;

public class ChangePhoneFragment extends FaAppContentPage {


    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_sms)
    EditText mEdtSms;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.btn_phone_next)
    Button mBtnPhoneNext;
//    手机号
    private String mDataPhone;
//    验证码
    private String mDataSms;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_phone_old;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        // When a stored number exists, the field is disabled, so sending always uses this stored
        // value rather than the displayed text.
        mDataPhone = MMKV.defaultMMKV().decodeString("loginUserName");
        if (!TextUtils.isEmpty(mDataPhone)){
            mEdtPhone.setText(StringSubUtil.changStrPass(mDataPhone));
            mEdtPhone.setEnabled(false);
        }
        // Starts disabled because the code field is empty when the view is created.
        mBtnPhoneNext.setEnabled(false);
        mEdtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length over five enables the button: "12345" keeps it disabled and "123456"
                // enables it. The text is not trimmed here, unlike the check made on click.
                if (s.length()>5){
                    mBtnPhoneNext.setEnabled(true);
                }else{
                    mBtnPhoneNext.setEnabled(false);
                }
            }
        });
    }


    @OnClick({R.id.btn_phone_next, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_next:
                // The code is trimmed, so a field holding only spaces counts as empty and no
                // request is made.
                String data = mEdtSms.getText().toString().trim();
                if (TextUtils.isEmpty(data)) {
                    toastMessage("请输入验证码");
                } else {
                    loadingApi(LoaderAppMdyApi.getInstance().upd_phone1(mDataPhone, data), new HttpListener<DyResponseObjBean<Object>>() {
                        @Override
                        public void success(DyResponseObjBean<Object> data) {
                            // Status is compared as the string "200". Any other status shows the
                            // server message in a dialog and keeps the user on this page.
                            if (TextUtils.equals("200", data.getStatus())){
                                startFaAppContent("更换新手机号",ChangePhone2Fragment.class,null);
                            }else{
                                toastDialogRemind(data.getMessage(),null);
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            toastError(e.getMessage());
                        }
                    });
                }
                break;
            case R.id.tv_send_sms:
                initNetDataSendSms();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from updating the send view after its view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs for 60 seconds with a one-second interval. Integer division gives the label, so 59400
     * ms remaining shows as 59.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The binding sets mTvSendSms to null on unbind, so late callbacks return early
            // instead of touching a missing view.
            if (mTvSendSms == null) return;
            mTvSendSms.setText(millisUntilFinished / 1000 + "秒后可重发");
            mTvSendSms.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (mTvSendSms == null) return;
            mTvSendSms.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_sys));
            mTvSendSms.setText("获取验证码");
            mTvSendSms.setClickable(true);
        }
    };

    private void initNetDataSendSms() {
        // Falls back to the typed number only when nothing was stored. Once filled, mDataPhone is
        // reused by later sends and by the next step.
        if (TextUtils.isEmpty(mDataPhone)){
            mDataPhone = mEdtPhone.getText().toString();
        }
        if (TextUtils.isEmpty(mDataPhone)) {
            toastMessage("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(mDataPhone)) {
            toastMessage("手机号码格式不正确");
            return;
        }
        loadingApi(LoaderAppMdyApi.getInstance().loginSend_sms(mDataPhone), new HttpListener<DyResponseObjBean<LoginSendSmsBean>>() {
            @Override
            public void success(DyResponseObjBean<LoginSendSmsBean> data) {
                if (TextUtils.equals("200", data.getStatus())){
                    toastSuccess(data.getMessage());
                    // The countdown only starts after a "200" reply, so a failed request leaves
                    // the send view clickable.
                    countDownTimer.start();
                    mDataSms = data.getInfo().getCode();
                }else{
                    toastError(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError(e.getMessage());
            }
        });
    }


    @Override
    public void doBusiness() {

    }
}
