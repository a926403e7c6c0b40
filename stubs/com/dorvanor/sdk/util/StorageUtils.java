// Stand-in for the BD Advance ad SDK's storage helper (com.dorvanor.sdk is not served): the app's
// external cache folder, or its internal one when there is no external storage.
package com.dorvanor.sdk.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
