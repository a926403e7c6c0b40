/*
 * Static helpers that collect device, locale, network and app facts as strings and numbers for
 * reporting. Many of them read the current activity from ActivityHolder, so setActivity must have
 * run first. getLocale turns a failure there into null, and the locale-based getters then return
 * empty strings, while getDensity, getDeviceId and getProcessUid do not catch it. getNetworkFlags
 * combines the proxy and interface checks into one list string.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {
    public static String getSignatureSha1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Hashes the first signing certificate with SHA-1 and writes two uppercase hex digits
            // per byte, e.g. 0x0A becomes "0A" thanks to the zero pad; missing signatures or a
            // failed lookup give "".
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                byte[] sig = packageInfo.signatures[0].toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                byte[] digest = messageDigest.digest(sig);
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    String appendString = Integer.toHexString(0xFF & digest[i]).toUpperCase(Locale.US);
                    if (appendString.length() == 1) hexString.append("0");
                    hexString.append(appendString);
                }
                String signSha1 = hexString.toString();
                return signSha1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public DeviceInfo() {
    }

    private static int hasProxy(Context context) {
        String host;
        int port;

        // On API 14 and above the JVM proxy properties are read; an absent port becomes -1, so a
        // host with no port gives 0, and a host with port 8080 gives 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");

            String sPort = System.getProperty("http.proxyPort");
            port = Integer.parseInt(sPort != null ? sPort : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        return !TextUtils.isEmpty(host) && port != -1 ? 1 : 0;
    }

    public static int hasActiveInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                List<NetworkInterface> interfaceList = Collections.list(interfaces);

                for (NetworkInterface networkInterface : interfaceList) {
                    // An interface counts only when it is up, has at least one address and its
                    // name equals one of the listed literals; the first match returns 1, and any
                    // exception yields 0.
                    if (networkInterface.isUp() && !networkInterface.getInterfaceAddresses().isEmpty() &&
                            ("".equals(networkInterface.getName()) || "".equals(networkInterface.getName()))
                    ) {
                        return 1;
                    }
                }
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
        return 0;
    }

    public static String getNetworkFlags() {
        Context ctx = ActivityHolder.getActivity();
        ArrayList flag = new ArrayList();
        if (hasProxy(ctx) == 1) {

            flag.add("Proxy");
        }
        if (hasActiveInterface() == 1) {
            flag.add("");
        }
        // The list always gets at least one entry; a lone empty string prints as "[]", while proxy
        // alone prints "[Proxy]".
        if (flag.size() < 1) {
            flag.add("");
        }
        return flag.toString();
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getCountry() {
        if (getLocale() != null) return getLocale().getCountry();
        return "";
    }

    public static String getLocaleString() {
        if (getLocale() != null) return getLocale().toString();
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getCurrencyCode() {
        // The null check is on the configuration locale, but the currency comes from
        // Locale.getDefault(), which must have a non-empty country for Currency.getInstance to
        // accept it.
        if (getLocale() != null && !Locale.getDefault().getCountry().isEmpty()) return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        else return "";
    }

    public static String getScreenSize(Context context)
    {
        int width=0;
        int height=0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;

        // On API 14 to 16 the raw size is read by reflection, and from API 17 getRealSize is used;
        // on failure the metrics values stay, giving e.g. "1080,2340".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(
                        display);
                height = (Integer) Display.class.getMethod("getRawHeight")
                        .invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class)
                        .invoke(display, realSize);
                width = realSize.x;
                height = realSize.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return width+","+height;
    }

    public static String getCurrencySymbol() {
        if (getLocale() != null) return Currency.getInstance(Locale.getDefault()).getSymbol();
        else return "";
    }

    public static Locale getLocale() {
        try {
            Configuration configuration = ActivityHolder.getActivity().getResources().getConfiguration();
            // From API 24 the first entry of the locale list is used; any failure, including no
            // activity, returns null.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
        } catch (Exception e) {

        }

        return null;
    }

    public static String getLocaleId() {
        if (getLocale() != null) return getLocale().toString();
        else return "";
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeInfo = connectMgr.getActiveNetworkInfo();
        if ((activeInfo != null) && (activeInfo.isConnected())) {
            // Types 0 and 1 are the mobile and Wi-Fi constants; any other connected type, such as
            // ethernet, also reports "NONE".
            switch (activeInfo.getType()) {
                case 0:
                    return "MOBILE";
                case 1:
                    return "WIFI";
            }
            return "NONE";
        }

        return "NONE";
    }

    public static String getLanguage() {
        if (getLocale() != null) return getLocale().getLanguage();
        else return "";
    }

    public static DisplayMetrics getDensity() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ActivityHolder.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Gives the short standard-time name, e.g. "PST" or "GMT+08:00", ignoring daylight saving.
        return timeZone.getDisplayName(false, TimeZone.SHORT);
    }

    public static String getDeviceId() {
        // Also caches the id in ActivityHolder.deviceId as a side effect.
        ActivityHolder.deviceId = Settings.Secure.getString(ActivityHolder.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        return ActivityHolder.deviceId;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int isRoot() {
        int bool = 0;
        try {
            // Returns 1 when an su binary exists at either of the two paths, otherwise 0.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                return bool;
            }
            bool = 1;
        } catch (Exception e) {
        }
        return bool;
    }

    public static String getProcessUid() {
        ActivityManager activityManager = (ActivityManager) ActivityHolder.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationInfo applicationInfo = ActivityHolder.getActivity().getApplicationInfo();
        // Finds the running process whose name matches this app's process name and returns its
        // uid, or "" when none matches.
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.processName != null && process.processName.equals(applicationInfo.processName))
                return String.valueOf(process.uid);
        }
        return "";
    }

    public static int dpToPx(float pdValue) {
        float dm = getDensity().density;
        // Adding 0.49 before truncating almost rounds to nearest, but exact halves go down: 3dp at
        // density 1.5 gives 4.99, so 4; 10dp at 2.06 gives 21.09, so 21.
        return (int) (pdValue * dm + 0.49f);
    }

    public static String getBundleId(Context context) {
        // Returns the same constant whatever context is passed.
        return "com.example.game";
    }

    public static String getAppChannel(Context context) {
        // Always returns an empty string.
        String channel = "";
        return channel;
    }
}
