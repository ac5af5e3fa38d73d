/*
 * Receives a progress count, its total and a completion flag.
 */
package com.quavifen.module.net_api.download;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
