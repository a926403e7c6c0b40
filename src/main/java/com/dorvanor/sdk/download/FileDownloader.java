package com.dorvanor.sdk.download;

import androidx.annotation.NonNull;

/**
 * This interface provides a set of method to support downloading a file from
 * a web server.
 */
public interface FileDownloader {

    /**
     * UrlFileDownloader concatenates filePath and fileName, so filePath must end with a separator.
     */
    void download(@NonNull String fileUrl, @NonNull String filePath, @NonNull String fileName,@NonNull DownloadCallback downloadCallback);
}
