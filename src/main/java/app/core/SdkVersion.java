/*
 * Tells whether the running Android release is at or above a given API level by comparing
 * Build.VERSION.SDK_INT with the matching version code. Each check reads the value afresh, with no
 * cached or shared state.
 */
package app.core;

public final class SdkVersion {

    public static boolean isAtLeastApi19() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastApi16() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isAtLeastApi14() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isAtLeastApi13() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    /**
     * ThreadUtils.getAsyncTaskExecutor uses this check to choose between AsyncTask's public pool
     * and reading its private executor field.
     */
    public static boolean isAtLeastApi11() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isAtLeastApi9() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isAtLeastApi8() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO;
    }

    public static boolean isAtLeastApi7() {
        // ECLAIR_MR1 is API 7, just as HONEYCOMB_MR2 above is API 13, which matches the method
        // names.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR_MR1;
    }

    public static boolean isAtLeastApi21() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }
}
