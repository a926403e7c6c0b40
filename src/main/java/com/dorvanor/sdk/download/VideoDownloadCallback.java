/*
 * Four callbacks for a video download: start, byte progress, the finished file and an error
 * message.
 */
package com.dorvanor.sdk.download;

import java.io.File;

/**
 * Events of one VideoDownloader download; onProgress gets the total first and the current count second.
 */
public interface VideoDownloadCallback {

    void onDownloadStart();

    void onProgress(long totalBytes, long curBytes);

    void onDownloadFinish(File file);

    void onError(String msg);
}
