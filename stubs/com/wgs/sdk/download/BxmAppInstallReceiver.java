// Stand-in for the BD Advance ad SDK's install receiver (com.wgs.sdk is not served): listens for
// installed packages and logs the one that the downloaded ad's app installed.
package com.wgs.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dorvanor.sdk.ad.AdData;
import com.dorvanor.sdk.download.AppDownloader;

public class BxmAppInstallReceiver extends BroadcastReceiver {
    private final AdData adData;

    public BxmAppInstallReceiver(AppDownloader downloader, AdData adData) {
        this.adData = adData;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (adData != null && intent.getData() != null
                && intent.getData().getSchemeSpecificPart().equals(adData.getPackageName())) {
            Log.v("BxmAppInstallReceiver", "installed " + adData.getPackageName());
        }
    }
}
