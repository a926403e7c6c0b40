/*
 * Static helpers that read facts about the running app and device: the debug flag, locale
 * language, package metadata, the installed APK's zip comment, an app identifier and the OS
 * release. Each call queries the Context or platform afresh and keeps no state. getVersionCode and
 * getVersionName both go through getPackageInfo.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.appsflyer.FeatureSwitches;

import app.util2.XorCodec;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

public class AppInfo {
    public static boolean isDebuggable(Context context) {
        return 0 != (context.getApplicationInfo().flags & 2);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        // Stays null when the package manager cannot find this package name; the exception is only
        // printed.
        return packageInfo;
    }

    public static int getVersionCode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The long version code is turned into text and parsed back to an int, so 42L becomes
            // "42" and then 42.
            return Integer.parseInt(String.valueOf(AppInfo.getPackageInfo(context).getLongVersionCode()));
        }
        return Integer.parseInt(String.valueOf(AppInfo.getPackageInfo(context).versionCode));
    }

    public static String getApkComment(Context context) {
        // The package code path is the installed APK, which is opened as a zip archive to read its
        // archive-level comment.
        File file = new File(context.getPackageCodePath());
        try {
            // Below KitKat, or when opening or reading the archive throws, control falls through
            // to the fallback value below; try-with-resources closes the archive on both the
            // normal and the error path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try (ZipFile zipFile = new ZipFile(file)) {
                    return zipFile.getComment();
                }
            }
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return XorCodec.xorToString(new byte[]{}, "");
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = AppInfo.getPackageInfo(context);
        return packageInfo.versionName;
    }

    public static String getAppId(Context context) {
        // With the feature switch on, the AppConfig singleton's push token is returned as the app
        // id instead of the package name.
        if (FeatureSwitches.configAppIdEnabled(context)) {
            return app.config.AppConfig.getInstance().getPushToken();
        }
        return context.getPackageName();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
