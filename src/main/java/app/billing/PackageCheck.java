/*
 * Holds four public string constants and a check that compares the running app's package name
 * against two fixed strings, each built through XorCodec.xorToString.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import app.util2.XorCodec;

public final class PackageCheck {
    public static final String keyB = XorCodec.xorToString(new byte[]{
    }, "");
    public static final String keyC = XorCodec.xorToString(new byte[]{
    }, "");
    public static final String keyD = XorCodec.xorToString(new byte[]{
    }, "");
    public static final String keyE = XorCodec.xorToString(new byte[]{
    }, "");

    // True when the app runs under one of the two expected package names
    public static boolean isValidPackage(Context context) {
        // TextUtils.equals treats two nulls as equal, and the first match returns true at once;
        // only falling through both tests returns false.
        if (TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), context.getPackageName())) {
            return true;
        }
        if (TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), context.getPackageName())) {
            return true;
        }
        return false;
    }
}
