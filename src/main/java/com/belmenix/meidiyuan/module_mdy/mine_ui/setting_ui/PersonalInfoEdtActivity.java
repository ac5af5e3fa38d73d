/*
 * Edits one profile value, chosen by the status string of the BaseData passed in: that string is
 * both the page title and the mode. initData reads the data and sets up the field, doBusiness
 * keeps the clear icon in step with the text, and onViewClicked handles submit and clear. A
 * username is sent to the server and the page closes only on a "200" status. A WeChat or QQ value
 * goes back to the caller through setResult instead.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.common.BaseData;
import com.quavifen.module.base.BaseActivity;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.widget.FaAppTitleView;

/**
 * 信息编辑页面---> 编辑用户名 微信号 QQ号等信息
 */
public class PersonalInfoEdtActivity extends BaseActivity{
    @BindView(R.id.title_bar)
    FaAppTitleView mTitleBar;
    @BindView(R.id.edt_value)
    EditText mEdtValue;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_edt_desc)
    TextView mTvEdtDesc;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    private Context mContext;
    /**
     * Holds the passed data. status is the title and mode, and message is the current username
     * used to prefill the field.
     */
    private BaseData mDataBean;
    /**
     * A copy of mDataBean.status that is compared against the mode titles in initData and again in
     * onViewClicked, so both places must use the same strings.
     */
    private String mTitleName;

    @Override
    public int intiLayout() {
        return R.layout.mdy_activity_info_edt;
    }

    @Override
    public void initData() {
        //获取传递过来的数据
        if (getIntentData()!=null){
            // The cast throws ClassCastException if the intent data is not a BaseData.
            mDataBean = (BaseData) getIntentData();
        }

        // Without data there is no title or mode, so the page closes at once. The return keeps the
        // views below from being set up.
        if (mDataBean==null) {
            finish();
            return;
        }

        mContext = this;
        mTitleName = mDataBean.status;
        mTitleBar.setTxtTitleName(mTitleName);
        mTitleBar.setShowIcon(true, false);
        mTitleBar.setTitleEdtColor(R.color.text_color_black);
        // The back icon closes without calling setResult, so the caller gets the default canceled
        // result.
        mTitleBar.setTxtTitleBackIconLeft(R.mipmap.fa_app_ic_return, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The icon starts hidden; the watcher added in doBusiness shows it once the field holds
        // text.
        mIvClear.setVisibility(View.GONE);
        if (TextUtils.equals(mTitleName,"修改用户名")){
            mEdtValue.setHint("请输入用户名");
            mEdtValue.setText(mDataBean.message);
            // Only the username mode gets a hint, a prefill and a length cap; the WeChat and QQ
            // branches change just the input type.
            mEdtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});//最大输入长度
            mTvEdtDesc.setText("用户名");
        }
        else if (TextUtils.equals(mDataBean.status, "微信号")){
            // A WeChat ID accepts any text, while the QQ branch below limits the keyboard to
            // digits.
            mEdtValue.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (TextUtils.equals(mDataBean.status, "QQ号")){
            mEdtValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void doBusiness() {
        mEdtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0){
                    mIvClear.setVisibility(View.VISIBLE);
                }else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://提交按钮
                // The trimmed value is both checked and submitted, so input of only spaces counts
                // as empty and the field's hint is shown as the prompt.
                String value = mEdtValue.getText().toString().trim();
                if (TextUtils.isEmpty(value)){
                    toastMessage(mEdtValue.getHint().toString());
                    return;
                }
                // The username goes to the server, and the other two modes hand the value straight
                // back to the caller.
                if (TextUtils.equals(mTitleName,"修改用户名")){
                    initNetDataModUserName(value);
                }else if (TextUtils.equals(mTitleName,"微信号")){
                    // Result code 3 with extra "value" returns the WeChat ID, so the caller tells
                    // the modes apart by code.
                    Intent intent = new Intent();
                    intent.putExtra("value",value);
                    setResult(3,intent);
                    finish();
                }else if (TextUtils.equals(mTitleName,"QQ号")){
                    Intent intent = new Intent();
                    intent.putExtra("value",value);
                    // Result code 4 with extra "value" carries the QQ number back the same way.
                    setResult(4,intent);
                    finish();
                }

                break;
            case R.id.iv_clear://清除编辑框内容
                // Clearing fires afterTextChanged, which hides the clear icon again.
                mEdtValue.setText("");
                break;
        }
    }

    /**
     * 提交修改用户名
     * @param userName
     */
    private void initNetDataModUserName(String userName) {
        // 头像传空，后台只改用户名；返回后个人信息页重新加载
        loadingApi(LoaderAppMdyApi.getInstance().memberUpdData(userName, ""), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> data) {
                // The status arrives as a string, so only the exact text "200" counts as success.
                // The server message is then toasted and the page finishes with no result code,
                // unlike the WeChat and QQ modes. Any other status keeps the page open, shows the
                // message as a warning, and leaves the name in place to edit and resend.
                if (TextUtils.equals("200", data.getStatus())) {
                    toastSuccess(data.getMessage());
                    finish();
                } else {
                    toastWarning(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                // On a network failure the page stays open and the typed name stays in the field.
                toastError("网络异常!提交失败");
            }
        });
    }

}
