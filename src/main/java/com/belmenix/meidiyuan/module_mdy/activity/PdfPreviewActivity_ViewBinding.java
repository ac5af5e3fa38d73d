/*
 * Binds PdfPreviewActivity's title bar and WebView from the given root view and clears both fields
 * on unbind. A missing or wrongly typed view makes construction throw, and a second unbind throws
 * IllegalStateException.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.widget.FaAppTitleView;

public class PdfPreviewActivity_ViewBinding implements Unbinder {
    private PdfPreviewActivity target;

    public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.fa_title_view, "field 'mToolBar'", FaAppTitleView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PdfPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.webView = null;
    }
}
