/*
 * Web page screen driven by a BaseWebViewData taken from the launching intent. initData finds the
 * views, fills the title bar and hides it on request; doBusiness relies on those views, configures
 * the WebView and hands the content to loadContent. Back presses step through the page history
 * before closing the screen, and the WebView is destroyed together with the activity.
 */
package com.quavifen.module.base;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavifen.module.R;
import com.quavifen.module.entity.BaseWebViewData;
import com.quavifen.module.widget.FaAppTitleView;

/**
 * 网页界面：启动数据为 BaseWebViewData，内容以 http 开头时按网址打开，否则按 html 内容显示
 */
public class BaseWebViewActivity extends BaseActivity {

    protected FaAppTitleView mTitleView;
    protected WebView mWebView;
    protected BaseWebViewData mWebData;

    @Override
    public int intiLayout() {
        return R.layout.fa_activity_web_view;
    }

    @Override
    public void initData() {
        mTitleView = findViewById(R.id.fa_web_title);
        mWebView = findViewById(R.id.fa_web_view);
        // The intent data is cast directly, so any other type throws ClassCastException. When no
        // data is present, the title is empty and no page is loaded.
        mWebData = (BaseWebViewData) getIntentData();
        mTitleView.setTxtTitleName(mWebData == null ? "" : mWebData.getTitle());
        mTitleView.setShowIcon(true, false);
        mTitleView.setTxtTitleBackIconLeft(R.mipmap.fa_app_ic_return, "", v -> onBackPressed());
        if (mWebData != null && mWebData.isHideTitle()) {
            mTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Honors the page's viewport meta tag and zooms out so the page fits the screen width.
        webSettings.setLoadWithOverviewMode(true);
        //在本界面内打开链接
        mWebView.setWebViewClient(new WebViewClient());
        if (mWebData != null) {
            loadContent(mWebData.getContent());
        }
    }

    /**
     * 网址直接打开，html 内容以接口地址为基础地址显示
     */
    protected void loadContent(String content) {
        // The "http" prefix also matches "https". Because the host URL is the base, relative links
        // in inline HTML resolve against the API host. Null or empty content shows a blank page.
        if (content != null && content.startsWith("http")) {
            mWebView.loadUrl(content);
        } else {
            mWebView.loadDataWithBaseURL(BaseApplication.getInstance().getHostUrl(), TextUtils.isEmpty(content) ? "" : content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
