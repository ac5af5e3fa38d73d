/*
 * Downloads a file through a one-off OkHttp client whose interceptor wraps the response body, so
 * every read posts the running byte count to the main thread. writeResponseBodyToDisk takes a
 * body, such as the one delivered to that callback, and saves it as an .apk under the app's
 * external files folder. It then calls installApk when asked, which opens the system package
 * installer on the saved file. The shared instance holds only the main-thread Handler used for
 * progress posts.
 */
package com.quavifen.module.net_api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.quavifen.module.base.BaseApplication;
import com.quavifen.module.net_api.download.DownloadRetrofit;
import com.quavifen.module.net_api.download.ProgressListener;
import com.quavifen.module.util.MyLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * 下载安装包：下载时回调进度，下载完成后保存并安装
 */
public class RetrofitDownloadUtil {

    private static RetrofitDownloadUtil instance;
    /**
     * Bound to the main looper, so progress callbacks run on the UI thread whichever thread reads
     * the body.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static RetrofitDownloadUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitDownloadUtil();
        }
        return instance;
    }

    /**
     * 下载文件，进度在主线程回调；内容下载完后 callback 才收到结果
     */
    public void downloadFileProgress(String url, ProgressListener listener, Callback<ResponseBody> callback) {
        // A new client is built for every download. The read timeout limits each wait for incoming
        // data, not the length of the whole download.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                })
                .build();
        // A fresh Retrofit with this client and no converter. enqueue runs the call
        // asynchronously, and Retrofit on Android delivers the callback on the main thread.
        new Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getHostUrl())
                .client(client)
                .build()
                .create(DownloadRetrofit.class)
                .downloadFile(url)
                .enqueue(callback);
    }

    /**
     * 保存到 应用外部存储/文件夹名/ 下
     *
     * @param install 保存后是否安装
     * @return 是否保存成功
     */
    public boolean writeResponseBodyToDisk(Activity activity, ResponseBody body, boolean install) {
        if (activity == null || body == null) {
            return false;
        }
        // The app-specific external directory named after the folder name needs no storage
        // permission. Null means external storage is not available right now.
        File dir = activity.getExternalFilesDir(BaseApplication.getInstance().getFileFolderName());
        if (dir == null) {
            MyLogger.dLog().e("存储不可用");
            return false;
        }
        // Every download uses the same name, folder name plus ".apk", so a new download replaces
        // the previous file.
        File file = new File(dir, BaseApplication.getInstance().getFileFolderName() + ".apk");
        try (InputStream inputStream = body.byteStream(); OutputStream outputStream = new FileOutputStream(file)) {
            // Copies in 4096-byte chunks until read returns -1, and try-with-resources closes both
            // streams. An IOException leaves a partial file, returns false and skips installing.
            byte[] fileReader = new byte[4096];
            int read;
            while ((read = inputStream.read(fileReader)) != -1) {
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
        } catch (IOException e) {
            MyLogger.dLog().e("保存失败:" + e.getMessage());
            return false;
        }
        if (install) {
            installApk(activity, file);
        }
        return true;
    }

    private void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, BaseApplication.getInstance().getFileProvider(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 读取时统计已下载的字节数
     */
    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener listener;
        /**
         * Created on the first source() call and reused afterwards, so the whole body is read
         * through one counting wrapper and the running total is never reset.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read returns -1 at end of stream, and that -1 must not be added to the
                    // total. Example: reads of 8192 and 4000 bytes followed by the end post 8192,
                    // then 12192, then 12192 with done set to true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    final long progress = totalBytesRead;
                    final boolean done = bytesRead == -1;
                    if (listener != null) {
                        // A callback is posted for every read, including the final one.
                        // contentLength is -1 when the server sends no length.
                        mHandler.post(() -> listener.onProgress(progress, responseBody.contentLength(), done));
                    }
                    return bytesRead;
                }
            };
        }
    }
}
