/*
 * Shows the user's avatar, nickname and phone, and lets the user change the avatar or open the
 * nickname editor. Profile data is reloaded on every resume. A picked image is reduced to one
 * local path in onActivityResult, uploaded with commonUploads, and the returned URL is then saved
 * with memberUpdData. mNickName is shared between the display, the editor launch and that save
 * call.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.common.BaseData;
import com.belmenix.meidiyuan.bean.entitymdy.common.CommonUploadsBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.UserInformationBean;
import com.belmenix.meidiyuan.module.base_ui.BasePictureSelectorGoodsFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.PersonalInfoEdtActivity;
import com.belmenix.meidiyuan.widget.Tools;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavifen.module.net.HttpListener;

import java.util.List;

/**
 * 个人信息：头像、昵称、手机号
 */
public class PersonalInfoFragment extends BasePictureSelectorGoodsFragment {

    private ImageView mIvAvatar;
    private TextView mTvNickname;
    private TextView mTvPhone;
    /**
     * Starts empty and is filled only by a successful profile load; the editor launch and the
     * avatar save both send whatever it holds at that moment.
     */
    private String mNickName = "";

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_personal_info;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvNickname = view.findViewById(R.id.tv_nickname);
        mTvPhone = view.findViewById(R.id.tv_phone);
        // Opens the base class's picture selector, whose result comes back through
        // onActivityResult with PictureConfig.CHOOSE_REQUEST.
        view.findViewById(R.id.layout_avatar).setOnClickListener(v -> piSelectorAvatar());
        view.findViewById(R.id.layout_nickname).setOnClickListener(v -> {
            // status carries the edit mode label and message carries the current nickname for the
            // edit screen.
            BaseData data = new BaseData();
            data.status = "修改用户名";
            data.message = mNickName;
            startAct(PersonalInfoEdtActivity.class, data);
        });
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so a name changed in the edit screen shows here.
        initNetDataInfo();
    }

    private void initNetDataInfo() {
        loadingApi(LoaderAppMdyApi.getInstance().memberUser_information(), new HttpListener<DyResponseObjBean<UserInformationBean>>() {
            @Override
            public void success(DyResponseObjBean<UserInformationBean> data) {
                if (TextUtils.equals("200", data.getStatus()) && data.getInfo() != null) {
                    UserInformationBean bean = data.getInfo();
                    // strNull is applied before storing, so the editor and the avatar save never
                    // receive the raw field unconverted.
                    mNickName = strNull(bean.getNickName());
                    // Falls back to the camera icon as the placeholder image.
                    Tools.glideLoader(mIvAvatar, R.mipmap.icon_camera, bean.getAvatar());
                    mTvNickname.setText(mNickName);
                    mTvPhone.setText(strNull(bean.getPhone()));
                } else {
                    toastWarning(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常！");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests and cancelled picks.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.isEmpty()) {
            return;
        }
        // The compressed file is made from the cropped one, so it is the last stage that exists.
        LocalMedia media = selectList.get(0);
        // Prefers the compressed file, then the cropped one, then the Android Q copy, and finally
        // the original path.
        String path = media.getPath();
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            path = media.getCompressPath();
        } else if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            path = media.getCutPath();
        } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            path = media.getAndroidQToPath();
        }
        // Stops here when no candidate path exists, so an empty path is never uploaded.
        if (TextUtils.isEmpty(path)) {
            toastMessage("获取图片失败");
            return;
        }
        initNetDataUpload(path);
    }

    //上传头像
    private void initNetDataUpload(String path) {
        // Step one of two: the server returns a URL for the uploaded file, and only that URL is
        // stored in the profile.
        loadingApi(LoaderAppMdyApi.getInstance().commonUploads(path), new HttpListener<DyResponseObjBean<CommonUploadsBean>>() {
            @Override
            public void success(DyResponseObjBean<CommonUploadsBean> data) {
                // A missing or empty URL counts as failure, so the profile update never runs with
                // an empty avatar.
                if (TextUtils.equals("200", data.getStatus()) && data.getInfo() != null
                        && !TextUtils.isEmpty(data.getInfo().getUrl())) {
                    initNetDataUpdAvatar(data.getInfo().getUrl());
                } else {
                    toastWarning(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常!上传失败");
            }
        });
    }

    //修改头像
    private void initNetDataUpdAvatar(String avatar) {
        // The nickname is resent unchanged next to the new avatar URL.
        loadingApi(LoaderAppMdyApi.getInstance().memberUpdData(mNickName, avatar), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> data) {
                if (TextUtils.equals("200", data.getStatus())) {
                    toastSuccess(data.getMessage());
                    // Shows the new avatar from the saved URL right away, without waiting for the
                    // next reload in onResume.
                    Tools.glideLoader(mIvAvatar, R.mipmap.icon_camera, avatar);
                } else {
                    toastWarning(data.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常!提交失败");
            }
        });
    }
}
