/*
 * Runnable that plays a vibration pattern given as a JSON string, with its repeat value, through
 * Vibrations.vibrateFromJson and the application context.
 */
package ads.bridge;

import app.android.AppRuntime;
import app.util.Vibrations;

class VibrateWaveformTask implements Runnable {
    final String pattern;
    final int repeat;

    VibrateWaveformTask(String pattern, int repeat) {
        this.pattern = pattern;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        Vibrations.vibrateFromJson(AppRuntime.getContext(), pattern, repeat);
    }
}
