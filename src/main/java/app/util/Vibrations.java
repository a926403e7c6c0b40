/*
 * Static helpers that drive the device vibrator for a single pulse, a timing pattern, or a pattern
 * with amplitudes. All paths reach one lazily cached Vibrator and do nothing when it is missing or
 * reports no vibrator hardware. They use VibrationEffect on API 26 and up and the older vibrate
 * calls below that. Exceptions from the vibrator are swallowed, so callers get no signal on
 * failure.
 */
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
    /**
     * Cached from the application context on first use and reused by every later call.
     */
    private static Vibrator vibrator;

    public static void cancelVibration(Context context) {
        try {
            Vibrations.getVibrator(context).cancel();
        }
        catch (Exception ignored) {
        }
    }

    public static void vibrate(Context context, long milliseconds, int amplitude) {
        try {
            Vibrator vibrator = Vibrations.getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The legacy call takes only a duration, so the amplitude has no effect below
                    // API 26.
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
                } else {
                    vibrator.vibrate(milliseconds);
                }
            }
        }
        catch (Exception ignored) {
        }
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrations.vibrate(context, milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void vibrateFromJson(Context context, String json, int repeat) {
        try {
            JSONObject config = new JSONObject(json);
            JSONArray timings = config.getJSONArray(XorCodec.xorToString(new byte[]{73, 3, 17, 17, 93, 23, 87}, ""));
            // Each array element becomes one timing in milliseconds, and timings alternate off and
            // on, so [0, 200, 100, 300] waits 0, vibrates 200, pauses 100 and vibrates 300.
            long[] pattern = new long[timings.length()];
            for (int i = 0; i < timings.length(); ++i) {
                pattern[i] = timings.getLong(i);
            }
            // Unparsable JSON, a missing key or a non-numeric entry raises JSONException, which is
            // printed, and nothing vibrates.
            Vibrations.vibrate(context, pattern, repeat);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator)context.getApplicationContext().getSystemService(XorCodec.xorToString(new byte[]{}, ""));
        }
        return vibrator;
    }

    public static void vibrate(Context context, long[] pattern) {
        // A repeat index of -1 plays the pattern once without looping.
        Vibrations.vibrate(context, pattern, -1);
    }

    public static void vibrate(Context context, int[] pattern, int repeat) {
        // A null or empty array makes no vibrator call; otherwise each int timing is widened to
        // long.
        if (pattern != null && pattern.length > 0) {
            long[] timings = new long[pattern.length];
            for (int i = 0; i < pattern.length; ++i) {
                timings[i] = pattern[i];
            }
            Vibrations.vibrate(context, timings, repeat);
        }
    }

    public static void vibrate(Context context, long[] pattern, int repeat) {
        try {
            Vibrator vibrator = Vibrations.getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // repeat is the index where playback loops back, so pattern {0, 200, 100} with
                    // repeat 1 repeats the 200 and 100 steps until cancelled.
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
                    return;
                }
                vibrator.vibrate(pattern, repeat);
                return;
            }
            return;
        }
        catch (Exception ignored) {
        }
    }

    public static void vibrate(Context context, long[] timings, int[] amplitudes, int repeat) {
        try {
            Vibrator vibrator = Vibrations.getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, repeat));
                } else {
                    // Before API 26 the amplitudes array is not used, and only the timings play.
                    vibrator.vibrate(timings, repeat);
                }
            }
        }
        catch (Exception ignored) {
        }
    }
}
