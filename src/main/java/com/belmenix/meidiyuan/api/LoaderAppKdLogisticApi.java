/*
 * Queries parcel tracking from an external logistics service. pollQuery builds the query fields,
 * serializes them to JSON, signs that JSON and sends it with the signature and customer value as
 * GET query parameters, all through a lazily created shared loader.
 */
package com.belmenix.meidiyuan.api;

import com.belmenix.meidiyuan.bean.database.PollQueryBean;
import com.quavifen.module.net_api.BaseObjectLoader;
import com.quavifen.module.net_api.RetrofitApiUrlUtil;
import com.quavifen.module.util.encrypt.MD5Util;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 快递100物流查询
 */
public class LoaderAppKdLogisticApi extends BaseObjectLoader {

    private static LoaderAppKdLogisticApi loader;
    private AppKdLogisticApi reqSer;

    public static LoaderAppKdLogisticApi getInstance() {
        if (loader == null) {
            loader = new LoaderAppKdLogisticApi();
        }
        return loader;
    }

    public LoaderAppKdLogisticApi() {
        reqSer = RetrofitApiUrlUtil.getInstance("https://poll.kuaidi100.com/").create(AppKdLogisticApi.class, "快递100");
    }

    public interface AppKdLogisticApi {
        /**
         * 查询物流记录
         */

        @GET("poll/query.do")
        Observable<PollQueryBean> pollQuery(@QueryMap HashMap<String, Object> params);
    }

    /**
     * 查询物流
     *
     * @param com 快递公司code
     * @param num 快递单号
     */
    public Observable<PollQueryBean> pollQuery(String com, String num) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("com", com);
        param.put("num", num);
        param.put("from", "");
        param.put("phone", "");
        param.put("to", "");
        param.put("resultv2", "0");
        param.put("show", "0");
        param.put("order", "desc");
        String paramJson = paramToJson(param).toString();
        // The signature is the upper-cased result of MD5Util.Md5 over the exact JSON string
        // followed by the key and customer strings. The same paramJson is sent below, so the
        // signed text and the sent text always match.
        String sign = MD5Util.Md5(paramJson + "YOUR_KUAIDI100_KEY" + "YOUR_KUAIDI100_CUSTOMER").toUpperCase();

        HashMap<String, Object> params = new HashMap<>();
        params.put("param", paramJson);
        params.put("sign", sign);
        // The customer value must be the same string that was appended when computing the
        // signature.
        params.put("customer", "YOUR_KUAIDI100_CUSTOMER");

        return observe(reqSer.pollQuery(params));
    }
}
