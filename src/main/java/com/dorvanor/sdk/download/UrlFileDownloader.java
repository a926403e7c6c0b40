/*
 * Copies a URL's bytes to a local file on an AsyncTask. onPreExecute reports start and
 * doInBackground streams the body while publishing running totals. onProgressUpdate and
 * onPostExecute then forward those totals and the final result to the DownloadCallback. The target
 * file travels from the background step to onPostExecute through the outputFile field. Each
 * download call therefore reassigns the state that instance reports on success.
 */
package com.dorvanor.sdk.download;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.dorvanor.sdk.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a file from a URL on a background task.
 */
public class UrlFileDownloader implements FileDownloader {

    public static final String TAG = "UPDATE_APP_HTTP_UTIL";
    /**
     * Assigned in doInBackground and read in onPostExecute. onSuccess runs only when
     * doInBackground returned true, and by then this has already been set.
     */
    public File outputFile;

    @Override
    public void download(@NonNull final String apkUrl, @NonNull final String filePath, @NonNull final String fileName,@NonNull final DownloadCallback callback) {
        new AsyncTask<String, Long, Boolean>() {
            @Override
            public Boolean doInBackground(String... params) {
                String fileUrl = apkUrl;
                try {
                    URL url = new URL(fileUrl);
                    URLConnection conn = url.openConnection();
                    InputStream inStream = conn.getInputStream();
                    // getContentLength returns -1 when the server sends no length, or when the
                    // length does not fit in an int. In that case no existing file can match the
                    // size check below, so the file is fetched again.
                    long totalSize = conn.getContentLength();

                    // The path and name are joined without a separator, so filePath must already
                    // end with one, for example "/cache/video/" plus "a.mp4".
                    outputFile = new File(filePath+fileName);
                    //文件已存在且大小一致时直接返回
                    if(outputFile.exists() && outputFile.length() == totalSize){
                        inStream.close();
                        return true;
                    }
                    long updateTotalSize = 0;
                    byte[] buffer = new byte[5 * 1024 * 1024];
                    // Opening the stream truncates any existing file of a different size before
                    // the new bytes are written.
                    OutputStream output = new FileOutputStream(outputFile);
                    int writtenSize = 0;

                    while ((writtenSize = inStream.read(buffer)) != -1) {
                        output.write(buffer, 0, writtenSize);
                        updateTotalSize += writtenSize;
                        // Publishes (bytes so far, total). onProgressUpdate maps these to
                        // callback.onProgress(cur, total) in that order.
                        publishProgress(updateTotalSize, totalSize);
                    }
                    inStream.close();
                    output.close();
                } catch (Exception e) {
                    LogUtils.log(e);
                    return false;
                }
                return true;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                try {
                    if (callback != null) {
                        callback.onStart();
                    }
                }catch (Exception e){
                    LogUtils.log(e);
                }
            }

            @Override
            public void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);
                if (values != null && values.length > 0 && callback != null) {
                    callback.onProgress(values[0], values[1]);
                }
            }

            @Override
            public void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // onSuccess fires only when doInBackground returned true, onError otherwise.
                if (result && callback != null) {
                    callback.onSuccess(outputFile);
                } else if (callback != null) {
                    callback.onError("Download failed: " + apkUrl);
                }
            }
        }.execute();
    }
}
