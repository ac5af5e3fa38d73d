/*
 * Hosts a stack of FaAppContentFragment pages in a locked FaViewPageLock pager inside one
 * activity. onCreate builds the first page from the FaAppPageContentIntentData passed under the
 * "Data" extra. Every page gets the same start listener, so a page that opens another page by name
 * either appends a new fragment to mListPage and jumps to it, or jumps back to the page that
 * already has that name. mListPage drives the adapter, back navigation and the title, which
 * subclasses fill through setConfigTitleInfo whenever the shown page changes. The activity also
 * registers with AppManager, listens for local "exitApp" broadcasts and drops fast repeated taps.
 */
package com.quavifen.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavifen.module.R;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.util.MyLogger;
import com.quavifen.module.util.NetStateUtils;
import com.quavifen.module.util.toast.DyToast;
import com.quavifen.module.view.dialog.RemindDialog;
import com.quavifen.module.widget.FaAppFragmentFactory;
import com.quavifen.module.widget.FaAppPageContentEntity;
import com.quavifen.module.widget.FaAppPageContentIntentData;
import com.quavifen.module.widget.FaAppTitleView;
import com.quavifen.module.widget.FaViewPageLock;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class FaAppContentActivity extends FragmentActivity {
    protected Context mContext;
    protected FragmentPagerAdapter bPageAdapter;
    protected FaAppTitleView mTitleView;
    protected FaViewPageLock fViewPager;

    /**
     * Time in milliseconds of the last ACTION_DOWN, used by dispatchTouchEvent to drop a tap that
     * follows within 450 ms.
     */
    private long clickTime;
    private BroadcastReceiver mExitReceiver;

    /**
     * Pages in pager order: entry i is pager item i, and the adapter's count is this list's size.
     */
    protected List<FaAppPageContentEntity> mListPage;

    public List<FaAppPageContentEntity> getListPages() {
        return mListPage;
    }

    public Object mIntentData;

    private void initIntentData() {
        Intent intent = getIntent();
        // Whatever was stored under "Data"; onCreate later casts it to FaAppPageContentIntentData.
        mIntentData = intent.getSerializableExtra("Data");
    }

    public Object getIntentData() {
        return mIntentData;
    }




    /**
     * This one listener is handed to every page fragment, including the ones it creates itself, so
     * a page opened at any depth adds to the same list.
     */
    private FaAppContentFragment.OnFaPageStartListener faAppPageStartListener = new FaAppContentFragment.OnFaPageStartListener() {
        @Override
        public void onFaAppStart(String name, Class<? extends FaAppContentFragment> faAppPageContent, Bundle bundle) {
            if (mListPage == null) {
                mListPage = new ArrayList<>();
            }
            int existingIndex = -1;
            // Scans the whole list, so if names repeat, the last match wins.
            for (int t = 0; t < mListPage.size(); t++) {
                if (TextUtils.equals(name, mListPage.get(t).getPageName())) {
                    existingIndex = t;
                }
            }
            // Example: with pages "a" and "b", starting "c" appends it at index 2 and shows it,
            // while starting "a" again shows index 0 and creates no fragment.
            if (existingIndex == -1) {
                FaAppPageContentEntity faAppPageContents = new FaAppPageContentEntity(name, faAppPageContent);
                faAppPageContents.fragment = FaAppFragmentFactory.getFragment(mContext,faAppPageContents.getPagePath(), bundle, faAppPageStartListener);
                mListPage.add(faAppPageContents);
                bPageAdapter.notifyDataSetChanged();
                // Raises the offscreen limit to the page count so that every fragment already
                // added stays alive while another is shown.
                fViewPager.setOffscreenPageLimit(mListPage.size());
                // After the add the list holds at least one page, so p ends as the index of the
                // new last page.
                int p = mListPage.size();
                if (p > 0) {
                    p -= 1;
                }
                setConfigTitleInfo(mListPage.get(p), mTitleView);
                fViewPager.setCurrentItem(p, false);
            } else {
                setConfigTitleInfo(mListPage.get(existingIndex), mTitleView);
                fViewPager.setCurrentItem(existingIndex, false);
            }
        }
    };

    /**
     * Called whenever the shown page changes, including from the adapter's getItem, to fill the
     * title view for that page.
     */
    protected abstract void setConfigTitleInfo(FaAppPageContentEntity pageContents, FaAppTitleView fv);


    /**
     * @return 0 返回首个界面，其他值返回上一个界面
     */
    protected int setFaAppBackTimes() {
        return 0;
    }


    /**
     * Starts at the same value the exit receiver checks, so a broadcast with that value finishes
     * this activity unless a subclass changes whereStart.
     */
    protected int whereStart = 12202134;
    /**
     * Compared with goWhere by the exit receiver; it stays 0 unless a subclass sets it, so an
     * "exitApp" broadcast without goWhere (read as 0) finishes such an activity.
     */
    protected int whereId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // Calls super directly to load the pager layout holding fa_act_title and fa_act_vpl, which
        // the next lines look up.
        super.setContentView(R.layout.fa_page_vp_activity);
        initToolBar(true);
        initIntentData();
        mTitleView = findViewById(R.id.fa_act_title);
        fViewPager = findViewById(R.id.fa_act_vpl);
        if (!NetStateUtils.isAvailable(mContext)) {
            // Only warns; the page is still built when there is no network.
            new RemindDialog(this, "请检查网络连接").setLifecycle(getLifecycle()).show();
        }
        AppManager.getAppManager().addActivity(this);

        // Precondition: the launching intent must carry a FaAppPageContentIntentData under "Data",
        // since its page name and class are read without a null check.
        FaAppPageContentIntentData faIntent = (FaAppPageContentIntentData) getIntentData();
        FaAppPageContentEntity pageContent = new FaAppPageContentEntity(faIntent.getPageName(), faIntent.getPageClass());
        Bundle mBundle = null;
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The whole extras bundle, "Data" included, becomes the first page's arguments.
                mBundle = getIntent().getExtras();
            }
        }
        pageContent.fragment = FaAppFragmentFactory.getFragment(mContext,pageContent.getPagePath(), mBundle,faAppPageStartListener);
        mListPage = new ArrayList<>();
        mListPage.add(pageContent);
        setConfigTitleInfo(pageContent, mTitleView);
        // getItem also sets the title for the position it builds, so the title follows whichever
        // page the adapter creates.
        bPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mListPage.size();
            }

            @Override
            public Fragment getItem(int position) {
                setConfigTitleInfo(mListPage.get(position), mTitleView);
                return mListPage.get(position).getFragment();
            }


        };
        // Locks the pager; pages here change through setCurrentItem calls from this class and the
        // start listener.
        fViewPager.setLocked(true);
        fViewPager.setOffscreenPageLimit(mListPage.size());
        fViewPager.setAdapter(bPageAdapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("exitApp");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mExitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Finishes when goWhere equals whereId, is 1001 or 1, or is 12202134 while
                // whereStart still holds that value; any other value leaves the activity open.
                if (TextUtils.equals(action, "exitApp")) {
                    int where = intent.getIntExtra("goWhere", 0);
                    if (where == whereId) {
                        finish();
                    } else {
                        if (where == 1001) {
                            finish();
                        } else if (where == 12202134) {
                            if (12202134 == whereStart) {
                                finish();
                            }
                        } else if (where == 1) {
                           finish();
                        }
                    }

                }
            }
        }, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity and the receiver registration in onCreate.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mExitReceiver);
        AppManager.getAppManager().finishActivity(this);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onBackPressed() {
        if (fViewPager != null) {
            int c = fViewPager.getCurrentItem();
            if (c > 0) {
                int back = setFaAppBackTimes();
                // Example: on page 3, a back count of 0 shows page 0 and any other value shows
                // page 2; on page 0 the activity finishes instead.
                int b = 0 == back ? 0 : c - 1;
                setConfigTitleInfo(mListPage.get(b), mTitleView);
                fViewPager.setCurrentItem(b, false);
            } else {
                finish();
            }
        } else {
            // With no pager, runs the default back handling and then finishes as well.
            super.onBackPressed();
            finish();
        }
    }






    protected void initToolBar(boolean lightMode) {
        // Makes the status bar translucent first, then picks light or dark status-bar content from
        // lightMode.
        QMUIStatusBarHelper.translucent(this);
        if (lightMode) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }


    protected void dyPagesAddChild(Fragment... fragments) {
        if (mListPage == null) {
            mListPage = new ArrayList<>();
        }

    }

    /**
     * Switches only when current differs from the shown page and is below the page count, updating
     * the title before the move and locking the pager again.
     */
    protected void dyPagesCurrent(int current) {
        if (fViewPager.getCurrentItem() != current && current < mListPage.size()) {
            setConfigTitleInfo(mListPage.get(current), mTitleView);
            fViewPager.setCurrentItem(current, false);
            fViewPager.setLocked(true);

        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long current = System.currentTimeMillis();
            // An ACTION_DOWN within 450 ms of the previous one is not dispatched at all (false is
            // returned), and the stored time still moves forward, so a burst of quick taps keeps
            // being dropped until a 450 ms gap.
            if (current - clickTime < 450) {
                clickTime = current;
                return false;
            }
            clickTime = current;
            View v = getCurrentFocus();

            // Hides the soft keyboard when the tap lands outside the focused EditText.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than ACTION_DOWN skip the activity's own dispatch and go straight to the
        // window, falling back to onTouchEvent when no view handles them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when view is an EditText and the event's x or y lies outside its window rectangle
     * or on its edge. The comparisons are strict, so a touch exactly on a border counts as
     * outside: for an EditText at left 100 with width 200, x = 300 is outside.
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    protected void showLog(final String sms) {
        MyLogger.dLog().d(sms);
    }

    protected void toastMessage(String msg) {
        toastDyToastMsg(4,msg);
    }

    /**
     * Flag 1 shows a success toast, 2 an error and 3 a warning; any other value, such as the 4
     * used by toastMessage, shows an info toast.
     */
    private void toastDyToastMsg(int flag, String msg) {
        if (flag == 1) {
            DyToast.getInstance().success(msg);
        } else if (flag == 2) {
            DyToast.getInstance().error(msg);
        } else if (flag == 3) {
            DyToast.getInstance().warning(msg);
        } else {
            DyToast.getInstance().info(msg);
        }
    }


}
