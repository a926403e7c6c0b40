package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.util2.XorCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vibrations {
    private static Vibrator vibrator;

    public static void cancelVibration(Context context) {
        try {
            Vibrations.getVibrator(context).cancel();
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    public static void vibrate(Context context, long l, int n) {
        try {
            Vibrator vibrator = Vibrations.getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(l, n == -1 ? -1 : n));
                } else {
                    vibrator.vibrate(l);
                }
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    public static void vibrate(Context context, long l) {
        Vibrations.vibrate(context, l, -1);
    }

    public static void vibrateFromJson(Context context, String string, int n) {
        try {
            JSONObject jSONObject = new JSONObject(string);
            JSONArray jSONArray = jSONObject.getJSONArray(XorCodec.xorToString(new byte[]{73, 3, 17, 17, 93, 23, 87}, ""));
            long[] lArray = new long[jSONArray.length()];
            for (int i = 0; i < jSONArray.length(); ++i) {
                lArray[i] = jSONArray.getLong(i);
            }
            Vibrations.vibrate(context, lArray, n);
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }

    private static Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator)context.getApplicationContext().getSystemService(XorCodec.xorToString(new byte[]{}, ""));
        }
        return vibrator;
    }

    public static void vibrate(Context context, long[] lArray) {
        Vibrations.vibrate(context, lArray, -1);
    }

    public static void vibrate(Context context, int[] nArray, int n) {
        if (nArray != null && nArray.length > 0) {
            long[] lArray = new long[nArray.length];
            for (int i = 0; i < nArray.length; ++i) {
                lArray[i] = nArray[i];
            }
            Vibrations.vibrate(context, lArray, n);
        }
    }

    public static void vibrate(Context context, long[] lArray, int n) {
        try {
            Vibrator vibrator = Vibrations.getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createWaveform(lArray, n));
                    return;
                }
                vibrator.vibrate(lArray, n);
                return;
            }
            return;
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    public static void vibrate(Context context, long[] lArray, int[] nArray, int n) {
        try {
            Vibrator vibrator = Vibrations.getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createWaveform(lArray, nArray, n == -1 ? -1 : n));
                } else {
                    vibrator.vibrate(lArray, n);
                }
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
    }
}
