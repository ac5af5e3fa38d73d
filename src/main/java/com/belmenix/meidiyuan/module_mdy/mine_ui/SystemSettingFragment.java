/*
 * Lists the settings actions and sends each click to its screen. The password, phone and logout
 * items pass through checkLogin first; "about" is open to everyone. Logout asks for confirmation
 * and then only posts an event for another screen to act on.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;

import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.AboutAppFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.ChangePhoneFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.ChangePwFragment;
import com.quavifen.module.Flag;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.util.BaseEventData;
import com.quavifen.module.view.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：修改密码、修改手机号、关于我们、退出登录。
 * 入口不要求登录，需要登录的条目自己检查。
 */
public class SystemSettingFragment extends FaAppContentPage {

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_setting_fragment;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        view.findViewById(R.id.tv_change_pw).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_change_phone).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_about).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_logout).setOnClickListener(clickListener);
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Initialized with the instance, so the listener exists before onViewReallyCreated attaches
     * it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_change_pw:
                    // When the user is not logged in, checkLogin has already opened the login
                    // screen, so nothing else happens here.
                    if (checkLogin())
                        startFragment("修改密码", ChangePwFragment.class);
                    break;
                case R.id.tv_change_phone:
                    if (checkLogin())
                        startFragment("修改手机号", ChangePhoneFragment.class);
                    break;
                case R.id.tv_about:
                    // The only item that skips the login check.
                    startFragment("关于我们", AboutAppFragment.class);
                    break;
                case R.id.btn_logout:
                    // The login check runs before the dialog, so a logged-out user gets the login
                    // screen instead of a confirmation.
                    if (checkLogin()) {
                        toastDialogConfirm("确定退出登录？", new ConfirmDialog.CallBack() {
                            @Override
                            public void confirm() {
                                // MainActivity clears the login and opens the login screen.
                                EventBus.getDefault().post(new BaseEventData<>(Flag.Event.JUMP_LOGIN_EXIT));
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Side effect: returns false and opens the login activity when the user is not logged in.
     */
    private boolean checkLogin() {
        if (!MyApp.isLogin()) {
            startAct(LoginEnterActivity.class, null);
            return false;
        }
        return true;
    }

    /**
     * Each item opens in a new ActivityPageMdy host with the given title and fragment class.
     */
    private void startFragment(String title, Class<? extends FaAppContentFragment> fragment) {
        startFaAppContentNew(ActivityPageMdy.class, title, fragment, null, -1);
    }
}
