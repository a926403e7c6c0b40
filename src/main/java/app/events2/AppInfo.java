/*
 * Static helpers that read facts about the running app and device: the debuggable flag,
 * default-locale language, package info, version code and name, the installed APK's zip comment,
 * package name and OS release. Each method works only from the Context passed in or from Build and
 * Locale, with no shared state.
 */
package app.events2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import app.util2.XorCodec;

class AppInfo {

    /**
     * Checks if the app is debuggable.
     *
     * @return <code>true</code> if the apk has the android:debuggable="true" flag set and <code>false</code> if not.
     */
    public static boolean isDebuggable(Context context) {
        // FLAG_DEBUGGABLE is a single bit, so any nonzero AND result means the flag is set.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        PackageManager manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    public static int getVersionCode(Context context) {
        int res = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The version code goes to a string and is parsed back as an int. A null package
                // info or a value beyond int range throws, and the empty catch leaves res at 0.
                res = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
            } else {
                res = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
            }
        } catch (Exception e) {
        }
        return res;
    }

    public static String getApkComment(Context context) {
        File apkFile = new File(context.getPackageCodePath());
        String comment = XorCodec.xorToString(new byte[]{}, "");
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // try-with-resources closes the ZipFile. getComment returns the archive comment,
                // or null if there is none. Before KitKat the initial value is returned unchanged.
                try (ZipFile zipfile = new ZipFile(apkFile)) {
                    comment = zipfile.getComment();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return comment;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
