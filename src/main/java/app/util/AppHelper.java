/*
 * Static helpers with no shared state: a JSON object to string map, a package lookup, a store-page
 * launch, text files under the app's folders, and whitespace folding.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.util2.XorCodec;

public class AppHelper {

    /**
     * 将 JSON 对象解析为字符串映射，跳过空键和与预设字符串相同的值
     */
    public static Map<String, String> parseJsonMap(String json) {
        if (TextUtils.isEmpty(json)) {
            // null or empty input gives null, as unparsable JSON does, so the return value cannot
            // tell these cases apart.
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    String value;
                    if (object.has(key)) {
                        // getString turns non-string values into text, so {"a": 1} maps "a" to
                        // "1".
                        value = object.getString(key);
                    } else {
                        value = "";
                    }
                    // Values equal to the string XorCodec builds here are left out of the map.
                    if (!TextUtils.equals(value, XorCodec.xorToString(new byte[]{}, ""))) {
                        map.put(key, value);
                    }
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error is printed and the whole map is dropped, not just the bad entry.
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only whether the package exists; NameNotFoundException means it does
            // not, and any other exception reaches the caller.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store page of packageName; the referrer is added when given.
     */
    public static void launchStoreIntent(Activity activity, String packageName, String referrer) {
        // Example: package "com.x" with referrer "a=b" gives "com.x&referrer=a%3Db"; the referrer
        // is URL-encoded so that its own & or = cannot break the query.
        String query = packageName + (TextUtils.isEmpty(referrer) ? "" : "&referrer=" + Uri.encode(referrer));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + query)));
        } catch (ActivityNotFoundException e) {
            // Used when no app handles market: links; this second start is not caught, so its
            // failure reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + query)));
        }
    }

    /**
     * Reads a text file of the app's files folder (internal) or cache folder; null when it can't be read.
     */
    public static String readFile(Context context, String name, boolean internal) {
        try {
            return new String(Files.readAllBytes(appFile(context, name, internal).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only IOException becomes null, and a missing file is one such case.
            return null;
        }
    }

    public static void writeFile(Context context, String name, String content, boolean internal) throws IOException {
        // Creates the file or overwrites all of it, as Files.write does with no options; errors go
        // to the caller.
        Files.write(appFile(context, name, internal).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private static File appFile(Context context, String name, boolean internal) {
        return new File(internal ? context.getFilesDir() : context.getCacheDir(), name);
    }

    /**
     * Trims text and turns each run of white space into one space; "" for null.
     */
    public static String collapseSpaces(String text) {
        // Example: "  a \t\n  b " becomes "a b".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
