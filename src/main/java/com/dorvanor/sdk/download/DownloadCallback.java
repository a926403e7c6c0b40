/*
 * Receives a download's start, byte progress, error message and finished file, and answers whether
 * an existing file should be overwritten.
 */
package com.dorvanor.sdk.download;

import java.io.File;

public interface DownloadCallback {

    void onProgress(long curByte, long totalBytes);

    void onError(String msg);

    void onStart();

    boolean shouldOverwrite(File file);

    /**
     * 下载完成
     */
    boolean onSuccess(File destFile);
}
