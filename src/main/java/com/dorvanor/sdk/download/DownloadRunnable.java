/*
 * run blocks its thread until the download ends. It builds an APK request titled with the app
 * name, saves it under the app's external Downloads directory, records the DownloadManager id on
 * the downloader's task, then polls the status once a second. Success calls notifyFinished with
 * the completed file and returns. A failed status, a row that has left the queue, or any exception
 * falls through to a single onError on the listener.
 */
package com.dorvanor.sdk.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dorvanor.sdk.ad.AdData;
import com.dorvanor.sdk.util.LogUtils;

/**
 * Enqueues the downloader's APK in the system DownloadManager, keeps its id in the task and waits
 * for the download to end: success goes to notifyFinished, failure or removal to the listener.
 */
class DownloadRunnable implements Runnable {
    /**
     * Milliseconds between status queries; the first query comes one interval after the download
     * is enqueued.
     */
    static final long POLL_MS = 1000;
    private final Context context;
    private final AppDownloader downloader;
    private final AdData adData;
    private final int visibility;

    DownloadRunnable(Context context, AppDownloader downloader, int visibility) {
        this(context, downloader, null, visibility);
    }

    /**
     * visibility is the notification visibility of the download (DownloadManager.Request's VISIBILITY_*).
     */
    DownloadRunnable(Context context, AppDownloader downloader, AdData adData, int visibility) {
        // Keeps the application context, so the runnable does not hold an activity for the whole
        // download.
        this.context = context.getApplicationContext();
        this.downloader = downloader;
        this.adData = adData;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        String appName = downloader.task.getAppName();
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloader.url));
            request.setNotificationVisibility(visibility);
            request.setMimeType("application/vnd.android.package-archive");
            if (!TextUtils.isEmpty(appName)) {
                request.setTitle(appName);
            }
            // Named by the key that resumeExistingDownload looks for, else by the URL's last segment.
            String key = downloader.matchKey == null ? "" : downloader.matchKey.toString();
            // Example: with matchKey abc the file is abc.apk; with no key and a URL ending in
            // game.apk the name is game.apk.
            String name = TextUtils.isEmpty(key) ? Uri.parse(downloader.url).getLastPathSegment() : key + ".apk";
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
            long id = manager.enqueue(request);
            downloader.task.setDownloadId(id);
            // No timeout: pending, running and paused statuses keep the loop polling.
            while (true) {
                Thread.sleep(POLL_MS);
                int status = queryStatus(manager, id);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    downloader.notifyFinished(context, downloader.getCompletedFile(context), downloader.url, adData);
                    return;
                }
                // -1 means the download is no longer in the queue, and it is handled like a
                // failure.
                if (status == DownloadManager.STATUS_FAILED || status == -1) {
                    break;
                }
            }
        } catch (Exception e) {
            // Exceptions, including InterruptedException from sleep, are logged and then reported
            // as a failure below.
            LogUtils.log(e);
        }
        if (downloader.listener != null) {
            downloader.listener.onError(appName, "Download failed");
        }
    }

    /** The download's status, or -1 once it is no longer in the queue. */
    private static int queryStatus(DownloadManager manager, long id) {
        Cursor c = manager.query(new DownloadManager.Query().setFilterById(id));
        try {
            if (c != null && c.moveToFirst()) {
                // The query filters by one id, so the first row is the only one.
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            return -1;
        } finally {
            if (c != null) {
                // Closed on every path, including the early return with a status.
                c.close();
            }
        }
    }
}
