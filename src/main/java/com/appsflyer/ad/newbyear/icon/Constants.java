/*
 * Declares public string constants for the package. Each value is built once, when the class is
 * first initialised, by passing a byte array and a key string to XorCodec.xorToString, so the
 * readable text exists only at run time.
 */
package com.appsflyer.ad.newbyear.icon;

import app.util2.XorCodec;

public class Constants {
    public static final String IMPRESSION = XorCodec.xorToString(new byte[]{}, "");
    public static final String CLICK = XorCodec.xorToString(new byte[]{}, "");
    public static final String REWARDED = XorCodec.xorToString(new byte[]{}, "");
    public static final String REWARDED_CLICK = XorCodec.xorToString(new byte[]{}, "");
    public static final String EMPTY = XorCodec.xorToString(new byte[]{}, "");
    public static final String STORE = XorCodec.xorToString(new byte[]{}, "");
    public static final String URL = XorCodec.xorToString(new byte[]{}, "");
    public static final String BOX = XorCodec.xorToString(new byte[]{}, "");
    public static final String APPLUCK = XorCodec.xorToString(new byte[]{}, "");
}
