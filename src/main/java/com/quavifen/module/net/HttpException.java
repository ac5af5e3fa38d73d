/*
 * Unchecked exception for failed requests; getMessage falls back to a fixed Chinese server-error
 * text when the stored message is null or empty.
 */
package com.quavifen.module.net;

import android.text.TextUtils;

public class HttpException extends RuntimeException {
    private static final long serialVersionUID = -2199603193956026137L;
    private static final String SERVICE_ERROR = "请求服务器异常";

    public HttpException(String msg) {
        super(msg);
    }

    @Override
    public String getMessage() {
        return TextUtils.isEmpty(super.getMessage()) ? SERVICE_ERROR : super.getMessage();
    }
}
