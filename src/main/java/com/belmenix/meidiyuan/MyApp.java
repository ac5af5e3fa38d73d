/*
 * Sets up the app process at startup and holds app-wide state for the rest of the code. onCreate
 * stores the singleton and starts the push, phone-verification and crash-reporting SDKs. The
 * overrides give the base application its host URL, file-provider authority, folder name, success
 * code and response converter. Static helpers share three kinds of state: the login token and user
 * level persisted in MMKV, a current user kept only in memory, and location fields that
 * setLocationCache fills from MMKV. getSensitiveKey normalises text and checks it against a
 * banned-word filter built on the singleton, so it needs onCreate to have run first.
 */
package com.belmenix.meidiyuan;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.belmenix.meidiyuan.api.HttpResultConverterYc;
import com.belmenix.meidiyuan.bean.entitymdy.common.CommonMemberBean;
import com.belmenix.meidiyuan.utils.SensitivewordFilter;
import com.quavifen.module.base.BaseApplication;
import com.quavifen.module.util.date.DateFormatUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Converter;

public class MyApp extends BaseApplication {

    /**
     * Assigned in onCreate and null before then, so getInstance and anything built on it, such as
     * getSensitiveKey, only work once the application has been created.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Kept only in memory: setUser replaces it and nothing here persists it, so after a fresh
     * process start it stays null until setUser is called again.
     */
    private static CommonMemberBean mUserInfo;

    public static String locationCity;//定位到的城市
    public static String locationCityId;//定位到的城市Id
    public static String locationProvince;//定位到的省
    public static String locationProvinceId;//定位到的省Id
    public static String locationDistrict;//定位到的行政区
    public static String locationCountryId;//定位到的行政ID
    public static double locationLatitude;//纬度
    public static double locationLongitude;//经度
    /**
     * Fallback id and name returned by getAreaId and getAreaName when no located district has been
     * cached.
     */
    public static String defAreaId = "110000";//默认地区Id
    public static String defArea = "北京市";//默认地区




    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDKs start, so callbacks that reach getInstance during their
        // initialisation already see this instance.
        instance = this;
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

    //初始化
        JVerificationInterface.init(this, 5000, new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {
                // The verification SDK's init result code and message are only logged, so a failed
                // init does not stop startup.
                Log.d("tag", "code = " + i + " msg = " + s);
            }
        });

        // 设置是否开启debug模式
        JVerificationInterface.setDebugMode(false);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


    }


    @Override
    public String getStateSuccess() {
        return "9999";
    }

    /**
     * Reads the "hostUrl" key from default MMKV on every call, so a stored value replaces the
     * built-in base URL without a rebuild.
     */
    @Override
    public String getHostUrl() {
        //设置 hostUrl 可指向其他服务器(如本机的后端)
        return MMKV.defaultMMKV().decodeString("hostUrl", "http://api-server.example/");
    }

    @Override
    public String getFileProvider() {
        return getPackageName() + ".fileProvider";
    }

    @Override
    public String getFileFolderName() {
        return "meiDiYuan";
    }

    @Override
    public Converter.Factory getConverterFactory() {
        return HttpResultConverterYc.create();
    }

    /**
     * Builds a folder under the external storage root, named by getFileFolderName. mkdir creates
     * only that last level, and the absolute path is returned whether or not the folder now
     * exists.
     */
    public String getFileFolder() {
        File file = new File(Environment.getExternalStorageDirectory().toString(), getFileFolderName());
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    //是否登录
    public static boolean isLogin() {
        // Logged in means a non-empty stored token, so a missing "userToken" key, which decodes to
        // the default "", counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return MMKV.defaultMMKV().decodeString("userToken", "");
    }

    //是否认证
    public static boolean isCertification() {
        // A null cached user gives false, and otherwise only an id exactly equal to "1" gives
        // true.
        return getCurrentUser() != null && TextUtils.equals("1", getCurrentUser().getId());
    }

    public static String getCurrentUserId() {
        // Returns "" rather than null when no user is set, so callers can compare ids without a
        // null check.
        return getCurrentUser() != null ? getCurrentUser().getId() : "";
    }

    public static CommonMemberBean getCurrentUser() {
        return mUserInfo;
    }

    public static void setUser(CommonMemberBean mUserInfo) {
        MyApp.mUserInfo = mUserInfo;
    }

    //获取会员类型
    public static String getUserLevel() {
        return MMKV.defaultMMKV().decodeString("UserLevel", "");
    }

    public static void setUserLevel(String mLevel) {
        MMKV.defaultMMKV().encode("UserLevel", mLevel);
    }

    /**
     * Prefers the cached district name and falls back to defArea when it is null or "". The name
     * and getAreaId's id are chosen separately, so a cached name can pair with the default id.
     */
    public static String getAreaName() {
        if (TextUtils.isEmpty(locationDistrict)) {
            return defArea;
        } else {
            return locationDistrict;
        }
    }

    public static String getAreaId() {
        if (TextUtils.isEmpty(locationCountryId)) {
            return defAreaId;
        } else {
            return locationCountryId;
        }
    }


    /**
     * Copies the last saved location from MMKV into the static fields. Missing string keys become
     * "", so getAreaName and getAreaId fall back to their defaults until this has run with real
     * values.
     */
    public static void setLocationCache() {
        locationProvince = MMKV.defaultMMKV().decodeString("mapProvince", "");
        locationCity = MMKV.defaultMMKV().decodeString("mapCity", "");
        locationDistrict = MMKV.defaultMMKV().decodeString("mapDistrict", "");
        locationProvinceId = MMKV.defaultMMKV().decodeString("mapProvinceId", "");
        locationCityId = MMKV.defaultMMKV().decodeString("mapCityId", "");
        locationCountryId = MMKV.defaultMMKV().decodeString("mapCountryId", "");
        locationLatitude = MMKV.defaultMMKV().decodeDouble("mapLatitude");
        locationLongitude = MMKV.defaultMMKV().decodeDouble("mapLongitude");
    }


    public String getLocationCity() {
        return locationCity;
    }

    public String getLocationProvinceId() {
        return locationProvinceId;
    }

    public String getLocationCityId() {
        return locationCityId;
    }


    public long getTimestampRegister() {
        // Returns a fixed timestamp parsed by DateFormatUtil from a constant date string, the same
        // on every call.
        return DateFormatUtil.getDateTime("2020-04-02");
    }


    //获取敏感词
    public static List<String> getSensitiveKey(String args) {
        // A null input skips both cleanup passes and goes to the filter unchanged.
        String data = args;
        if (args != null) {
            // The first pass drops whitespace and the second drops ASCII and full-width
            // punctuation. For example, "a b,c" becomes "ab,c" and then "abc", so a banned word
            // split by spaces or symbols still matches.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(data);
            data = m.replaceAll("");
            String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
            Pattern p2 = Pattern.compile(regEx);
            Matcher m2 = p2.matcher(data);
            data = m2.replaceAll("");
        }

        // A new filter is built on each call from the application instance.
        SensitivewordFilter filter = new SensitivewordFilter(MyApp.getInstance());
        // Returns the filter's ban list only when a banned word is found and null otherwise, so
        // callers must check for null.
        if (filter.isContainsBanWord(data, 2)) {
            return filter.getListBan();
        }
        return null;

    }


}
