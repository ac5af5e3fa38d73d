/*
 * Shows a confirmation document by loading a bundled HTML page into a WebView and passing the
 * intent payload as the page's query string. initData sets up the title bar with a back icon that
 * finishes the activity. doBusiness then configures the WebView and loads the page.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.base.BaseActivity;
import com.quavifen.module.widget.FaAppTitleView;

/**
 * 确认单查看
 */
public class PdfPreviewActivity extends BaseActivity {
    @BindView(R.id.fa_title_view)
    FaAppTitleView mToolBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int intiLayout() {
        return R.layout.activity_pdf_preview;
    }

    @Override
    public void initData() {
        mToolBar.setTxtTitleName("确认单");
        mToolBar.setShowIcon(true, false);
        mToolBar.setTitleEdtColor(ContextCompat.getColor(this, R.color.color_theme_white));

        mToolBar.setTxtTitleBackIconLeft(R.mipmap.fa_app_ic_return, "", (v) -> {
            finish();
        });
    }


    @Override
    public void doBusiness() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and file-URL access are turned on so the asset page can run scripts and read
        // other local files.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        String url = "file:///android_asset/index.html?" + ((String) getIntentData());
        webView.loadUrl(url);
    }

}
