/*
 * One callback with the deep-link attempt's outcome for the named app, given as an int code.
 */
package com.dorvanor.sdk.download;

/**
 * Result of the deep link that AppDownloader tries before a download: 1 opened, 2 failed.
 */
public interface DownloadStatusListener {

    void onDeepLinkResult(String appName, int result);
}
