/*
 * Lets the user request a wallet withdrawal. doBusiness disables submit and loads the withdrawal
 * info; on success this fills the balance and description texts, stores moneyMin and moneyAll and
 * enables submit again. onViewClicked copies the balance into the amount field, opens the bank
 * card page, or posts the typed amount through initNetDataMemberMoney. A status of "200" shows a
 * reminder dialog whose callback sets result 1. Any other status shows the server message as a
 * warning.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.WithdrawalBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.mine_ui.bank_ui.BankCardFragment;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.view.DialogInterface;

/**
 * 我的钱包
 */
public class MyWalletWithdrawFragment extends FaAppContentPage {

    @BindView(R.id.tv_bank_info)
    TextView mTvBankInfo;
    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.tv_amount_have)
    TextView mTvAmountHave;
    @BindView(R.id.tv_all_whole)
    TextView mTvAllWhole;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * Holds the price string from the withdrawal info. It is null until that request succeeds.
     */
    private String moneyMin;
    /**
     * Balance string from the withdrawal info, which the all-balance view copies as-is into the
     * amount field. It is null before the info loads.
     */
    private String moneyAll;

    @Override
    public void doBusiness() {
        // Submit stays disabled until initNetDataWithdrawal succeeds. If that load fails, it stays
        // disabled and only an error toast appears.
        mTvSubmit.setEnabled(false);
        initNetDataWithdrawal();
    }

    @OnClick({R.id.tv_all_whole, R.id.tv_bank_info, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_whole:
                // Before the info loads, moneyAll is null, and setText(null) leaves the field
                // empty.
                mEdtMoney.setText(moneyAll);
                break;
            case R.id.tv_bank_info:
                // Opens the bank card page inside ActivityPageMdy, with an empty Bundle and -1 as
                // the last argument.
                startFaAppContentNew(ActivityPageMdy.class, "提现银行卡", BankCardFragment.class, new Bundle(), -1);
                break;
            case R.id.tv_submit:
                initNetDataMemberMoney();
                break;
        }
    }

    private void initNetDataWithdrawal() {
        loadingApi(LoaderAppMdyApi.getInstance().withdrawal(), new HttpListener<DyResponseObjBean<WithdrawalBean>>() {
            @Override
            public void success(DyResponseObjBean<WithdrawalBean> bean) {
                moneyMin = bean.getInfo().getPrice();
                moneyAll = bean.getInfo().getBalance();
                mTvDesc.setText(bean.getInfo().getWithdrawal());
                mTvAmountHave.setText("当前钱包余额"+strNull(moneyAll)+"元，");
                mTvSubmit.setEnabled(true);
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常");
            }
        });
    }

    private void initNetDataMemberMoney() {
        // The amount goes to the server exactly as typed, with an empty string as the first
        // argument. The server's message reports whether it was accepted.
        String price = mEdtMoney.getText().toString();
        loadingApi(LoaderAppMdyApi.getInstance().memberMoney("", price), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> bean) {
                // status is compared as a string, so a null status or any code other than "200"
                // takes the warning path.
                if (TextUtils.equals(bean.getStatus(), "200")) {
                    toastDialogRemind(bean.getMessage(), new DialogInterface() {
                        @Override
                        public void callBack() {
                            // Result code 1, with no data, is set from the reminder dialog's
                            // callback, not directly when the response arrives.
                            setResult(1, null);
                        }
                    });
                } else {
                    toastWarning(bean.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常");
            }
        });
    }

    /**
     * Builds a two-line text: tips in text_20_white, then a newline and message in text_12_white.
     * Empty tips become "-". For tips "12.50" and message "Balance", content is "12.50\nBalance"
     * (13 chars), styled 0–5 and 5–13. The second span is inclusive at its end, so text appended
     * later takes the small style.
     */
    private SpannableString getTextStyleMoney(String tips, String message) {
        if (TextUtils.isEmpty(tips)) tips = "-";
        String content = tips + "\n" + message;
        SpannableString spannableString = new SpannableString(content);
        //设置部分文字颜色&风格
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_20_white), 0,
                tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_white), tips.length(),
                content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_wallet_withdraw_fragment;
    }

    @Override
    protected void onViewReallyCreated(View view) {
    }
}
