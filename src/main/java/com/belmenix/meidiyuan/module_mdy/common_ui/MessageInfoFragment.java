/*
 * Shows one message's detail, using the id passed in the "code" argument. doBusiness calls
 * article_details through loadingApi. On status "200" it fills the title and date and renders the
 * content as HTML, with an image parser and a tag handler. Any other status, or a request error,
 * writes a placeholder into the content view only.
 */
package com.belmenix.meidiyuan.module_mdy.common_ui;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.article.ArticleDetailsBean;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.webview.MyTagHandler;
import com.quavifen.module.util.webview.URLImageParser;

public class MessageInfoFragment extends FaAppContentPage {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Null when no arguments were set, and that null is then used in the request.
     */
    private String mDataId;

    @Override
    protected void onViewReallyCreated(View mContentView) {
        if (getArguments() != null){
            mDataId = getArguments().getString("code");
        }
    }

    @Override
    public void doBusiness() {
        initNetDataGet();
    }

    private void initNetDataGet() {
        loadingApi(LoaderAppMdyApi.getInstance().article_details(mDataId),
                new HttpListener<DyResponseObjBean<ArticleDetailsBean>>() {
                    @Override
                    public void success(DyResponseObjBean<ArticleDetailsBean> response) {
                        // Only status string "200" fills the views; the title and date keep their
                        // layout values otherwise.
                        if (TextUtils.equals(response.getStatus(), "200")){
                            mTvTitle.setText(response.getInfo().getTitle());
                            mTvDate.setText(response.getInfo().getAdd_time());

                            // Html.fromHtml asks the URLImageParser for each img tag and passes
                            // tags it does not handle itself to MyTagHandler.
                            String content = strNull(response.getInfo().getContent());
                            URLImageParser p = new URLImageParser(mTvContent, getContext());
                            Spanned htmlSpan = Html.fromHtml(content, p, new MyTagHandler(getContext()));
                            mTvContent.setText(htmlSpan);
                        }else {
                            // A non-200 status writes the no-detail text into the content view
                            // only.
                            mTvContent.setText("无详情");
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // A failed request writes the load-failed text into the content view only.
                        mTvContent.setText("加载失败");
                    }
                });
    }

    @Override
    protected int intiLayout() {
        return R.layout.mdy_fragment_message_info;
    }
}
