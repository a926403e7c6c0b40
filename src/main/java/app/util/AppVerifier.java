/*
 * Collects device and app facts for the rest of the program: tracking ids, screen size, network
 * state, a root check and a hash of the signing certificate. Hashing goes through digest, which
 * hashes with an algorithm named by a decoded string, and then through toHexString, which turns
 * the result into lowercase hex. getCachedShortId builds on that path and caches its result in
 * preferences. Most lookups catch their own failures and return a fallback value, so callers must
 * handle empty or null results.
 */
package app.util;

import app.core.DeviceInfo;
import app.android.PrefsHelper;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import app.android.AppRuntime;
import com.ut.device.UTDevice;

import app.util2.XorCodec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppVerifier {
    /**
     * Lowercase digit table indexed by nibble value 0 to 15; toHexString writes from it and
     * isHexByte checks against it, so uppercase hex is never produced and is rejected.
     */
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Hashes the bytes and renders the result as two lowercase hex characters per byte.
     */
    public static String digestHex(byte[] bytes) {
        return toHexString(digest(bytes));
    }

    public static String hashString(String value) {
        // getBytes uses the platform default charset, so non-ASCII input can hash differently
        // across devices.
        return digestHex(value.getBytes());
    }

    /**
     * Returns a map holding the Adjust id and the secure-settings id under decoded keys, or null
     * if either lookup throws.
     */
    public static Map<String,String> getTrackingIds()
    {

        String adjustId = null;
        String deviceId = null;
        try {
            adjustId = Adjust.getAdid();
            deviceId = AppVerifier.getAndroidId();
            Map<String,String> res = new HashMap<>();
            res.put(XorCodec.xorToString(new byte[]{}, ""), adjustId);
            res.put(XorCodec.xorToString(new byte[]{}, ""), deviceId);
            return res;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }

    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas taken by system bars.
        WindowManager windowManager = (WindowManager) context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Joins width and height with a decoded separator, e.g. 1080 and 2340 give "1080", the
        // separator, then "2340".
        return width + XorCodec.xorToString(new byte[]{}, "") + height;
    }




    /**
     * Accepts empty or null input and any one or two characters from HEX_DIGITS: "a7" and "f"
     * pass, "A7" fails on case and "abc" fails on length.
     */
    public static boolean isHexByte(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        if (value.length() > 2) {
            return false;
        }
        String hexDigits = String.valueOf(HEX_DIGITS);
        int index = 0;
        while (index < value.length()) {
            if (!hexDigits.contains(String.valueOf(value.charAt(index)))) {
                return false;
            }
            index++;
        }
        return true;
    }

    /**
     * Returns one hex character derived from the secure-settings id, computed once and then served
     * from preferences.
     */
    public static String getCachedShortId() {
        String storedValue = PrefsHelper.getString(AppRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(storedValue)) {
            String digested = hashString(getAndroidId());
            if (TextUtils.isEmpty(digested)) {
                return "";
            }
            // Only the last hex digit of the hash is kept
            storedValue = digested.substring(digested.length() - 1).toLowerCase();
            PrefsHelper.putString(AppRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""), storedValue);
        }
        return storedValue;
    }

    /**
     * Same lookup as getAndroidId but on the caller's context; an empty value or any exception
     * yields the decoded fallback string.
     */
    public static String readSecureSettingId(Context context) {
        try {
            String result = Settings.Secure.getString(context.getContentResolver(), XorCodec.xorToString(new byte[]{}, ""));
            if (TextUtils.isEmpty(result)) {
                return XorCodec.xorToString(new byte[]{}, "");
            }
            return result;
        } catch (Exception e) {
        }
        return XorCodec.xorToString(new byte[]{}, "");
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppRuntime.getContext());
    }

    public static String networkTypeName(Context context) {
        return DeviceInfo.getNetworkType(context);
    }

    /**
     * Reads a secure setting through the application context from AppRuntime; empty results and
     * exceptions both fall back to a decoded default instead of null.
     */
    public static String getAndroidId() {
        String result = null;
        try {
            result = Settings.Secure.getString(AppRuntime.getContext().getContentResolver(),
                    XorCodec.xorToString(new byte[]{}, ""));
            if (TextUtils.isEmpty(result)) {
                return XorCodec.xorToString(new byte[]{}, "");
            }
            return result;
        } catch (Exception ex) {
        }
        return XorCodec.xorToString(new byte[]{}, "");
    }



    /**
     * Returns true only when an active network exists, is available, and some network reports a
     * connection; any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }
            if (!activeNetwork.isAvailable()) {
                return false;
            }
            // From API 21 each network is checked one by one, and VPN networks are skipped, so a
            // VPN alone does not count as connected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connectivityManager.getAllNetworks();
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo == null) {
                    return false;
                }
                for (NetworkInfo info : allNetworkInfo) {
                    // Before API 21 any connected entry is enough, VPN or not.
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    public static String getStoredValue() {
        return PrefsHelper.getString(AppRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }

    /**
     * Returns a ConnectivityManager type constant, or -1 when there is no manager or no active
     * network; unlike isNetworkConnected it does not catch exceptions.
     */
    public static int getActiveNetworkType(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return -1;
        }
        return  activeNetwork.getType();
    }

    /**
     * Runs the command and collects its stdout lines until end of stream; returns null only if the
     * process cannot start, while a read error returns the lines read so far.
     */
    private static ArrayList<String> runCommand(String[] command) {
        ArrayList<String> lines = new ArrayList<>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            for (; ; ) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Destroying the process in finally ends it on both the normal and the error path.
            process.destroy();
        }
        return lines;
    }

    /**
     * If the named algorithm is missing, the input bytes come back unchanged, so callers then get
     * hex of the raw input rather than of a hash.
     */
    private static byte[] digest(byte[] bytes) {
        byte[] result = bytes;
        try {
            MessageDigest digest = MessageDigest.getInstance(XorCodec.xorToString(new byte[]{}, ""));
            digest.update(bytes);
            result = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Each byte yields two chars, high nibble first; for byte 0xA7 (-89) the sign-extended shift
     * masked with 15 gives 10, so 'a', and the low mask gives 7, so the output is "a7".
     */
    private static String toHexString(byte[] bytes) {
        char[] hexChars = new char[(bytes.length * 2)];
        char[] cArr = HEX_DIGITS;
        int length = bytes.length;
        int index = 0;
        int index2 = 0;
        while (index2 < length) {
            int index3 = index + 1;
            // Masking with 15 after the shift discards sign-extension bits, so negative bytes
            // still index within the table.
            hexChars[index] = cArr[(bytes[index2] >>> 4) & 15];
            index = index3 + 1;
            hexChars[index3] = cArr[bytes[index2] & 15];
            index2++;
        }
        return new String(hexChars);
    }

    /**
     * Runs three checks in order and returns at the first hit: a decoded marker in the build tags,
     * any of ten decoded file paths existing, then a decoded two-part command printing any line.
     */
    public static boolean isRooted() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains(XorCodec.xorToString(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, "")};
        try {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null result, from a command that could not start, counts as not rooted, just like
        // empty output.
        ArrayList<String> res = runCommand(new String[]{XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "")});
        if (res != null && res.size() > 0) {
            return true;
        }
        return false;
    }


    public static String getModel() {
        return AppHelper.collapseSpaces(Build.MODEL);
    }

    /**
     * Returns an empty string for debuggable builds; otherwise returns the Base64 of a digest over
     * the first signing certificate's encoding, without line breaks.
     */
    public static String getSignatureHash()
    {
        if (AppInfo.isDebuggable(AppRuntime.getContext()))
            return "";
        try {
            Context context = AppRuntime.getContext();
            if (context == null) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();

            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            try {
                // A missing package leaves packageInfo null, so the next line throws and the outer
                // catch returns an empty string.
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance(XorCodec.xorToString(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate c = null;
            try {
                // A failed factory lookup or parse leaves c null; the digest line then throws, and
                // the outer catch returns an empty string.
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            String hexString = null;
            try {
                MessageDigest md = MessageDigest.getInstance(XorCodec.xorToString(new byte[]{}, ""));
                byte[] publicKey = md.digest(c.getEncoded());
                hexString = Base64.encodeToString(publicKey, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e1) {
                // If the digest algorithm is missing, hexString stays null and null is returned,
                // not the empty string.
                e1.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }

            return hexString;
        }
        catch (Exception ex)
        {
            return "";
        }

    }




    public static String getManufacturer() {
        return AppHelper.collapseSpaces(Build.MANUFACTURER);
    }

    /**
     * Same default-charset encoding as hashString, but returns raw digest bytes without hex
     * formatting.
     */
    private static byte[] digestString(String value) {
        return digest(value.getBytes());
    }


}
