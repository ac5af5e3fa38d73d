/*
 * Page subclass whose layout hook returns 0 and whose other two hooks have empty bodies. Its two
 * TextView fields are never assigned in this class, so they stay null.
 */
package com.belmenix.meidiyuan.module.sample;

import android.view.View;
import android.widget.TextView;

import com.quavifen.module.base.FaAppContentPage;

/**
 * 代码示例：协议页（无入口；注册协议由 LoginRegisterActivity 用网页打开）
 */
public class RegisterProtocolFragment extends FaAppContentPage {

    TextView mTvProtocolTitle;
    TextView mTvProtocolContent;

    @Override
    protected int intiLayout() {
        return 0;
    }

    @Override
    protected void onViewReallyCreated(View view) {

    }

    @Override
    public void doBusiness() {

    }
}
