// Stand-in for the BD Advance ad SDK's download record (com.dorvanor.sdk is not served): the app
// being downloaded and its DownloadManager id (-1 while none is known).
package com.dorvanor.sdk.ad;

public class AppDownloadInfo {
    private String url;
    private String appName;
    private String versionName;
    private String packageName;
    private String iconUrl;
    private long downloadId = -1;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
