/*
 * Downloads a video into a "video" folder under the app's cache path by delegating to
 * UrlFileDownloader. The file is named after the URL's last path segment unless a name is given.
 * Start, progress, error and finish events are relayed to a VideoDownloadCallback. After each
 * successful download the folder is pruned by removing its oldest file once it holds more than 20
 * entries.
 */
package com.dorvanor.sdk.download;

import android.content.Context;
import android.text.TextUtils;

import com.dorvanor.sdk.util.StorageUtils;

import java.io.File;

public class VideoDownloader {
    public void downloadVideo(Context context, final String url, final VideoDownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError("url is null");
            }
            return;
        }

        String fileName = url;
        int index = url.lastIndexOf("/");
        if (index >= 0 && index < url.length()) {
            fileName = url.substring(index + 1);
        }
        downloadVideoAs(context,url,fileName,callback);
    }

    public void downloadVideoAs(Context context, final String url, String fileName, final VideoDownloadCallback callback) {
        // Only the application context is used, for resolving the cache path.
        Context mContext = context.getApplicationContext();
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError("url is null");
            }
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            int index = url.lastIndexOf("/");
            if (index >= 0 && index < url.length()) {
                fileName = url.substring(index + 1);
            } else {
                fileName = url;
            }
        }
        // downloadDir has no trailing separator and is used for mkdir and for pruning. subDir adds
        // the separator because UrlFileDownloader joins path and name directly.
        final String downloadDir = StorageUtils.getCachePath(mContext) + File.separator + "video";
        String subDir = downloadDir + File.separator;

        File file = new File(downloadDir);
        if (!file.exists()) {
            // mkdir creates only the final "video" level, so the cache path itself must already
            // exist.
            file.mkdir();
        }


        UrlFileDownloader urlFileDownloader = new UrlFileDownloader();
        urlFileDownloader.download(url, subDir, fileName, new DownloadCallback() {
            @Override
            public boolean onSuccess(File file) {

                if (callback != null) {
                    callback.onDownloadFinish(file);
                }

                // Pruning runs after the caller is told the file is ready. It passes that file so
                // it is spared.
                clearOldFiles(downloadDir,file);

                return true;
            }

            @Override
            public boolean shouldOverwrite(File file) {

                return false;
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onDownloadStart();
                }
            }

            @Override
            public void onProgress(long curBytes, long totalBytes) {
                if (callback != null) {
                    callback.onProgress(totalBytes, curBytes);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }
    /**
     * 临时文件超过20个则删除最旧的文件
     */
    private void clearOldFiles(String parentPath,File currFile) {
        // Nothing is deleted while the folder holds 20 entries or fewer. Above that, the entry
        // with the smallest lastModified is found, and at most one file is deleted per call. For
        // example, 22 files shrink to 21.
        File file = new File(parentPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if(files == null){
                return;
            }
            if(files.length <= 20){
                return;
            }
            File delFile = files[files.length - 1];
            for (int i = 0; i < files.length-1; i++) {
                if(delFile.lastModified() > files[i].lastModified()){
                    delFile = files[i];
                }
            }
            // If the oldest entry is the file just downloaded, nothing is deleted on this call.
            if(!delFile.equals(currFile)){
                delFile.delete();
            }
        }
    }
}
