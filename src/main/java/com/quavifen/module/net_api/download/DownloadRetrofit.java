package com.quavifen.module.net_api.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadRetrofit {

    /**
     * The leading slash resolves against the host root and drops any path in the base URL.
     */
    @GET("/resource/example.zip")
    Call<ResponseBody> downloadFileWithFixedUrl();

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * Streaming hands back the body unbuffered, so the caller must read and close the stream. The
     * other methods hold the whole file in memory.
     */
    @Streaming
    @GET    //同步
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /*

     @GET ——get请求

     @POST ——post请求

     @PUT ——put请求

     @DELETE —— delete请求

     @HEAD ——header 请求

     @OPTIONS ——option 请求

     @PATCH ——patch请求

     @HTTP ——括号内属性，method：请求方式；path：请求资源的路径

     @GET ——括号里内容为请求相对路径，绝对路径，{占位符}
     @Path ——作为方法的参数传入，与上面花括号内的{占位符}要一致

     @Query ——@Query后边是get的key值，作为方法的参数传入
     @QueryMap ——@QueryMap与@Query作用一样，但是只能传入一个map

     @Field ——用于POST请求，提交单个数据
     @FieldMap ——Map的key作为表单的键

     @Body ——主要用在POST请求中，表示创建新的对象

     @FormUrlEncoded ——提交请求的表单
     @Multipart ——表示请求实体是一个支持文件上传的表单，需要配合@Part/@PartMap使用
     @Part ——POST 请求参数，后面括号里是文件上传时的key
     @PartMap ——用于表单字段,默认接受类型是Map<String,RequestBody>,可用于实现多文件上传

     @Header ——用于添加不固定值的Header
     @Headers ——用于添加固定请求头，可同时添加多个。通过该注解添加的请求头不会相互覆盖，而是共同存在

     @Streaming ——大文件下载

     @Url ——无视baseUrl,传入自定义url
     */

    @GET("Uploads/{folder}/{file}")
    Call<ResponseBody> downUploads(@Path("folder") String folder, @Path("file") String file);

    /**
     * No leading slash, so this is appended to the base URL's path.
     */
    @GET("Uploads/software/{fileName}")
    Call<ResponseBody> downWare(@Path("fileName") String fileName);

    @GET("Uploads/policy/{fileName}")
    Call<ResponseBody> downPolicy(@Path("fileName") String fileName);
}
