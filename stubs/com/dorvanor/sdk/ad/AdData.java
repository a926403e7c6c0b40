// Stand-in for the BD Advance ad SDK's ad record (com.dorvanor.sdk is not served): the fields of
// one app-download ad as the SDK hands it over.
package com.dorvanor.sdk.ad;

import java.util.List;
import java.util.Map;

public class AdData {
    public String downloadUrl;
    public AppDownloadInfo downloadInfo;
    public String appName;
    public String packageName;
    public String iconUrl;
    public String deepLink;
    public List<String> reportUrls;
    public Map<String, String> reportParams;
    public InstallPolicy installPolicy;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AppDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public List<String> getReportUrls() {
        return reportUrls;
    }

    public Map<String, String> getReportParams() {
        return reportParams;
    }

    public InstallPolicy getInstallPolicy() {
        return installPolicy;
    }
}
