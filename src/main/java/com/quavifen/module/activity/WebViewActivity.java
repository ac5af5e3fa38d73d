/*
 * Web page screen that always loads its content as a URL and never shows it as inline HTML.
 */
package com.quavifen.module.activity;

import com.quavifen.module.base.BaseWebViewActivity;

/**
 * 网页界面：内容总是按网址打开
 */
public class WebViewActivity extends BaseWebViewActivity {

    @Override
    protected void loadContent(String content) {
        mWebView.loadUrl(content);
    }
}
