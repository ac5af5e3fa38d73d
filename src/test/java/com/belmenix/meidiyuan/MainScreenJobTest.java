/*
 * Runs Robolectric tests of the main screen and the shared screen framework: tab switching while
 * loads are held, press back twice to leave, the home page's banner, notices, goods and category
 * tabs, guest redirects to login, the version check with APK download, push alias set-up and the
 * notification prompt. Further tests cover a page's loading hint, the exit broadcast, the banner
 * transformer and the avatar pick on HostBaseActivity. newMember or signOut set who is logged in;
 * openMain then starts MainActivity with storage granted and drains queued starts, so startedClass
 * reports only what later clicks start. Tests that raise the backend's version put it back in
 * finally, because every test shares that backend.
 */
package com.belmenix.meidiyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmenix.meidiyuan.module.activity.HostBaseActivity;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.main_ui.CartFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.HomeMdyFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.MdyArticleFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.MdyMineFragment;
import com.belmenix.meidiyuan.widget.banner.transformer.DefaultTransformer;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavifen.module.base.BaseWebViewActivity;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net_api.download.BaseApkUpdateDialog;
import com.quavifen.module.view.dialog.ConfirmDialog;
import com.quavifen.module.widget.FaAppPageContentIntentData;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Main tabs, version check and update, push set-up, home page. */
public class MainScreenJobTest extends AppTestBase {

