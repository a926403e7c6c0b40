/*
 * Starts APK downloads for ads or plain URLs and then looks up the finished file through the
 * system DownloadManager. The download itself runs in a DownloadRunnable on the shared executor.
 * startAppDownload validates the URL and tries the ad's deep link first. If the deep link does not
 * open, it checks DownloadManager for a matching entry and only then queues the runnable. The
 * instance fields url and task hold the current job. getCompletedFile and removeCompletedDownload
 * read task's download ID, so they find something only after a start call has set task and an ID
 * has been recorded, where -1 means none.
 */
package com.dorvanor.sdk.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.game.R;
import com.dorvanor.sdk.ad.AdData;
import com.dorvanor.sdk.ad.AppDownloadInfo;
import com.dorvanor.sdk.ad.EventReporter;
import com.dorvanor.sdk.ad.InstallPolicy;
import com.dorvanor.sdk.util.LogUtils;
import com.wgs.sdk.download.BxmAppInstallReceiver;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppDownloader {
    /**
     * One cached pool is shared by every AppDownloader. It creates threads on demand and reuses
     * idle ones, so parallel downloads do not queue behind each other.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public BxmAppInstallReceiver installReceiver;
    public String url;
    public AppDownloadListener listener;
    public DownloadStatusListener statusListener;
    public AppDownloadInfo task;
    /**
     * Rebuilt on every resumeExistingDownload call as the app name, or as name_version when a
     * version exists. For example, "Game" with "1.2" gives "Game_1.2".
     */
    public StringBuilder matchKey;

    /**
     * Returns true only when startActivity was actually called. An empty URL, or any exception
     * such as no activity handling the URI, yields false. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start the activity.
     */
    private boolean openInBrowser(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intt = new Intent();
                intt.setAction(Intent.ACTION_VIEW);
                intt.setData(Uri.parse(url));
                intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intt);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }



    /**
     * The null check means the receiver is created and registered at most once per instance, on
     * the application context.
     */
    private void registerInstallReceiver(Context context,AdData adData) {
        if(installReceiver == null){
            installReceiver = new BxmAppInstallReceiver(AppDownloader.this,adData);
            installReceiver.register(context.getApplicationContext());
        }
    }

    public void setListener(AppDownloadListener listener) {
        this.listener = listener;
    }

    public void setStatusListener(DownloadStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Plain-URL path: there is no deep link and no DownloadManager lookup. task is replaced by a
     * fresh AppDownloadInfo holding only the URL, and the runnable gets the fixed value 3, the
     * same value mapStatus returns when there is no policy.
     */
    public void startDownload(@NonNull Context context, @NonNull String url) {
        if (isInvalidUrl(url)) {
            if (listener != null) {
                listener.onError("", "Parameter error");
            }
            return;
        }
        this.url = url;
        task = new AppDownloadInfo();
        task.setUrl(url);

        if (listener != null) {
            listener.onStart("");
        }
        Toast.makeText(context, context.getResources().getString(R.string.cashcat_sdk_start_download), Toast.LENGTH_SHORT).show();
        executor.execute(new DownloadRunnable(context, this, 3));
    }

    /**
     * 下载队列中已有该文件时：等待或下载中返回false，其他状态的任务删除后返回true；
     * 没有该文件则返回true
     */
    private boolean resumeExistingDownload(Context context,AdData adData) {
        // Reset each call, so a key from an earlier task never leaks into this lookup.
        matchKey = new StringBuilder();
        if(task != null && !TextUtils.isEmpty(task.getAppName())){
            matchKey.append(task.getAppName());
            if(!TextUtils.isEmpty(task.getVersionName())){
                matchKey.append("_").append(task.getVersionName());
            }
        }
        // Without an app name the key is empty, the query is skipped and true is returned, so the
        // caller starts a new download.
        if(!TextUtils.isEmpty(matchKey.toString())){
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            Cursor c = manager.query(query);
            try {
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            // API 24 and later read the local URI column, older releases the local
                            // filename column. Either way the value contains the file's path,
                            // which the substring test below relies on.
                            int idx = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI) : c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                            // The first row whose local path contains the key decides the outcome.
                            // This is a substring match, so the key "Game" also matches
                            // ".../Game_1.2.apk".
                            if(!TextUtils.isEmpty(c.getString(idx)) && c.getString(idx).contains(matchKey)){
                                int statusIdx = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                long downloadId = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));;
                                int s = c.getInt(statusIdx);
                                // A pending or running entry is adopted: its ID goes into task so
                                // later lookups find it, and false tells the caller not to start a
                                // second download.
                                if(s == DownloadManager.STATUS_PENDING || s == DownloadManager.STATUS_RUNNING){
                                    task.setDownloadId(downloadId);
                                    Toast.makeText(context, context.getResources().getString(R.string.cashcat_sdk_app_downloading), Toast.LENGTH_SHORT).show();
                                    return false;
                                }else {
                                    //删除该下载任务
                                    manager.remove(downloadId);
                                    // Any other status, such as paused, failed or successful, is
                                    // removed from DownloadManager, which also deletes its file.
                                    // Returning true then allows a fresh download.
                                    return true;
                                }
                            }

                        } while (c.moveToNext());
                    }
                }
            } catch (Exception e) {
                // Query errors are only logged and fall through to return true, so a failed lookup
                // still lets the download start.
                LogUtils.log(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return true;
    }

    /**
     * Builds task from the ad's fields unless the ad already carries an AppDownloadInfo. In that
     * case that object is used directly, so later updates such as the download ID land on the ad's
     * own instance.
     */
    public void startAppDownload(@NonNull Context context, AdData adData) {

        if (adData == null || isInvalidUrl(adData.getDownloadUrl())) {
            if (listener != null) {
                listener.onError("", "Parameter error");
            }
            return;
        }
        this.url = adData.getDownloadUrl();
        if (adData.getDownloadInfo() == null) {
            task = new AppDownloadInfo();
            task.setUrl(adData.getDownloadUrl());
            task.setAppName(adData.getAppName());
            task.setPackageName(adData.getPackageName());
            task.setIconUrl(adData.getIconUrl());
        } else {
            task = adData.getDownloadInfo();
        }
        // A deep link that launches reports result 1 and ends the call with no download. One that
        // fails reports 2 and falls through to the normal download path.
        if (!TextUtils.isEmpty(adData.getDeepLink())) {
            if (openInBrowser(context, adData.getDeepLink())) {
                if (statusListener != null) {
                    statusListener.onDeepLinkResult(task.getAppName(), 1);
                }
                return;
            } else if (statusListener != null) {
                statusListener.onDeepLinkResult(task.getAppName(), 2);
            }
        }

        //检查指定的资源是否已存在
        if (resumeExistingDownload(context,adData)) {
            if (listener != null) {
                listener.onStart(task.getAppName());
            }
            // Reports event 15201 with the ad's report URLs only when a new download is actually
            // about to be queued, not when an existing one was adopted.
            EventReporter.getInstance().report(context, adData.getReportUrls(), 15201, adData.getReportParams());
            Toast.makeText(context, context.getResources().getString(R.string.cashcat_sdk_start_download), Toast.LENGTH_SHORT).show();
            executor.execute(new DownloadRunnable(context, this, adData, mapStatus(adData.getInstallPolicy())));
        }
    }

    /**
     * Removes the entry only if DownloadManager still lists this task's ID with status successful.
     * Without a recorded ID, or with no matching row, nothing happens.
     */
    public void removeCompletedDownload(Context context) {
        DownloadManager mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (task != null && task.getDownloadId() != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(task.getDownloadId());
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);

            Cursor c = mManager.query(query);
            try {
                if (c != null) {
                    if (c.moveToFirst()) {
                        mManager.remove(c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
                    }
                }
            } catch (Exception e) {
                LogUtils.log(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    private boolean isInvalidUrl(String url) {
        return TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))
                || !url.contains(".apk");
    }

    /**
     * Policy mode 0 maps to 1 and mode 1 maps to 0. Any other mode, or a null policy, maps to 3.
     */
    private int mapStatus(InstallPolicy policy) {
        if (policy == null) {
            return 3;
        }
        switch (policy.getMode()) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return 3;
        }
    }

    /**
     * 下载完成
     */
    public void notifyFinished(Context context, File destFile, String url, AdData adData) {
        // Only passes url and destFile to the listener. A listener exception is logged and
        // swallowed so the caller's thread carries on.
        try {
            if (listener != null) {
                listener.onFinish(url, destFile);
            }

        } catch (Exception e) {
            LogUtils.log(e);
        }

    }

    public File getCompletedFile(Context context) {
        File destFile = null;
        DownloadManager mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (task != null && task.getDownloadId() != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(task.getDownloadId());
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor c = mManager.query(query);
            try {
                if (c != null) {
                    if (c.moveToFirst()) {
                        String fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) : c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        if (!TextUtils.isEmpty(fileUri)) {
                            destFile = new File(Uri.parse(fileUri).getPath());
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.log(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return destFile;
    }

    /**
     * Clears only the two listeners. url, task and installReceiver keep their values.
     */
    public void reset() {
        listener = null;
        statusListener = null;
    }
}
