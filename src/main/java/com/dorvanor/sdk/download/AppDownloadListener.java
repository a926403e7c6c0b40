/*
 * Three callbacks for one APK download: start and error carry the app name, and finish carries the
 * URL and the saved file.
 */
package com.dorvanor.sdk.download;

import java.io.File;

/**
 * Events of one APK download started by AppDownloader.
 */
public interface AppDownloadListener {

    void onStart(String appName);

    void onError(String appName, String msg);

    void onFinish(String url, File destFile);
}
