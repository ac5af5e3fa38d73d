/*
 * Runs the launch screen. It checks runtime permissions first, then either goes to login or shows
 * a first-run guide. initData hides the toolbar and requests any permissions not yet granted. If
 * some are denied, a dialog lists them and offers the app's settings page; returning from there
 * with request code 1001 repeats the check. Once the app may proceed, appAgreeStart compares the
 * stored guide version with the current version name and posts delayed handler messages. Message 0
 * opens LoginEnterActivity and finishes; message 1 shows the toolbar and hides the splash image so
 * the guide pager is visible.
 */
package com.belmenix.meidiyuan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.quavifen.module.base.BaseActivity;
import com.quavifen.module.view.dialog.FaAppPrivacyPolicyDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Splash image, hidden by handler message 1 once the guide pager is set up.
     */
    @BindView(R.id.iv_picture)
    ImageView imgPicture;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. Any
     * other code, or an empty result, goes straight to permissionOkOpenApp.
     */
    private static final int CODE_FOR_WRITE_EXTERNAL = 2;
    /**
     * Handles the delayed messages posted by appAgreeStart and the guide adapter. onDestroy clears
     * them so none run after the activity is gone.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startAct(SplashActivity.this, LoginEnterActivity.class);
                    finish();
                    break;
                case 1:
                    initToolBar(true);
                    imgPicture.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });


    private FaAppPrivacyPolicyDialog mDialogPolicy;

    /*--------6.0权限----*/
    private List<String> myPermission = new ArrayList<>();


    /**
     * The order matters: onRequestPermissionsResult maps indices 0 to 6 of this array to display
     * names. Reordering or inserting entries changes which label a denied permission shows.
     */
    private String[] myPermissionAll = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CALL_LOG};


    /**
     * On API 23 and above, collects each permission not yet granted and requests them all in one
     * call. When none are missing it proceeds at once; below API 23 it always proceeds.
     */
    protected void initVersionUpdatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Cleared first because this method runs again after returning from settings, and old
            // entries would otherwise be requested twice.
            myPermission.clear();
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                myPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                myPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                myPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                myPermission.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                myPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                myPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            //读取通话记录
            if (checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                myPermission.add(Manifest.permission.READ_CALL_LOG);
            }

            if (myPermission != null && myPermission.size() > 0) {
                String[] arrPermission = new String[myPermission.size()];
                for (int i = 0; i < myPermission.size(); i++) {
                    arrPermission[i] = myPermission.get(i);
                }
                requestPermissions(arrPermission, CODE_FOR_WRITE_EXTERNAL);
            } else {
                permissionOkOpenApp();
            }
        } else {
            permissionOkOpenApp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code used when the denial dialog opens the settings page, so returning from
        // settings re-runs the permission check.
        if (requestCode == 1001) {
            initVersionUpdatePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults, as from an interrupted request, falls to the else branch and
        // proceeds as if granted.
        if (requestCode == CODE_FOR_WRITE_EXTERNAL && grantResults.length > 0) {
            // Appends a label for each denied permission. For example, denying camera and call log
            // gives "权限,相机,读取通话记录". Denying both location permissions appends ",定位" twice, because
            // indices 0 and 1 share that label.
            String deniedNames = "权限";
            for (int i = 0; i < permissions.length; i++) {
                for (int j = 0; j < myPermissionAll.length; j++) {
                    if (TextUtils.equals(permissions[i], myPermissionAll[j]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (j == 0 || j == 1) {
                            deniedNames += ",定位";
                        } else if (j == 2) {
                            deniedNames += ",获取手机信息";
                        } else if (j == 3) {
                            deniedNames += ",相机";
                        } else if (j == 4) {
                            deniedNames += ",读写手机存储";
                        } else if (j == 5) {
                            deniedNames += ",存储";
                        } else if (j == 6) {
                            deniedNames += ",读取通话记录";
                        }
                    }
                }
            }

            boolean allGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Setting i to the length ends the loop at the first denial.
                    i = grantResults.length;
                    allGranted = false;
                }
            }
            if (allGranted) {
                permissionOkOpenApp();
            } else {
                // With camera denied, the title reads "需要一些权限,相机,请前往设置开启！".
                String tTitle = "需要一些" + deniedNames + ",请前往设置开启！";
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("申请权限")
                        .setMessage(tTitle)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel closes the splash screen without proceeding.
                                finish();
                            }

                        })
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                // Opens this package's app-details settings page; onActivityResult
                                // rechecks permissions when it returns.
                                startActivityForResult(intent, 1001);
                            }
                        })
                        .create();
                // Back and outside taps cannot dismiss the dialog, so the user must choose cancel
                // or settings.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

        } else {
            permissionOkOpenApp();
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_splansh;
    }


    @Override
    public void initData() {
        // The toolbar stays hidden during the splash; handler message 1 shows it again.
        initToolBar(false);
        initVersionUpdatePermission();
    }


    @Override
    public void doBusiness() {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a delayed message 0 cannot open login after this activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /*
    *  权限往下走
    * */
    private void permissionOkOpenApp() {
        // Proceeds with a 1300 ms delay before going to login when the guide is skipped.
        appAgreeStart(1300);
    }

    private void appAgreeStart(long defTime) {
        // Skips the guide only when the version saved by the adapter's last-page click equals the
        // current version name, so each app update shows the guide again.
        if (TextUtils.equals(AppUtils.getAppVersionName(), MMKV.defaultMMKV().decodeString("guideAppWelcome"))) {
            mHandler.sendEmptyMessageDelayed(0, defTime);
        } else {
            List<Integer> mList = new ArrayList<>();
            mList.add(R.mipmap.page_boot1);
            mList.add(R.mipmap.page_boot2);
            mList.add(R.mipmap.page_boot3);
            if (mList.size() > 0) {
                viewPager.setAdapter(new ViewPagerAdapter(mList));
                // Shows the pager after 600 ms via message 1; leaving the guide then waits for a
                // tap on the last page.
                mHandler.sendEmptyMessageDelayed(1, 600);
            } else {
                mHandler.sendEmptyMessageDelayed(0, 600);
            }
        }
    }


    /**
     * Pages one full-size ImageView per drawable id and registers itself as each page's click
     * listener.
     */
    class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
        private List<Integer> guideImg;

        ViewPagerAdapter(List<Integer> guideImg) {
            this.guideImg = guideImg;
        }

        @Override
        public int getCount() {
            return guideImg.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView mImageView = new ImageView(container.getContext());
            mImageView.setImageResource(guideImg.get(position));
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setOnClickListener(this);
            container.addView(mImageView);
            return mImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem, which isViewFromObject treats as the
            // page's key object.
            container.removeView((View) object);
        }

        @Override
        public void onClick(View v) {
            // Only a tap on the last page records the current version and leaves the guide; taps
            // on earlier pages do nothing.
            if (viewPager.getCurrentItem() == guideImg.size() - 1) {
                MMKV.defaultMMKV().encode("guideAppWelcome", AppUtils.getAppVersionName());
                // Removing any pending message 0 before posting a new one means repeated taps
                // leave only one navigation queued.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }
}
