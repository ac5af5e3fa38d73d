/*
 * Styles the title bar of a content page from the page entity it receives. A null entity is logged
 * and reported with a toast, and the bar is left as it was. A page named 详情 gets a labelled back
 * icon on the system-colour background. Any other page shows its own name beside the back icon on
 * white.
 */
package com.belmenix.meidiyuan.module.activity;

import android.text.TextUtils;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.base.FaAppContentActivity;
import com.quavifen.module.widget.FaAppPageContentEntity;
import com.quavifen.module.widget.FaAppTitleView;

public class ActivityPatrol extends FaAppContentActivity {

    private String mCurrentTitle;

    @Override
    protected void setConfigTitleInfo(FaAppPageContentEntity mContentEntity, FaAppTitleView mTitleView) {

        if (mContentEntity == null) {
            showLog("标题设置失败" + getPackageName());
            toastMessage("出现错误");
            return;
        }

        // The title text is cleared first, so only the back-icon label carries the page name.
        mTitleView.setTxtTitleName("");
        mCurrentTitle = mContentEntity.getPageName();

        if (TextUtils.equals("详情", mCurrentTitle)) {
            mTitleView.setTxtTitleBackIconLeft(R.mipmap.fa_app_ic_return, "详情", true, v -> onBackPressed());
            mTitleView.setShowIcon(true, false);
            mTitleView.setTitleBgRes(R.drawable.bg_shape_system_color);

        } else {
            mTitleView.setShowIcon(true, false);
            mTitleView.setTxtTitleName("");
            mTitleView.setTxtTitleBackIconLeft(R.mipmap.fa_app_ic_return, mCurrentTitle, v -> onBackPressed());
            mTitleView.setTitleBgColor("#ffffff");
        }

    }

    @Override
    protected int setFaAppBackTimes() {
        return 0;
    }

}
