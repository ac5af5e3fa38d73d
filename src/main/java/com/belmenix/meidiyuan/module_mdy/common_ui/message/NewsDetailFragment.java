/*
 * Displays the detail of one message. It reads the message id from the fragment arguments, fetches
 * the message through messageDetails, and fills in the title, the date and the HTML content.
 * onViewReallyCreated stores the arguments in fields, which doBusiness then reads through
 * initNetDataGet, so the arguments must already be set when the view is created. Images inside the
 * HTML go through URLImageParser, and extra tags are handled by MyTagHandler.
 */
package com.belmenix.meidiyuan.module_mdy.common_ui.message;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.article.MessageDetailsBean;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.webview.MyTagHandler;
import com.quavifen.module.util.webview.URLImageParser;

public class NewsDetailFragment extends FaAppContentPage {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_img_info)
    ImageView mIvImgInfo;

    /**
     * Taken from the "dataCode" argument; if it is empty or null, no request is made.
     */
    private String mNoticeId;
    private String mType;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_fragment_news_detail;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        if (getArguments() != null) {
            mNoticeId = getArguments().getString("dataCode");
            mType = getArguments().getString("dataType");
        }
    }

    @Override
    public void doBusiness() {
        initNetDataGet();
    }

    private void initNetDataGet() {
        // With no id, only a toast is shown and the views keep their layout defaults.
        if (TextUtils.isEmpty(mNoticeId)) {
            toastAndroid("网络异常！");
            return;
        }
        loadingApi(LoaderAppMdyApi.getInstance().messageDetails(mNoticeId), new HttpListener<DyResponseObjBean<MessageDetailsBean>>() {
            @Override
            public void success(DyResponseObjBean<MessageDetailsBean> response) {
                // Only the status "200" counts as success; any other status shows fallback text in
                // the content view and leaves the title and date unset.
                if (TextUtils.equals(response.getStatus(), "200")) {
                    mTvTitle.setText(response.getInfo().getTitle());
                    mTvDate.setText(response.getInfo().getAdd_time());
                    // INVISIBLE hides the image but keeps its space in the layout, unlike GONE.
                    mIvImgInfo.setVisibility(View.INVISIBLE);

                    String htmlContent = strNull(response.getInfo().getContent());

                    URLImageParser imgGetter = new URLImageParser(mTvContent, getContext());
                    mTvContent.setText(Html.fromHtml(htmlContent, imgGetter, new MyTagHandler(getContext())));

                } else {
                    mTvContent.setText("无详情");
                }
            }

            @Override
            public void error(Throwable throwable) {
                // On a network error, only the content view changes; the title and date stay as
                // they were.
                mTvContent.setText("加载失败");
            }
        });
    }


}
