/*
 * Collects device and app facts for reporting: screen size, the Android ID, network state and
 * type, a rooted-device check, model and manufacturer names, and a Base64 hash of the app's
 * signing certificate. Every method is static and reads platform state on each call without
 * caching anything. Service names, paths, algorithm names and fallback strings are produced at run
 * time by XorCodec.xorToString. Failures mostly turn into a fallback string, false or -1 rather
 * than an exception, though getAppSignature can also return null.
 */
package app.events2;

import app.util.AppHelper;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import app.util2.XorCodec;

class DeviceInfo {


    DeviceInfo() {
    }

    /**
     * Uses getRealMetrics, so the size is the full display without decorations subtracted, joined
     * as width, decoded separator, height, e.g. 1080, separator, 2400.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(XorCodec.xorToString(new byte[]{}, ""))).getDefaultDisplay().getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        return widthPixels + XorCodec.xorToString(new byte[]{}, "") + heightPixels;
    }

    /**
     * Falls back to a decoded default when the setting is null or empty, and also when reading it
     * throws.
     */
    public static String getAndroidId(Context context) {
        try {
            String value = Settings.Secure.getString(context.getContentResolver(), XorCodec.xorToString(new byte[]{}, ""));
            return TextUtils.isEmpty(value) ? XorCodec.xorToString(new byte[]{}, "") : value;
        } catch (Exception unused) {
            return XorCodec.xorToString(new byte[]{}, "");
        }
    }

    /**
     * Delegates to app.core.DeviceInfo, not to this class's int-returning getNetworkType.
     */
    public static String getNetworkName(Context context) {
        return app.core.DeviceInfo.getNetworkType(context);
    }


    /**
     * Needs an available active network first. On Lollipop and later it then needs some network
     * whose type is not 17 to be in CONNECTED state; on older releases any network reported
     * connected is enough.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        if (!activeNetworkInfo.isAvailable()) {
            return false;
        }
        // The version check keeps getAllNetworks, added in Lollipop, off older releases, which
        // read the getAllNetworkInfo array instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            for (Network network : allNetworks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() != 17 && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo == null) {
            return false;
        }
        for (NetworkInfo networkInfo2 : allNetworkInfo) {
            if (networkInfo2.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the active network's ConnectivityManager type constant, or -1 when the service or an
     * active network is missing.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return -1;
        }
        return activeNetworkInfo.getType();
    }

    /**
     * Runs the command, collects stdout line by line and destroys the process once reading stops.
     * A read error returns the lines read so far, and null comes back only when starting the
     * process throws.
     */
    private static ArrayList<String> runCommand(String[] commands) {
        try {
            Process process = Runtime.getRuntime().exec(commands);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            ArrayList<String> arrayList = new ArrayList<>();

            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        return arrayList;
                    }
                    arrayList.add(readLine);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return arrayList;
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true at the first of three signs: build tags containing a decoded marker, any of ten
     * decoded paths existing, or the decoded two-part command printing at least one line. A null
     * result from runCommand counts as not rooted.
     */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains(XorCodec.xorToString(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "")};
        try {
            // An exception here ends the path scan but still lets the command check run.
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> output = runCommand(new String[]{XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "")});
        return output != null && output.size() > 0;
    }

    /**
     * Same lookup as getAndroidId(Context), but the context comes from AppContext; a null context
     * throws inside the try and yields the fallback.
     */
    public static String getAndroidId() {
        try {
            String value = Settings.Secure.getString(AppContext.getContext().getContentResolver(), XorCodec.xorToString(new byte[]{}, ""));
            return TextUtils.isEmpty(value) ? XorCodec.xorToString(new byte[]{}, "") : value;
        } catch (Exception unused) {
            return XorCodec.xorToString(new byte[]{}, "");
        }
    }

    public static String getDeviceModel() {
        return AppHelper.collapseSpaces(Build.MODEL);
    }

    /**
     * Returns an empty string for debuggable builds or when no context is available. Otherwise it
     * hashes the DER encoding of the first signer certificate with the decoded digest algorithm
     * and Base64-encodes it with flag 2, which omits line wraps.
     */
    public static String getAppSignature() {
        if (AppContext.getContext() != null && AppInfo.isDebuggable(AppContext.getContext())) {
            return "";
        }
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            // A failed lookup leaves packageInfo null, so the next line throws and the outer catch
            // returns an empty string; a missing factory or certificate takes the same path.
            try {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            byte[] byteArray = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
            CertificateFactory certificateFactory = null;
            try {
                certificateFactory = CertificateFactory.getInstance(XorCodec.xorToString(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate x509Certificate = null;
            try {
                x509Certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            try {
                // Only these two errors yield null; any other failure reaches the outer catch and
                // yields an empty string.
                return Base64.encodeToString(MessageDigest.getInstance(XorCodec.xorToString(new byte[]{}, "")).digest(x509Certificate.getEncoded()), 2);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception unused) {
            return "";
        }
    }

    public static String getDeviceManufacturer() {
        return AppHelper.collapseSpaces(Build.MANUFACTURER);
    }

}
