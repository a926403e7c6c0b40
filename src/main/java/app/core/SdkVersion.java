package app.core;

public final class SdkVersion {

    public static boolean isAtLeastApi19() {
        return android.os.Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isAtLeastApi16() {
        return android.os.Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isAtLeastApi14() {
        return android.os.Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isAtLeastApi13() {
        return android.os.Build.VERSION.SDK_INT >= 13;
    }

    public static boolean isAtLeastApi11() {
        return android.os.Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isAtLeastApi9() {
        return android.os.Build.VERSION.SDK_INT >= 9;
    }

    public static boolean isAtLeastApi8() {
        return android.os.Build.VERSION.SDK_INT >= 8;
    }

    public static boolean isAtLeastApi7() {
        return android.os.Build.VERSION.SDK_INT >= 7;
    }

    public static boolean isAtLeastApi21() {
        return android.os.Build.VERSION.SDK_INT >= 21;
    }
}
