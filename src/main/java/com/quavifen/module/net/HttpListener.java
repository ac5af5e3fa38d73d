/*
 * Callback that receives either a typed result on success or a Throwable on failure.
 */
package com.quavifen.module.net;

public interface HttpListener<T> {
    void success(T result);

    void error(Throwable e);
}
