/*
 * Base host activity for a tabbed main screen. onCreate sets a fixed layout, binds ButterKnife,
 * makes the status bar translucent, reads the serializable "Data" extra, registers with
 * AppManager, builds one tab per page from getTabsPage into a FaFragmentTabHost, and finally calls
 * initData. Subclasses supply the pages, the tab text color and the tab selection callback. Two
 * back presses within two seconds end the process, and onDestroy unbinds views, closes the loading
 * dialog and hands the activity back to AppManager.
 */
package com.quavifen.module.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavifen.module.R;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.util.toast.DyToast;
import com.quavifen.module.widget.FaAppPageMainEntity;
import com.quavifen.module.widget.FaFragmentTabHost;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.List;

public abstract class FaAppMainActivity extends FragmentActivity {


    /**
     * Assigned in initView; before that it is null.
     */
    public FaFragmentTabHost mTabHost;
    /**
     * Set in onCreate and unbound in onDestroy.
     */
    protected Unbinder bind;
    private Object mIntentData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_main_activity);

        // Must follow setContentView so that the bound views already exist.
        bind = ButterKnife.bind(this);
        initToolBar(true);
        // Read before initView and initData so subclasses can call getIntentData in either.
        initIntentData();
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
    }

    /**
     * Empty hook, run last in onCreate after the tabs exist.
     */
    public void initData() {

    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * hint.
     */
    private long exitTime = 0;

    /**
     * 沉浸式状态栏
     */
    public void initToolBar(boolean b) {
        QMUIStatusBarHelper.translucent(this);
        // True selects QMUI's light status bar mode, false its dark mode.
        if (b) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    public void initView() {
        mTabHost = findViewById(R.id.fa_tab_host);
        List<FaAppPageMainEntity> tabPages = getTabsPage();
        // A null page list hides the tab host and sets up no tabs.
        if (tabPages != null) {
            // Tab fragments are placed in the fa_fl_content container.
            mTabHost.setup(this, getSupportFragmentManager(), R.id.fa_fl_content);
            final int size = tabPages.size();

            for (int i = 0; i < size; i++) {
                FaAppPageMainEntity pageMainEntity = tabPages.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.fa_main_item_tab, null);
                ImageView tab_image = view.findViewById(R.id.tab_image);
                tab_image.setImageResource(pageMainEntity.getPageResDraw());
                TextView tab_text = view.findViewById(R.id.tab_text);
                // Zero keeps the layout's text color; any other value is a color state list
                // resource id, so each tab state can have its own color.
                if (getTabsTextColor() != 0) {

                    tab_text.setTextColor(ContextCompat.getColorStateList(this, getTabsTextColor()));
                }

                tab_text.setText(pageMainEntity.getPageName());
                // The page name is the tab tag, and it arrives as tabId in onSelectPageIndex.
                TabHost.TabSpec tabSpec = mTabHost.newTabSpec(pageMainEntity.getPageName()).setIndicator(view);

                // The tab host creates the page's fragment class with no arguments.
                mTabHost.addTab(tabSpec, pageMainEntity.getClsPage(), null);


            }
            mTabHost.getTabWidget().setDividerDrawable(null);
            // The first tab is selected before the listener is set, so this initial selection does
            // not reach onSelectPageIndex.
            mTabHost.setCurrentTab(0);

            mTabHost.setOnTabChangedListener(tabId -> {
                onSelectPageIndex(mTabHost.getCurrentTab(), tabId);
            });
        } else {
            mTabHost.setVisibility(View.GONE);

        }
        // Runs whether or not tabs were built.
        checkAppVersion();
    }

    protected void setCurrentTab(int position) {
        // Any exception from the tab host is printed and ignored.
        try {
            mTabHost.setCurrentTab(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAppVersion() {


    }

    /**
     * List order gives the tab indices; return null to hide the tab bar.
     */
    protected abstract List<FaAppPageMainEntity> getTabsPage();

    /**
     * 监听点击事件
     *
     * @param position 下标
     * @param tabId    页面的name
     */
    protected abstract void onSelectPageIndex(int position, String tabId);

    /**
     * Shows a dialog that can't be dismissed from outside; its button opens this app's details
     * screen on API 26 and above and the general settings screen below that.
     */
    void onNeverAskAgain() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)//对话框以外是否可取消
                .setMessage("为了保证正常运行，请开启相机权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    }
                });

        builder.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back key downs: a press at t=10000 with exitTime 0 shows the hint and sets
        // exitTime to 10000, a press at 11500 (1500 ms later) finishes and exits the process, and
        // one at 12500 (2500 ms later) would show the hint again.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toastMessage("再按一次退出");
                exitTime = System.currentTimeMillis();

            } else {
                finish();
                System.exit(0);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls onBackPressed directly, so it does not pass through the double-press check in
     * onKeyDown.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        dismissLoadingDialog();

        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }


    //进度框
    private QMUITipDialog loadingDialog;

    /**
     * Replaces any earlier dialog with a new one that has the fixed loading text.
     */
    protected void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initIntentData() {
        // Null when the launching intent has no "Data" extra.
        mIntentData = getIntent().getSerializableExtra("Data");
    }


    public Object getIntentData() {
        return mIntentData;
    }


    protected void startAct(Activity activity, Class c) {
        startAct(activity, c, null, -1);
    }

    protected void startAct(Activity activity, Class c, Object data) {
        startAct(activity, c, data, -1);
    }

    /**
     * The shorter overloads pass null data and -1 as the request code.
     */
    protected void startAct(Activity activity, Class c, Object data, int requestCode) {

        AppManager.getAppManager().startActivity(activity, c, data, requestCode);
    }

    protected void toastSuccess(String str) {
        toastDyToastMsg(1, str);
    }

    protected void toastError(String str) {
        toastDyToastMsg(2, str);
    }

    protected void toastWarning(String str) {
        toastDyToastMsg(3, str);
    }

    protected void toastMessage(String str) {
        toastDyToastMsg(4, str);
    }

    /**
     * @param type 提示类型，1=success，2=error,3=warning,4=info
     * @param str  提示内容
     */
    private void toastDyToastMsg(int type, String str) {

        // Any type other than 1, 2 or 3 shows an info toast.
        if (type == 1) {

            DyToast.getInstance().success(str);
        } else if (type == 2) {

            DyToast.getInstance().error(str);
        } else if (type == 3) {

            DyToast.getInstance().warning(str);
        } else {

            DyToast.getInstance().info(str);
        }
    }


    /**
     * Color state list resource id for the tab labels, read twice per tab; return 0 to keep the
     * layout's color.
     */
    abstract protected int getTabsTextColor();


    protected Activity getAty() {
        return this;
    }
}
