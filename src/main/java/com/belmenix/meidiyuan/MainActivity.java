/*
 * Main tabbed screen: it builds four tab pages, sends guests away from the personal tab, and
 * reacts to EventBus events that force logout or switch tabs. On each resume it finishes other
 * activities, handles a deep-link Uri that can open a goods detail page, and, when a token exists,
 * fetches the member profile and binds a JPush alias once. At startup it asks for storage
 * permission, then compares the server's Android version name with the installed one and offers an
 * update dialog. Confirming it checks the unknown-sources grant, downloads the APK with a progress
 * dialog and writes it to disk.
 */
package com.belmenix.meidiyuan;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.database.BundleSerialData;
import com.belmenix.meidiyuan.bean.entitymdy.common.CommonMemberBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MemberAboutUsBean;
import com.belmenix.meidiyuan.module_jpush.ExampleUtil;
import com.belmenix.meidiyuan.module_jpush.TagAliasOperatorHelper;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.goods_ui.GoodsSalesDetailActivity;
import com.belmenix.meidiyuan.module_mdy.main_ui.CartFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.HomeMdyFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.MdyArticleFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.MdyMineFragment;
import com.quavifen.module.Flag;
import com.quavifen.module.base.FaAppMainActivity;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.net.HttpObserver;
import com.quavifen.module.net_api.RetrofitDownloadUtil;
import com.quavifen.module.net_api.download.BaseApkUpdateDialog;
import com.quavifen.module.net_api.download.ProgressListener;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.util.BaseEventData;
import com.quavifen.module.util.MyLogger;
import com.quavifen.module.util.NotificationsUtils;
import com.quavifen.module.view.dialog.ConfirmDialog;
import com.quavifen.module.widget.FaAppPageMainEntity;
import com.tencent.mmkv.MMKV;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FaAppMainActivity {


    /**
     * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long exitTime;
    /**
     * Set true in onResume and false in onPause; static, so it can be read without an instance.
     */
    public static boolean isForeground = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.quavifen.meidiyuan.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private MessageReceiver mMessageReceiver;
    //个人页面认证次数
    private int mIsCertificationTimes;
    //是否已设置推送别名
    private boolean mIsJPushAlias;
    private boolean mIsLooperBp;
    private ProgressDialog mDownloadDialog;
    /**
     * Set by the progress dialog's cancel button and reset to false each time that dialog is
     * shown; read only after a successful response.
     */
    private boolean downLoadCancel = false;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int CODE_FOR_WRITE_EXTERNAL = 2;

    //===============






    @Override
    protected List<FaAppPageMainEntity> getTabsPage() {
        // Index values 0 to 3 line up with the positions tested in onSelectPageIndex, where 3 is
        // the personal tab.
        List<FaAppPageMainEntity> list = new ArrayList<>();
        //首页
        list.add(getFaPageEntity(0,"首页",HomeMdyFragment.class, R.drawable.bg_main_selector_home));
        //商学院
        list.add(getFaPageEntity(1,"商学院",MdyArticleFragment.class, R.drawable.bg_main_selector_tab2));
        //购物车
        list.add(getFaPageEntity(2,"购物车",CartFragment.class, R.drawable.bg_main_selector_tab3));
        //个人中心
        list.add(getFaPageEntity(3,"我的",MdyMineFragment.class, R.drawable.bg_main_selector_me));

        return list;
    }

    @Override
    protected void onSelectPageIndex(int position, String pageName) {
        // The EventBus tag is the bare page name for tab 0 and name plus position otherwise, e.g.
        // the cart tab posts "购物车2" and the personal tab "我的3".
        String tag = pageName;
        if (position==3){
            // A guest choosing the personal tab is moved back to tab 0 and sent to the login
            // screen, but the tag is still posted.
            if (!MyApp.isLogin()){
              setCurrentTab(0);
              startAct(getAty(),LoginEnterActivity.class);
            }
            tag = pageName+position;
        }else {
            if (position != 0) {
                tag = pageName + position;
            }
        }
        EventBus.getDefault().post(tag);
    }

    //jump登录页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BaseEventData eventData) {
        LogUtils.e("--->" + eventData.key);
        // Forced logout: the event value, or a default text when it is null, becomes the error
        // toast, and clearing mIsJPushAlias makes the next member fetch bind the alias again.
        if (eventData.key == Flag.Event.JUMP_LOGIN) {
            String msg = eventData.value != null ? eventData.value.toString() : "账户被其他用户登录或账户发生异常，请重新登录！";
            mIsJPushAlias = false;
            logoutToLogin(true, msg);
        } else if (eventData.key == Flag.Event.JUMP_LOGIN_EXIT) {
            // Plain logout: clears the login state and opens the login screen with no toast.
            logoutToLogin(false, null);
        } else if (eventData.key == Flag.Event.JUMP_TAB1) {
            AppManager.getAppManager().finishOtherActivity(MainActivity.class);
            // Switches to the cart tab, index 2, after a 700 ms delay once the other activities
            // have been asked to finish.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setCurrentTab(2);
                }
            }, 700);
        }
    }

    //----------------------------------------------------------------------------------------------

    private FaAppPageMainEntity getFaPageEntity(int index, String tabName, Class<? extends Fragment> clsFragment, int drawRes) {
        // Name, tag and fragment class are set through both the constructor and the setters; the
        // tag equals the tab name.
        FaAppPageMainEntity entity = new FaAppPageMainEntity(clsFragment,tabName);
        entity.setPageName(tabName);
        entity.setPageTag(tabName);
        entity.setIndex(index);
        entity.setPageResDraw(drawRes);
        entity.setClsPage(clsFragment);
        return entity;
    }


    @Override
    protected int getTabsTextColor() {
        return R.color.bg_main_tab_color;
    }





    @Override
    public void initData() {
        //注册eventbus
        EventBus.getDefault().register(this);
        // Starts the storage permission check that leads to the version check; the lines below run
        // without waiting for its result.
        initVersionUpdatePermission();
        /*个人页面认证次数*/
        mIsCertificationTimes = 1;
        /*是否已设置推送别名*/
        mIsJPushAlias = false;
        mIsLooperBp = false;
        JPushInterface.getRegistrationID(getApplicationContext());
        setCheckNotice();
    }




    //====================================工具类========================================================
    private void initNetDataUserIndex() {
        //如果已登录获取用户信息
        if (!TextUtils.isEmpty(MyApp.getToken())) {
                    // The subscription ends with this activity's lifecycle through AutoDispose,
                    // and threads come from HttpObserver.schedulers.
                    LoaderAppMdyApi.getInstance().commonMember()
                            .compose(HttpObserver.schedulers())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(new HttpObserver<>(new HttpListener<DyResponseObjBean<CommonMemberBean>>() {
                                @Override
                                public void success(DyResponseObjBean<CommonMemberBean> bean) {
                                    // Stores the member on MyApp, then binds the alias "mdy_" plus
                                    // the member id only while mIsJPushAlias is false, e.g. id 42
                                    // gives mdy_42; later resumes skip the bind.
                                    if (bean != null && bean.getInfo() != null) {
                                        MyApp.setUser(bean.getInfo());
                                        if (!mIsJPushAlias) {
                                            String alias = "mdy_" + bean.getInfo().getId();
                                            //拿到ID后极光推送绑定别名
                                            JPushInterface.setAlias(getApplicationContext(), TagAliasOperatorHelper.sequence, alias);
                                            mIsJPushAlias = true;
                                        }
                                    }
                                }

                                @Override
                                public void error(Throwable throwable) {
                                    // A failed request posts the same "messageCount0" string as
                                    // the no-token branch.
                                    EventBus.getDefault().post("messageCount0");
                                }
                            }));

                } else {
                    EventBus.getDefault().post("messageCount0");
                }
            }

    private void showDialogGoCertification(String status) {
        String msg = null;
        if (TextUtils.equals("0", status)) {
            msg = "您还未认证信息，是否前往认证";
        } else if (TextUtils.equals("2", status)) {
            msg = "您的认证信息有误被认证驳回，是否前往认证";
        }
        if (!TextUtils.isEmpty(msg)) {
            if (mIsCertificationTimes < 3) {
                mIsCertificationTimes++;
            }
        }
    }

    private void setCheckNotice() {
        // Runs only on API 19 and up; when notifications are off, a confirm dialog tied to this
        // activity's lifecycle offers to open the system notification setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!NotificationsUtils.isNotificationEnabled(getApplicationContext())) {
                //未打开通知
                new ConfirmDialog(this, new ConfirmDialog.CallBack() {
                    @Override
                    public void confirm() {
                        NotificationsUtils.setSystemOpenNotify(getAty());
                    }
                }, "是否前去开启通知权限?\n开启才能及时获取到通知")
                        .setLifecycle(getLifecycle())
                        .show();
            }

        }
    }


    private void startLoopSync() {
    }

    @Override
    protected void onResume() {
        if (!mIsLooperBp) {
            startLoopSync();
        }
        // Set before super.onResume, so the flag is already true while the base class resumes.
        isForeground = true;
        super.onResume();
        // Finishes every other activity tracked by AppManager each time this screen comes back to
        // the front.
        AppManager.getAppManager().finishOtherActivity(MainActivity.class);
        //获取scheme跳转数据
        getBundleSchemeData();
        initNetDataUserIndex();
    }

    /**
     * 获取scheme跳转数据
     */
    private void getBundleSchemeData() {
        Uri intentData = getIntent().getData();
        if (intentData!=null){
            //验证是否登录
            if(!MyApp.isLogin()){
                startAct(getAty(), LoginEnterActivity.class);
                // Returns before the Uri is cleared, which keeps the link for the next resume.
                return;
            }
            String goodsType = intentData.getQueryParameter("goodsType");
            String goodsId = intentData.getQueryParameter("goodsId");
            // Only goodsType "1" opens the sales detail page, passing goodsId as the code and an
            // empty value; a query goodsType=1&goodsId=88 opens goods 88, while other types are
            // dropped.
            if (TextUtils.equals(goodsType, "1")) {
                //销售商品
                BundleSerialData data = new BundleSerialData();
                data.setCode(goodsId);
                data.setValue("");
                startAct(this, GoodsSalesDetailActivity.class, data);
            }
        }
        // Clearing the Uri stops later resumes from reopening the same page.
        getIntent().setData(null);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }



    /**
     * For a MESSAGE_RECEIVED_ACTION broadcast, joins the message and any non-empty extras into one
     * text for setCostomMsg; other actions are ignored and any exception is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {

    }

    /* 监听返回键，退出程序 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of Back is handled, and returning true consumes it, so Back never
        // finishes this activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 shows the hint and stores 10000; a press at 11500 is
            // within 2000 ms and starts the home screen, moving the app to the background.
            if (System.currentTimeMillis() - exitTime > 2000) {
                toastMessage("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清除登录状态并跳转登录页
     */
    private void logoutToLogin(boolean isJump, String msg) {
        // Writes the logged-out flag and an empty token to the default MMKV store before the other
        // activities are finished.
        MMKV.defaultMMKV().encode(AppConfigFlag.LOGIN, false);
        MMKV.defaultMMKV().encode(AppConfigFlag.USER_TOKEN, "");
        AppManager.getAppManager().finishOtherActivity(MainActivity.class);

        // Only forced logout shows msg; the plain path passes null and skips the toast.
        if (isJump) {
            toastError(msg);
        }
        startAct(getAty(), LoginEnterActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Built on first show and reused; its click handlers read mVersionBean when tapped.
     */
    private BaseApkUpdateDialog updateApkDialog;
    /**
     * Server version info, stored only when its version name differs from the installed one; null
     * means nothing to offer.
     */
    private MemberAboutUsBean mVersionBean;


    protected void initVersionUpdatePermission() {
        // Below API 23 storage access is granted at install, so the version check runs at once;
        // otherwise it waits for the permission result if not yet granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_EXTERNAL);
            } else {
                //权限通过，初始化数据
                initNetDataUpdateApk();
            }
        } else {
            //权限通过，初始化数据
            initNetDataUpdateApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_FOR_WRITE_EXTERNAL:
                // Only a grant of WRITE_EXTERNAL_STORAGE in the first slot starts the version
                // check; a denial shows a toast and skips it.
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initNetDataUpdateApk();
                } else {

                    toastError("您禁止了存储器访问权限，部分功能将无法正常使用，如有需要，请到手机权限设置处进行修改！");
                }
                break;
        }
    }

    private void initNetDataUpdateApk() {
        LoaderAppMdyApi.getInstance().aboutUs().compose(HttpObserver.schedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new HttpObserver<>(new HttpListener<DyResponseObjBean<MemberAboutUsBean>>() {
                    @Override
                    public void success(DyResponseObjBean<MemberAboutUsBean> bean) {
                        // Version names are compared as plain strings, so any difference prompts,
                        // e.g. installed "1.2.0" against server "1.1.9" still shows the dialog.
                        if (!TextUtils.equals(AppUtils.getAppVersionName(), bean.getInfo().getAndroid())) {
                            mVersionBean = bean.getInfo();
                            setHintUpdateDialogShow();
                        }
                    }

                    // Failures are ignored and no dialog is shown.
                    @Override
                    public void error(Throwable throwable) {

                    }
                }));

    }


    /**
     * 开启安装未知应用权限界面（适用于8.0或者以上）
     */
    private void startInstallPermissionSettingActivity() {
        // Opens the unknown-sources setting for this package; request code 10000 is matched in
        // onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the update dialog again whatever the result code; the grant is checked once more
        // when download is tapped.
        if (requestCode == 10000) {
            //重新显示更新弹框
            setHintUpdateDialogShow();
        }
    }

    public void setHintUpdateDialogShow() {
        // Does nothing until the version check has stored mVersionBean.
        if (mVersionBean == null) return;
        if (updateApkDialog == null) {
            updateApkDialog = new BaseApkUpdateDialog(this, R.layout.custom_dialog_two_layout, new BaseApkUpdateDialog.OnApkOperateListener() {
                @Override
                public void viewCreated(View view) {
                    TextView textTitle = view.findViewById(R.id.tv_title);
                    TextView textMsg = view.findViewById(R.id.tv_msg);
                    Button btDownLoad = view.findViewById(R.id.btn_download);
                    View ivClose = view.findViewById(R.id.dialog_sj_close);
                    //更新描述
                    textMsg.setText(mVersionBean.getAndroidRemark());

                    ivClose.setOnClickListener(v -> updateApkDialog.dismiss());
                    btDownLoad.setOnClickListener(v -> {
                        String url = mVersionBean.getAndroidApk();
                        //相对路径补全为完整地址
                        if (url != null && !url.startsWith("http")) {
                            url = MyApp.getInstance().getHostUrl() + url;
                        }
                        //无文件长度时使用的apk大小
                        final String size = "19456";
                        setHintUpdateDialogOK(url, size);
                    });
                }
            });
        }
        updateApkDialog.show();
    }


    protected void setHintUpdateDialogNo() {
        updateApkDialog.dismiss();
    }

    protected void setHintUpdateDialogOK(String url, String apkSize) {
        updateApkDialog.dismiss();
        // From API 26 installing needs the unknown-sources grant; without it the user goes to
        // settings, and the download waits for a later tap after the dialog reappears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {

                toastMessage("安装应用需要打开未知来源权限，请开启权限");
                startInstallPermissionSettingActivity();
            } else {
                //注意适配运行是权限！
                downloadApk(url, apkSize);
            }
        } else {
            //注意适配运行是权限！
            downloadApk(url, apkSize);
        }
    }


    private void downloadApk(final String downloadUrl, final String apkSize) {
        initDownloadDialog();
        RetrofitDownloadUtil.getInstance().downloadFileProgress(downloadUrl,
                new ProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength, boolean done) {
                        // Percent done: with a length of 2,000,000 and 500,000 bytes read it is
                        // 25; when the length is -1 the fallback size divides instead, so 9,728
                        // bytes gives 50.
                        float progress = 0;
                        if (contentLength == -1) {
                            progress = ((float) currentBytes / Integer.parseInt(apkSize)) * 100;
                        } else {
                                progress = ((float) currentBytes / contentLength) * 100;
                        }
                        MyLogger.dLog().e(progress);
                        // The cast drops the fraction, so 24.9 shows as 24 on the 0 to 100 bar.
                        mDownloadDialog.setProgress((int) progress);
                    }
                }
                , new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        // Only HTTP 200 counts as success; other codes and transport failures
                        // close the dialog and show the same error toast.
                        if (response.code() == 200)
                            downloadFileOk(response);
                        else {
                            mDownloadDialog.dismiss();
                            toastError("更新下载失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mDownloadDialog.dismiss();

                        toastError("更新下载失败");
                    }
                });
    }



    private void downloadFileOk(Response<ResponseBody> response) {
        mDownloadDialog.dismiss();
        // After a cancel press the finished body is not written to disk; the request itself keeps
        // running until it completes.
        if (!downLoadCancel)
            RetrofitDownloadUtil.getInstance().writeResponseBodyToDisk(this, response.body(), true);
    }

    private void initDownloadDialog() {
        // Built once and reused; it cannot be dismissed by Back or an outside touch, so only its
        // cancel button closes it early.
        if (mDownloadDialog == null) {
            mDownloadDialog = new ProgressDialog(this);
            mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setCanceledOnTouchOutside(false);
            mDownloadDialog.setTitle("下载进度");
            mDownloadDialog.setMax(100);
            mDownloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downLoadCancel = true;
                    dialog.dismiss();
                }
            });
            mDownloadDialog.setMessage("正在下载，请稍后...");
        }
        // Reset for each new download, so a cancel from an earlier download does not block writing
        // this one.
        downLoadCancel = false;

        mDownloadDialog.show();
    }

}
