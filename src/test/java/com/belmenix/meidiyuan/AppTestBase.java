package com.belmenix.meidiyuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.meidiyuan.bean.database.MeTabBean;
import com.belmenix.meidiyuan.module_mdy.adapter.MineTabAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against one backend stand-in per test JVM (the app's Retrofit client is built once
 * per process, so every test talks to the same server; tests use their own phone numbers).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;
    private static int phoneSeq = 0;
    /** The app's requests (Schedulers.io() work) run here, counted while they run. */
    private static final AtomicInteger requestsRunning = new AtomicInteger();
    private static final Executor requestThreads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "requests");
        t.setDaemon(true);
        return t;
    });
    private static final Executor countedRequests = task -> {
        requestsRunning.incrementAndGet();
        requestThreads.execute(() -> {
            try {
                task.run();
            } finally {
                requestsRunning.decrementAndGet();
            }
        });
    };

    @Before
    public void pointAppAtBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        MMKV.defaultMMKV().encode("hostUrl", server.baseUrl());
        countRequests();
    }

    private static void countRequests() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(countedRequests));
    }

    /** Lets the requests still on their way come back, so that none lands in the next test. */
    @After
    public void letRequestsEnd() {
        waitUntil(() -> requestsRunning.get() == 0 && Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Holds the requests the app asks for from now on; the returned call lets them go, the last asked answering first. */
    protected static Runnable holdRequests() {
        List<Runnable> requests = new ArrayList<>();
        Executor[] io = {requests::add};
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(task -> io[0].execute(task)));
        return () -> {
            countRequests();
            io[0] = Runnable::run;
            for (int i = requests.size() - 1; i >= 0; i--) requests.get(i).run();
        };
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        phoneSeq++;
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + phoneSeq) % 100000000L);
    }

    /** A new member of the stand-in, logged in on this device as the login screen would leave it. */
    protected String logIn(String phone, String password) {
        server.addUser(phone, password, null);
        signIn(phone, password);
        return phone;
    }

    /** Logs this device in as LoginEnterActivity does after api/login/login answers "200". */
    protected static void signIn(String phone, String password) {
        Map<?, ?> info = (Map<?, ?>) call("api/login/login", "phone", phone, "login_type", "1", "password", password).get("info");
        MMKV.defaultMMKV().encode("loginUserName", phone);
        MMKV.defaultMMKV().encode("login", true);
        MMKV.defaultMMKV().encode("userToken", (String) info.get("token"));
        MMKV.defaultMMKV().encode("userId", (String) info.get("user_id"));
    }

    /** Calls the stand-in as a client (POST, parameters in the query, the token of this device added) and returns its envelope. */
    protected static Map<String, Object> call(String path, String... params) {
        try {
            StringBuilder query = new StringBuilder("token=" + URLEncoder.encode(MMKV.defaultMMKV().decodeString("userToken", ""), "UTF-8"));
            for (int i = 0; i < params.length; i += 2) {
                query.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "?" + query).openConnection();
            c.setRequestMethod("POST");
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the launcher starts. */
    protected Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the next activity the app asked for, as the system would. */
    protected <T extends Activity> T startNext() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity was started");
        }
        return start(intent);
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (network work comes back from Schedulers.io()). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The texts of the visible text views under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Starts the activity of this class that the app asked for (others asked for before it are passed over). */
    protected <T extends Activity> T startNextOf(Class<T> cls) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return start(intent);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " was started");
    }

    /** Opens a page in ActivityPageMdy as startFaAppContentNew does (the bundle, may be null, goes into the extras). */
    protected <T extends Activity> T openPage(String title, Class<? extends com.quavifen.module.base.FaAppContentFragment> page,
                                              android.os.Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.belmenix.meidiyuan.module_mdy.ActivityPageMdy.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("Data", new com.quavifen.module.widget.FaAppPageContentIntentData(title, page));
        return start(intent);
    }

    /** Taps an entry of the 我的 page's grid by its label. */
    protected static void tapMineGrid(Activity main, String label) {
        RecyclerView grid = main.findViewById(R.id.me_recycler);
        List<MeTabBean> data = ((MineTabAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (label.equals(data.get(i).getName())) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** The fragment of that class the activity holds. */
    protected static <F extends Fragment> F fragment(Activity activity, Class<F> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