    static ShadowApplication app() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }

    /** A new member of the stand-in, logged in on this device; returns the member id. */
    static String newMember() {
        String phone = newPhone();
        // addUser registers the phone with the backend and returns the new member id, and signIn
        // then logs in on this device.
        String id = server.addUser(phone, "123456", null);
        signIn(phone, "123456");
        return id;
    }

    static void signOut() {
        // Clears the stored login flag and token and the in-memory user together, so the app sees
        // a guest everywhere.
        MMKV.defaultMMKV().encode("login", false);
        MMKV.defaultMMKV().encode("userToken", "");
        MyApp.setUser(null);
    }

    static Intent mainIntent() {
        app().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The main screen as LoginEnterActivity opens it, the user allowing storage; earlier start requests dropped. */
    MainActivity openMain() {
        MainActivity main = start(mainIntent());
        drainStarts();
        return main;
    }

    static void drainStarts() {
        // Each call removes one queued start intent, so the loop ends with the queue empty.
        while (app().getNextStartedActivity() != null) {
            // dropped
        }
    }

    static Fragment tab(MainActivity main) {
        // Each tab's fragment is added under its tab tag, so the current tab tag finds the shown
        // page.
        return main.getSupportFragmentManager().findFragmentByTag(main.mTabHost.getCurrentTabTag());
    }

    /** The first fragment of that class in the activity, children included. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager().getFragments(), cls);
    }

    /**
     * Depth first: a fragment is checked before its children, and the first match in list order
     * wins.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) return cls.cast(f);
            T child = find(f.getChildFragmentManager().getFragments(), cls);
            if (child != null) return child;
        }
        return null;
    }

    static void clickRow(RecyclerView list, int position) {
        // getChildAt counts laid-out child views, not adapter positions, so the index matches the
        // row only while the list sits at its top.
        list.getChildAt(position).performClick();
        idle();
    }

    static String startedClass() {
        // Peek leaves the intent queued, so later drains or reads still see it; null when nothing
        // was started.
        Intent next = app().peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The last dialog of that class shown so far, or null. */
    static <T extends Dialog> T shown(Class<T> cls) {
        // Later matches overwrite earlier ones, so the newest matching dialog in the shown list is
        // returned.
        T last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d)) last = cls.cast(d);
        }
        return last;
    }

    static int iconOf(ImageView view) {
        // Gives the resource id the icon's drawable was made from, compared below with the read
        // and unread message icons.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainTabsSwitchLoadMemberAndBackTwiceLeaves() {
        String id = newMember();
        // the tabs change while their first loads are on their way
        Runnable answer = holdRequests();
        MainActivity main = openMain();
        assertTrue(tab(main) instanceof HomeMdyFragment);
        main.mTabHost.setCurrentTab(1);
        idle();
        assertTrue(tab(main) instanceof MdyArticleFragment);
        main.mTabHost.setCurrentTab(2);
        idle();
        assertTrue(tab(main) instanceof CartFragment);
        main.mTabHost.setCurrentTab(3);
        idle();
        assertTrue(tab(main) instanceof MdyMineFragment);
        answer.run();
        // Once the held answers run, the member behind the stored token is loaded.
        waitUntil(() -> MyApp.getCurrentUser() != null && id.equals(MyApp.getCurrentUser().getId()));
        // A logged-in member is not sent anywhere while the tabs switch.
        assertNull(startedClass());
        // back on 首页 and 商学院 their lists load without a pull
        main.mTabHost.setCurrentTab(0);
        idle();
        // Going back to a tab whose first load was held still fills its list without a pull.
        waitUntil(() -> texts(tab(main).getView()).contains("焕颜修护礼盒"));
        main.mTabHost.setCurrentTab(1);
        idle();
        waitUntil(() -> texts(tab(main).getView()).contains("四季护肤要点"));
        // and again after a load that ended
        main.mTabHost.setCurrentTab(0);
        idle();
        waitUntil(() -> texts(tab(main).getView()).contains("焕颜修护礼盒"));

        ShadowToast.reset();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a toast and starts nothing.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertNull(app().getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press starts the launcher's home screen.
        assertTrue(app().getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void homeShowsBannerNoticesAndGoodsAndReloadsCategory() {
        newMember();
        MainActivity main = openMain();
        View home = tab(main).getView();
        waitUntil(() -> texts(home).contains("焕颜修护礼盒"));
        List<String> shown = texts(home);
        assertTrue(shown.contains("会员专区"));
        assertTrue(shown.contains("¥398.00"));
        assertTrue(shown.contains("积分商城"));
        assertTrue(shown.contains("玻尿酸补水精华液"));
        // The first category shows its own goods only, so a goods from another category is absent
        // until its tab is picked.
        assertFalse(shown.contains("控油洗发水"));
        assertTrue(texts(home.findViewById(R.id.marqueeText)).contains("关于平台积分规则调整的公告"));
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_ad)).getChildAt(0);
        // The banner's pager is the first child of banner_ad and has three pages.
        assertEquals(3, banner.getAdapter().getCount());
        // the loader shows the stand-in's picture
        waitUntil(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        // a new member has unread notices
        waitUntil(() -> iconOf(home.findViewById(R.id.iv_msg_count)) == R.mipmap.icon_message);

        XTabLayout cates = home.findViewById(R.id.xTab_layout);
        assertEquals(3, cates.getTabCount());
        assertEquals("个护清洁", cates.getTabAt(1).getText().toString());
        // Selecting the second category reloads the goods list with that category's goods in place
        // of the first one's.
        cates.getTabAt(1).select();
        waitUntil(() -> texts(home).contains("控油洗发水"));
        assertFalse(texts(home).contains("玻尿酸补水精华液"));
        assertEquals(3, ((XTabLayout) home.findViewById(R.id.xTab_layout2)).getTabCount());

        banner.getChildAt(0).performClick();
        idle();
        assertEquals(BaseWebViewActivity.class.getName(), startedClass());
        Activity web = startNext();
        assertTrue(texts(web.getWindow().getDecorView()).contains("示例商城"));
        String url = Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.fa_web_view)).getLastLoadedUrl();
        // The banner opens a web page whose address is the backend's base URL plus the banner page
        // for id 1.
        assertEquals(server.baseUrl() + "api/Other/banner.html?id=1", url);
    }

    @Test
    public void homeHeaderWithoutLoginOpensLogin() {
        signOut();
        MainActivity main = openMain();
        View home = tab(main).getView();
        waitUntil(() -> texts(home).contains("焕颜修护礼盒"));
        // a guest has nothing unread
        waitUntil(() -> iconOf(home.findViewById(R.id.iv_msg_count)) == R.mipmap.icon_messagen);
        // Each of the four header entries sends a guest to login; draining after each check keeps
        // the next check from seeing the previous start.
        for (int id : new int[]{R.id.tv_search, R.id.linear_news, R.id.iv_msg_count, R.id.tv_home}) {
            home.findViewById(id).performClick();
            idle();
            assertEquals(LoginEnterActivity.class.getName(), startedClass());
            drainStarts();
        }
    }

    @Test
    public void newVersionShowsUpdateDialogAndDownloadsApkToInstaller() throws Exception {
        // The backend reports 1.1.0; finally puts back 1.0.0, the version for which the other test
        // expects no update dialog.
        server.setAndroidVersion("1.1.0");
        try {
            newMember();
            // Allowing package installs lets the finished download go on to the installer intent.
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            openMain();
            waitUntil(() -> shown(BaseApkUpdateDialog.class) != null);
            Dialog update = shown(BaseApkUpdateDialog.class);
            assertEquals("1.优化购物体验\n2.修复已知问题", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());
            update.findViewById(R.id.btn_download).performClick();
            idle();
            // Starting the download closes the update dialog and shows a progress dialog in its
            // place.
            assertFalse(update.isShowing());
            ProgressDialog progress = shown(ProgressDialog.class);
            assertEquals("下载进度", Shadows.shadowOf(progress).getTitle().toString());
            waitUntil(() -> app().peekNextStartedActivity() != null);
            assertFalse(progress.isShowing());
            Intent install = app().getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file is saved as meiDiYuan.apk in the app's external "meiDiYuan" folder, and its
            // bytes are compared with the backend's answer.
            File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("meiDiYuan"), "meiDiYuan.apk");
            assertEquals("stand-in APK served by the backend stand-in", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.setAndroidVersion("1.0.0");
        }
    }

    @Test
    public void pushSetUpSetsAliasOnceAndAsksForNotifications() {
        String id = newMember();
        Context ctx = RuntimeEnvironment.getApplication();
        // Notifications are off, so the screen asks the user to turn them on.
        Shadows.shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SharedPreferences push = ctx.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        idle();
        assertTrue(push.getString("registration_id", "").length() > 0);
        // The alias is "mdy_" followed by the member id, set once the member has loaded.
        waitUntil(() -> ("mdy_" + id).equals(push.getString("alias", null)));
        // the alias is bound once per run
        push.edit().remove("alias").commit();
        MyApp.setUser(null);
        controller.pause().resume();
        waitUntil(() -> MyApp.getCurrentUser() != null);
        assertNull(push.getString("alias", null));

        Dialog ask = shown(ConfirmDialog.class);
        assertTrue(ask.isShowing());
        assertEquals("是否前去开启通知权限?\n开启才能及时获取到通知", ((TextView) ask.findViewById(R.id.fa_confirm_tv_msg)).getText().toString());
        // Queued starts are dropped so the next start read is the one from the OK button.
        drainStarts();
        ask.findViewById(R.id.fa_confirm_tv_ok).performClick();
        idle();
        Intent setting = app().getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, setting.getAction());
        assertEquals(ctx.getPackageName(), setting.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    // ---------------------------------------------- rules ----------------------------------------------

    @Test
    public void mineTabWithoutLoginGoesBackHomeAndOpensLogin() {
        signOut();
        MainActivity main = openMain();
        main.mTabHost.setCurrentTab(3);
        idle();
        // A guest picking the mine tab is put back on tab 0 and sent to login.
        assertEquals(0, main.mTabHost.getCurrentTab());
        assertTrue(tab(main) instanceof HomeMdyFragment);
        assertEquals(LoginEnterActivity.class.getName(), startedClass());
        assertNull(MyApp.getCurrentUser());
    }

    @Test
    public void sameVersionShowsNoDialogAndDeniedStorageSkipsTheCheck() {
        newMember();
        openMain();
        // The wait needs both a loaded member and a full second gone, giving the version check
        // time to answer.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> MyApp.getCurrentUser() != null && System.currentTimeMillis() > end);
        assertNull(shown(BaseApkUpdateDialog.class));

        // storage refused: no check, the app says why
        server.setAndroidVersion("1.1.0");
        try {
            // With storage denied, a freshly set-up screen asks for write access first.
            app().denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
            // Request code 2 is answered with -1 (PERMISSION_DENIED); after 1.5 s the toast
            // explains the refusal, and no update dialog shows even though the version is newer.
            main.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
            idleFor(1500);
            assertEquals("您禁止了存储器访问权限，部分功能将无法正常使用，如有需要，请到手机权限设置处进行修改！", ShadowToast.getTextOfLatestToast());
            assertNull(shown(BaseApkUpdateDialog.class));
        } finally {
            server.setAndroidVersion("1.0.0");
        }
    }

    // ------------------------------------------ framework ------------------------------------------

    /** A bare page that shows or closes its loading hint on demand. */
    public static class HintPage extends FaAppContentPage {
        @Override
        public void doBusiness() {
        }

        @Override
        protected int intiLayout() {
            // Any small layout is enough; the page exists only to drive its loading hint.
            return R.layout.mdy_view_empty_adr;
        }

        @Override
        protected void onViewReallyCreated(View view) {
        }

        void hint(boolean show) {
            if (show) loadingHint("加载中"); else loadingHintDismiss();
        }
    }

    /** The page activity, counting the calls to finish. */
    public static class CountingPage extends ActivityPageMdy {
        /**
         * Counts finish calls so the test can tell whether the exit broadcast closed the activity
         * again.
         */
        int finishes;

        @Override
        public void finish() {
            finishes++;
            super.finish();
        }
    }

    @Test
    public void pageLoadingHintShowsAgainAndAClosedPageIgnoresExit() {
        // The "Data" extra names the page class and title that CountingPage hosts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountingPage.class)
                .putExtra("Data", new FaAppPageContentIntentData("提示", HintPage.class));
        ActivityController<CountingPage> controller = Robolectric.buildActivity(CountingPage.class, intent).setup();
        idle();
        HintPage page = page(controller.get(), HintPage.class);
        page.hint(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.hint(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a second hint after the first was closed shows again
        page.hint(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.hint(false);

        // a page activity closed normally no longer answers the exit broadcast
        controller.pause().stop().destroy();
        int finishes = controller.get().finishes;
        // The exit broadcast goes to the destroyed activity; an unchanged count shows it did not
        // finish again.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("exitApp").putExtra("goWhere", 1001));
        idle();
        assertEquals(finishes, controller.get().finishes);
    }

    @Test
    public void defaultBannerTransformerAddsNoShiftToThePagersOwn() {
        View page = new View(RuntimeEnvironment.getApplication());
        // A 400×200 page at position 0.5 keeps zero translation and full alpha, so the pager's own
        // shift is the only movement.
        page.layout(0, 0, 400, 200);
        new DefaultTransformer().transformPage(page, 0.5f);
        assertEquals(0f, page.getTranslationX(), 0f);
        assertEquals(1f, page.getAlpha(), 0f);
    }

    /** A screen on HostBaseActivity that keeps the avatar path it is handed. */
    public static class HostScreen extends HostBaseActivity {
        String avatar;

        @Override
        public int intiLayout() {
            // 0 means no layout is inflated for this screen.
            return 0;
        }

        @Override
        public void initData() {
        }

        @Override
        public void doBusiness() {
        }

        @Override
        public void hostUserAvatarChange(String imagePath) {
            avatar = imagePath;
        }

        void picked(LocalMedia media) {
            // Request code 188 with RESULT_OK and a result list holding only this media.
            onActivityResult(188, RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        }
    }

    @Test
    public void hostScreenTakesAnUncompressedPickAndAnEmptyPermissionAnswer() {
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        // a small image the picker did not compress
        LocalMedia media = new LocalMedia();
        // Only the path is set, with no compressed path, so the plain path becomes the avatar and
        // is stored under "userAvatar".
        media.setPath("/sdcard/DCIM/small.png");
        host.picked(media);
        assertEquals("/sdcard/DCIM/small.png", host.avatar);
        assertEquals("/sdcard/DCIM/small.png", MMKV.defaultMMKV().decodeString("userAvatar"));
        // an interrupted storage request answers with empty arrays
        host.onRequestPermissionsResult(2, new String[0], new int[0]);
        idle();
        assertFalse(host.isFinishing());
    }
}
