/*
 * Wraps the AMap location client in a shared static instance that caches the last good fix and
 * reports to one result listener. location() either replays that fix or goes through resetLocation
 * to start a client. The client's listener stores a successful fix, notifies the listener, then
 * stops and destroys the client. A failed fix only reports an error. Registering a Lifecycle
 * through setLifecycle makes ON_DESTROY call destroy, which tears everything down.
 */
package com.belmenix.meidiyuan.widget;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belmenix.meidiyuan.MyApp;
import com.quavifen.module.util.MyLogger;

/**
 * 获取经纬度工具类
 */
public class LocationAmapUils implements LifecycleObserver {

    /**
     * Held statically, so the listener and cached fix outlive any one screen until destroy clears
     * them.
     */
    private static LocationAmapUils mapUtil;
    /**
     * Non-null only from initLocation until destroyLocation. resetLocation checks it to choose
     * between building a client and restarting the current one.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Only one listener is kept. Each location() call replaces it, so an earlier caller stops
     * getting results.
     */
    private LocationAmapResultListener mResult;
    /**
     * Holds the last fix with error code 0. It is null before the first success and after destroy.
     */
    private AMapLocation mAmapLocation;
    private AMapLocationClientOption locationOption = null;

    /**
     * 获取单例
     */
    public static LocationAmapUils getInstance() {
        if (mapUtil == null) {
            mapUtil = new LocationAmapUils();
        }
        return mapUtil;
    }

    /**
     * The instance is shared, so the destruction of any registered owner clears the client,
     * listener and cache for every caller.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * This stops and destroys a running client and drops the callback and the cached fix. A later
     * location() call with isRelocate false then locates again with a new client.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        showLog("Lifecycle.Event：ON_DESTROY");
        stopLocation();
        destroyLocation();
        mResult = null;
        mAmapLocation = null;
    }


    /**
     * @param isRelocate 是否重新定位(false时优先返回已缓存的位置)
     * @param onceLocation     是否单次定位
     * @param result           返回结果回调
     */
    public void location(boolean isRelocate, boolean onceLocation, LocationAmapResultListener result) {
        // The listener is replaced before the branch, so a cached replay also goes to the new
        // listener.
        mResult = result;
        // Example: a first call with false has no cache and starts locating. After a success, a
        // second call with false replays the fix at once without using the client.
        if (isRelocate || mAmapLocation == null) {
            resetLocation(onceLocation);
        } else {
            if (mResult != null) {
                // The replay happens synchronously inside this call, while fresh fixes arrive
                // later through the client listener.
                mResult.result(mAmapLocation);
            }
        }
    }

    private void get() {

    }

    /**
     * 定位结果回调
     */
    public interface LocationAmapResultListener {
        /**
         * @param mAmapLocation 返回位置对象
         */
        void result(AMapLocation mAmapLocation);

        /**
         * @param errorMsg 获取定位错误返回
         */
        void error(String errorMsg);
    }

    /**
     * 重新定位
     *
     * @param onceLocation 是否单次定位
     */
    private void resetLocation(boolean onceLocation) {
        //初始化定位
        //启动定位
        if (locationClient == null) {
            initLocation(onceLocation);
        } else {
            // The existing client keeps the options it was built with, so a different onceLocation
            // passed now takes effect only after the client is destroyed and rebuilt.
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            // Clearing the fields makes the next resetLocation build a new client with fresh
            // options.
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 初始化定位
     * @param onceLocation 是否单次定位
     */
    private void initLocation(boolean onceLocation) {
        //初始化client
        locationClient = new AMapLocationClient(MyApp.getInstance());
        locationOption = getDefaultOption(onceLocation);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    // A code of 0 counts as success, and any other code takes the error branch.
                    if (location.getErrorCode() == 0) {
                        showLog("onLocationChanged: " + location.getProvince());
                        showLog("onLocationChanged: " + location.getCity());
                        showLog("onLocationChanged: " + location.getDistrict());
                        mAmapLocation = location;
                        if (mResult != null) {
                            mResult.result(mAmapLocation);
                        }
                        //定位完成后停止并销毁定位
                        stopLocation();
                        // The client is destroyed after its first success even in continuous mode,
                        // so each client delivers at most one successful fix.
                        destroyLocation();
                    } else {
                        //定位失败
                        if (mResult != null) {
                            // The code and info are joined with no separator, so code 12 with info
                            // "X" gives "12X". The client is not stopped here, so it keeps running
                            // until a success or destroy.
                            mResult.error(location.getErrorCode() + location.getErrorInfo());
                        } else {
                            showLog("location Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo());
                        }
                    }
                }
            }
        });

        //启动定位
        locationClient.startLocation();
    }

    /**
     * 获取定位参数
     */
    private AMapLocationClientOption getDefaultOption(boolean onceLocation) {
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        //设置定位间隔为2秒
        mOption.setInterval(2000);
        //设置返回逆地理地址信息
        mOption.setNeedAddress(true);
        //设置是否单次定位
        mOption.setOnceLocation(onceLocation);
        // Both one-shot settings follow the same flag, so they always change together.
        mOption.setOnceLocationLatest(onceLocation);
        //设置网络定位的请求协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //不使用传感器
        mOption.setSensorEnable(false);
        //允许扫描Wi-Fi
        mOption.setWifiScan(true);
        //使用缓存定位
        mOption.setLocationCacheEnable(true);
        return mOption;
    }


    protected void showLog(String msg) {
        MyLogger.dLog().d(msg);
    }
}
