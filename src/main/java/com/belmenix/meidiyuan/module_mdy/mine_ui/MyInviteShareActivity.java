/*
 * Shows the user's invite code and a QR code of the invite link, and offers copy and share
 * actions. doBusiness requests both values from the server, and on success the response fills
 * mShareUrl and mInviteCode. Both buttons read these fields and fall back to a new request while
 * the link is still empty.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.QrCodeBean;
import com.belmenix.meidiyuan.module_mdy.base.BaseShareActivity;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.widget.FaAppTitleView;

/**
 * 推广好友：邀请码、邀请二维码，分享或复制
 */
public class MyInviteShareActivity extends BaseShareActivity {

    private ImageView mIvQrCode;
    private TextView mTvInviteCode;
    /**
     * 邀请链接（二维码内容）
     */
    private String mShareUrl;
    private String mInviteCode;

    @Override
    public int intiLayout() {
        return R.layout.mdy_activity_invite_share;
    }

    @Override
    public void initData() {
        FaAppTitleView titleBar = findViewById(R.id.title_bar);
        titleBar.setTxtTitleName("推广好友");
        titleBar.setShowIcon(true, false);
        titleBar.setTxtTitleBackIconLeft(R.mipmap.icon_return_black, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvQrCode = findViewById(R.id.iv_qr_code);
        mTvInviteCode = findViewById(R.id.tv_invite_code);
        findViewById(R.id.btn_copy).setOnClickListener(clickListener);
        findViewById(R.id.btn_share).setOnClickListener(clickListener);
    }

    @Override
    public void doBusiness() {
        initNetDataQrCode();
    }

    /**
     * Initialized with the instance, so it is already non-null when initData attaches it to the
     * buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The code and link come from the server; until it answers there is nothing to hand on.
            if (TextUtils.isEmpty(mShareUrl)) {
                toastMessage("正在加载邀请信息");
                // Requests the data again, so a tap after a failed load can still recover the
                // page.
                initNetDataQrCode();
                return;
            }
            switch (view.getId()) {
                case R.id.btn_copy://复制邀请码
                    // Copies the invite code; if the server sent only a link, the link is copied
                    // instead.
                    setCopyData(TextUtils.isEmpty(mInviteCode) ? mShareUrl : mInviteCode);
                    break;
                case R.id.btn_share://分享
                    // The invite code goes into the description text, while the link is what the
                    // share dialog carries.
                    setShareDialog(getString(R.string.app_name), "我的邀请码：" + mInviteCode, mShareUrl);
                    break;
            }
        }
    };

    private void initNetDataQrCode() {
        loadingApi(LoaderAppMdyApi.getInstance().qrCode(), new HttpListener<DyResponseObjBean<QrCodeBean>>() {
            @Override
            public void success(DyResponseObjBean<QrCodeBean> data) {
                if (TextUtils.equals("200", data.getStatus()) && data.getInfo() != null) {
                    // Both values are overwritten on every successful reply, so a retry replaces
                    // the data from the previous load.
                    mShareUrl = data.getInfo().getUrl();
                    mInviteCode = data.getInfo().getInvite_code();
                    mTvInviteCode.setText("我的邀请码：" + (mInviteCode == null ? "" : mInviteCode));
                    // An empty link skips QR generation and takes the same "generation failed"
                    // toast as a null bitmap.
                    Bitmap bitmap = TextUtils.isEmpty(mShareUrl) ? null : getCreateQrCode(mShareUrl);
                    if (bitmap != null) {
                        mIvQrCode.setImageBitmap(bitmap);
                    } else {
                        toastMessage("二维码生成失败");
                    }
                } else {
                    toastMessage(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常！");
            }
        });
    }
}
