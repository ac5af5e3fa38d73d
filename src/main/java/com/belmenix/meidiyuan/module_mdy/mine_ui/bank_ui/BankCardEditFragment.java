/*
 * Collects a card holder's name, ID number, card number, bank, province, city, reserved phone and
 * SMS code, then submits them as a new card or as an update to the card whose id arrives in the
 * "dataCode" argument. Bank, province and city are picked from MdySelectAreaDialog lists. Each
 * list is fetched on the first tap, cached in a field, and then shown when the picker method calls
 * itself again. The chosen province id drives the city request, and changing the province clears
 * the city and forces a new city fetch. A successful SMS send starts a 60-second countdown that
 * locks the send view until it ends.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.bank_ui;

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
import com.belmenix.meidiyuan.bean.entitymdy.address.AddressProvinceBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.BankCardSelBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.UpdCardBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginSendSmsBean;
import com.belmenix.meidiyuan.module_mdy.widget.MdySelectAreaDialog;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//银行卡-编辑绑定
public class BankCardEditFragment extends FaAppContentPage {

    @BindView(R.id.edt_realName)
    EditText mEdtRealName;
    @BindView(R.id.edt_idCard)
    EditText mEdtIdCard;
    @BindView(R.id.edt_bankCard)
    EditText mEdtBankCard;
    @BindView(R.id.tv_bankName)
    TextView mTvBankName;
    @BindView(R.id.tv_bankProvince)
    TextView mTvBankProvince;
    @BindView(R.id.tv_bankCity)
    TextView mTvBankCity;
    @BindView(R.id.edt_bankPhone)
    EditText mEdtBankPhone;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Id of the card being edited; null or empty means the form adds a new card, and
     * initNetDataSave branches on exactly that.
     */
    private String mDataBankId;


    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_bank_edit_fragment;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        // The id is read only when arguments exist; without them mDataBankId stays null, which
        // later counts as the add case.
        if (getArguments() != null) {
            mDataBankId = getArguments().getString("dataCode");
        }
    }

    /**
     * One handler for the five clickable views; each case only starts a flow, and the called
     * methods do their own validation and network calls.
     */
    @OnClick({R.id.tv_bankName, R.id.tv_bankProvince, R.id.tv_bankCity, R.id.tv_send_sms, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bankName:
                setSelectBankList();
                break;
            case R.id.tv_bankProvince:
                setSelectProvince();
                break;
            case R.id.tv_bankCity:
                setSelectCity();
                break;
            case R.id.tv_send_sms:
                //发送手机验证码
                initNetDataSms();
                break;
            case R.id.btn_submit:
                //保存
                initNetDataSave();
                break;
        }
    }

    @Override
    public void doBusiness() {
        if (!TextUtils.isEmpty(mDataBankId)) {
            loadingApi(LoaderAppMdyApi.getInstance().upd_card(), new HttpListener<DyResponseObjBean<UpdCardBean>>() {
                @Override
                public void error(Throwable e) {

                }

                @Override
                public void success(DyResponseObjBean<UpdCardBean> bean) {

                }
            });
        }
    }

    //保存页面
    private void initNetDataSave() {
        // Fields are checked in screen order and the first empty one stops the save with its own
        // toast, so one message shows per tap; for example a filled name with an empty ID number
        // reports the ID number and never reaches the bank checks.
        String realName = mEdtRealName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            toastMessage("请输入身份证姓名");
            return;
        }
        String idCard = mEdtIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            toastMessage("请输入身份证号");
            return;
        }
        String bankCard = mEdtBankCard.getText().toString().trim();
        if (TextUtils.isEmpty(bankCard)) {
            toastMessage("请输入银行卡号");
            return;
        }
        String bankName = mTvBankName.getText().toString();
        if (TextUtils.isEmpty(bankName)) {
            toastMessage("请选择开户银行");
            return;
        }
        String bankProvince = mTvBankProvince.getText().toString();
        if (TextUtils.isEmpty(bankProvince)) {
            toastMessage("请选择开户省份");
            return;
        }
        String bankCity = mTvBankCity.getText().toString().trim();
        if (TextUtils.isEmpty(bankCity)) {
            toastMessage("请选择开户城市");
            return;
        }
        String bankPhone = mEdtBankPhone.getText().toString().trim();
        if (TextUtils.isEmpty(bankPhone)) {
            toastMessage("请输入银行卡预留手机号");
            return;
        }
        String code = mEdtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toastMessage("请输入验证码");
            return;
        }
        // An empty id selects the add endpoint; otherwise the same eight values go to the update
        // endpoint together with the id.
        if (TextUtils.isEmpty(mDataBankId)) {
            //添加
            HashMap<String, Object> map = new HashMap<>();
            map.put("realname", realName);
            map.put("idcard", idCard);
            map.put("bank_num", bankCard);
            map.put("bank_name", bankName);
            map.put("province", bankProvince);
            map.put("city", bankCity);
            map.put("phone", bankPhone);
            map.put("code", code);
            loadingApi(LoaderAppMdyApi.getInstance().addBankCard(map), new HttpListener<DyResponseObjBean<Object>>() {
                @Override
                public void success(DyResponseObjBean<Object> bean) {
                    // Success is recognised only by the string status "200"; any other status
                    // shows the server's message and leaves the form filled for another try.
                    if (TextUtils.equals(bean.getStatus(), "200")) {
                        toastSuccess(bean.getMessage());
                        // setResult receives result code 1 with no data, and only after a
                        // successful add.
                        setResult(1, null);
                    } else {
                        toastMessage(bean.getMessage());
                    }
                }

                @Override
                public void error(Throwable e) {
                    toastMessage("网络异常," + e.getMessage());
                }
            });

        } else {
            //更新
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", mDataBankId);
            map.put("realname", realName);
            map.put("idcard", idCard);
            map.put("bank_num", bankCard);
            map.put("bank_name", bankName);
            map.put("province", bankProvince);
            map.put("city", bankCity);
            map.put("phone", bankPhone);
            map.put("code", code);
            loadingApi(LoaderAppMdyApi.getInstance().updBankCard(map), new HttpListener<DyResponseObjBean<Object>>() {
                @Override
                public void success(DyResponseObjBean<Object> bean) {
                    // Handled like the add response: "200" passes result code 1 to setResult, any
                    // other status shows the server message.
                    if (TextUtils.equals(bean.getStatus(), "200")) {
                        toastSuccess(bean.getMessage());
                        setResult(1, null);
                    } else {
                        toastMessage(bean.getMessage());
                    }
                }

                @Override
                public void error(Throwable e) {
                    toastMessage("网络异常," + e.getMessage());
                }
            });
        }
    }

    private String mSmsCode;

    //发送短信
    private void initNetDataSms() {
        // The phone comes from the same reserved-phone field that the save reads, so the code goes
        // to the number that will be submitted.
        String phone = mEdtBankPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toastMessage("请输入手机号码");
            return;
        }
        // RegexUtils.isMobileSimple rejects numbers that fail its simple mobile-number pattern
        // before any request is made.
        if (!RegexUtils.isMobileSimple(phone)) {
            toastMessage("手机号码格式不正确");
            return;
        }
        loadingApi(LoaderAppMdyApi.getInstance().loginSend_sms(phone), new HttpListener<DyResponseObjBean<LoginSendSmsBean>>() {
            @Override
            public void success(DyResponseObjBean<LoginSendSmsBean> bean) {
                if (TextUtils.equals(bean.getStatus(), "200")) {
                    toastSuccess(bean.getMessage());
                    mSmsCode = phone + bean.getInfo().getCode();
                    // The countdown starts only on a "200" status, so a failed send leaves the
                    // send view clickable for an immediate retry.
                    countDownTimer.start();//开始倒计时
                } else {
                    toastWarning(bean.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError(e.getMessage());
            }
        });
    }

    // 短信倒计时获取
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs for 60 s with a 1 s interval; integer division floors the remaining time, so
            // 45,300 ms left shows "45秒后可重发", and the view stays unclickable until onFinish.
            setSmsSendView(millisUntilFinished / 1000 + "秒后可重发", false);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the view clickable again once the 60 s have passed.
            setSmsSendView("获取验证码", true);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops further ticks from writing into the send-code view after the
        // fragment's view is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void setSmsSendView(String text, boolean clickable) {
        // The same theme colour is set on every call; only the text and clickability differ
        // between the countdown and idle states.
        mTvSendSms.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_sys));
        mTvSendSms.setText(text);
        mTvSendSms.setClickable(clickable);
    }


    /**
     * Bank list cached after the first successful fetch; while it is null or empty, each tap on
     * the bank view requests it again.
     */
    private List<BankCardSelBean> listBankName;

    //选择开户的银行
    private void setSelectBankList() {
        // With a filled cache, names are copied in list order so the dialog index matches
        // listBankName; otherwise the list is fetched and this method calls itself once the cache
        // holds at least one bank.
        if (listBankName != null && listBankName.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < listBankName.size(); i++) {
                list.add(listBankName.get(i).getName());
            }
            MdySelectAreaDialog dialog = new MdySelectAreaDialog(mContext, (index, name) -> {
                mTvBankName.setText(name);
            }, "开户银行", list);
            dialog.setLifecycle(getLifecycle()).show();
        } else {
            //初始化银行的集合
            loadingApi(LoaderAppMdyApi.getInstance().bankCardSel(), new HttpListener<DyResponseObjBean<List<BankCardSelBean>>>() {
                @Override
                public void success(DyResponseObjBean<List<BankCardSelBean>> bean) {
                    //接口请求成功
                    if (TextUtils.equals(bean.getStatus(), "200") && bean.getInfo() != null && bean.getInfo().size() > 0) {
                        // Stored before recursing: the second call then sees a non-empty list and
                        // opens the dialog instead of fetching again.
                        listBankName = bean.getInfo();
                        setSelectBankList();
                    } else {
                        toastWarning(bean.getMessage());
                    }
                }

                @Override
                public void error(Throwable e) {
                    toastWarning("网络异常！");
                }
            });
        }
    }


    /**
     * Province list cache, filled like the bank cache and indexed by the dialog's selected
     * position.
     */
    private List<AddressProvinceBean> listProvince;

    //选择开户省份
    private void setSelectProvince() {
        if (listProvince != null && listProvince.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < listProvince.size(); i++) {
                list.add(listProvince.get(i).getName());
            }
            MdySelectAreaDialog dialog = new MdySelectAreaDialog(mContext, (index, name) -> {
                //条目item的位置index，以及数据
                if (!TextUtils.equals(mTvBankProvince.getText(), name)) {
                    //当选择了不同的地址的进行更新
                    mSelectedCityId = "";
                    mTvBankCity.setText("");
                    mCityListProvinceId = "";
                }
                // The id is looked up by index in listProvince, which the name list was built from
                // in the same order.
                mSelectedProvinceId = listProvince.get(index).getId();
                mTvBankProvince.setText(name);
            }, "开户省份", list);
            dialog.setLifecycle(getLifecycle()).show();
        } else {
            //初始化省份的集合
            loadingApi(LoaderAppMdyApi.getInstance().addressProvince(), new HttpListener<DyResponseObjBean<List<AddressProvinceBean>>>() {
                @Override
                public void success(DyResponseObjBean<List<AddressProvinceBean>> bean) {
                    //接口请求成功
                    if (TextUtils.equals(bean.getStatus(), "200") && bean.getInfo() != null && bean.getInfo().size() > 0) {
                        listProvince = bean.getInfo();
                        setSelectProvince();
                    } else {
                        toastWarning(bean.getMessage());
                    }
                }

                @Override
                public void error(Throwable e) {
                    toastWarning("网络异常！");
                }
            });
        }
    }

    /**
     * Id of the picked province; the city picker refuses to open without it, and it is the city
     * request's parameter.
     */
    private String mSelectedProvinceId;
    private String mSelectedCityId;
    /**
     * Province id that listCity was fetched for; the city cache is reused only while this equals
     * mSelectedProvinceId.
     */
    private String mCityListProvinceId;
    private List<AddressProvinceBean> listCity;

    //选择开户城市
    private void setSelectCity() {
        // City choices depend on the province, so nothing is requested until a province id exists.
        if (TextUtils.isEmpty(mSelectedProvinceId)) {
            toastMessage("请选择开户省份");
            return;
        }
        // Reuse the cached cities only when they belong to the currently selected province and are
        // non-empty; otherwise fetch for mSelectedProvinceId.
        if (TextUtils.equals(mCityListProvinceId, mSelectedProvinceId) && listCity != null && listCity.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < listCity.size(); i++) {
                list.add(listCity.get(i).getName());
            }
            MdySelectAreaDialog dialog = new MdySelectAreaDialog(mContext, (index, name) -> {
                //条目item的位置index，以及数据
                mSelectedCityId = listCity.get(index).getId();
                mTvBankCity.setText(name);
            }, "开户城市", list);
            dialog.setLifecycle(getLifecycle()).show();
        } else {
            //初始化集合
            loadingApi(LoaderAppMdyApi.getInstance().addressCity(mSelectedProvinceId), new HttpListener<DyResponseObjBean<List<AddressProvinceBean>>>() {
                @Override
                public void success(DyResponseObjBean<List<AddressProvinceBean>> bean) {
                    //接口请求成功
                    if (TextUtils.equals(bean.getStatus(), "200") && bean.getInfo() != null && bean.getInfo().size() > 0) {
                        // Records which province this list belongs to before recursing, so the
                        // recursive call passes the cache check and opens the dialog.
                        mCityListProvinceId = mSelectedProvinceId;
                        listCity = bean.getInfo();
                        setSelectCity();
                    } else {
                        toastWarning(bean.getMessage());
                    }
                }

                @Override
                public void error(Throwable e) {
                    toastWarning("网络异常！");
                }
            });
        }
    }
}
