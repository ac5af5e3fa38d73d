/*
 * Feedback form: the contact field is prefilled with the name saved under "loginUserName", and the
 * submit button sends the message and contact through the feedback API. The message is checked
 * first and the contact second, and only the first missing field is reported. A status of "200"
 * shows the server message in a dialog whose callback calls setResult(1, null). Any other status
 * shows it as a warning, and a network failure shows a fixed error toast.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.view.DialogInterface;
import com.tencent.mmkv.MMKV;

public class MySuggestFragment extends FaAppContentPage {

    @BindView(R.id.edt_suggest)
    EditText mEdtSuggest;
    @BindView(R.id.edt_contact_tell)
    EditText mEdtContactTell;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @Override
    protected void onViewReallyCreated(View view) {
        // decodeString gives null when the key was never saved; isEmpty covers both null and "",
        // leaving the field as the layout defines it.
        String loginUserName = MMKV.defaultMMKV().decodeString("loginUserName");
        if (!TextUtils.isEmpty(loginUserName)) {
            mEdtContactTell.setText(loginUserName);
        }
    }

    @Override
    public void doBusiness() {

    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        // The binding attaches this handler only to tv_submit, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_submit:
                initNetDataGet();
                break;
        }
    }

    private void initNetDataGet() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String contactTell = mEdtContactTell.getText().toString().trim();
        String strContent = mEdtSuggest.getText().toString().trim();
        if (TextUtils.isEmpty(strContent)) {
            toastMessage("请在此输入您的留言");
            return;
        }
        if (TextUtils.isEmpty(contactTell)) {
            toastMessage("请输入联系电话");
            return;
        }

        loadingApi(LoaderAppMdyApi.getInstance().feedback(strContent, contactTell), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> bean) {
                // The status is compared as a string; TextUtils.equals is null-safe, so a null
                // status takes the warning branch.
                if (TextUtils.equals(bean.getStatus(), "200")) {
                    toastDialogRemind(bean.getMessage(), new DialogInterface() {
                        @Override
                        public void callBack() {
                            // Runs only from the dialog's callback, so the result is set after the
                            // confirmation dialog acts and not as soon as the response arrives.
                            setResult(1, null);
                        }
                    });
                } else {
                    toastWarning(bean.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                // Only the toast is shown; both fields keep their text, so the user can submit
                // again.
                toastError("网络异常!提交失败");
            }
        });

    }


    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_suggest_fragment;
    }
}
