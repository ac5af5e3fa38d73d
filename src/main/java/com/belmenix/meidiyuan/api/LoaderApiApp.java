/*
 * Provides a lazily created shared loader that wraps a second Retrofit interface for area lookup
 * and image upload against the app host URL. imgUpload builds a multipart form holding the stored
 * login token and the image file, then hands the call to the inherited observe.
 */
package com.belmenix.meidiyuan.api;

import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.bean.CommonResponseBean;
import com.belmenix.meidiyuan.bean.common.AreaListBean;
import com.quavifen.module.net_api.BaseObjectLoader;
import com.quavifen.module.net_api.RetrofitApiUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class LoaderApiApp extends BaseObjectLoader {

    private static LoaderApiApp loader;
    private Api reqSer;

    public static LoaderApiApp getInstance() {
        if (loader == null) {
            loader = new LoaderApiApp();
        }
        return loader;
    }

    public LoaderApiApp() {
        // The host URL is read once here, so this instance keeps the address it was built with.
        reqSer = RetrofitApiUtil.getInstance(MyApp.getInstance().getHostUrl()).create(Api.class, "请求");
    }

    public interface Api {
        /**
         * 省市区联动
         */
        @FormUrlEncoded
        @POST("MemberAddress/area")
        Observable<AreaListBean> getArea(@Field("pid") String pid);

        /**
         * 图片上传
         */
        @POST
        Observable<CommonResponseBean> imgUpload(@Url String url, @Body RequestBody body);
    }

    /**
     * 图片上传
     *
     * @param imgPath 图片路径
     */
    public Observable<CommonResponseBean> imgUpload(String imgPath) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", getLoginToken());
        File file = new File(imgPath);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // setType(FORM) makes the request multipart/form-data. The file itself is read only when
        // the body is written, so a bad path fails at send time. The empty @Url resolves to the
        // base URL itself.
        MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();
        return observe(reqSer.imgUpload("", requestBody));
    }

    private String getLoginToken() {
        return MMKV.defaultMMKV().decodeString("userToken", "");
    }

}
