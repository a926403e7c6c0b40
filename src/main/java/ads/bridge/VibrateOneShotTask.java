/*
 * Runnable that vibrates once through Vibrations.vibrate for the stored duration in milliseconds
 * and amplitude, using the application context fetched when it runs.
 */
package ads.bridge;

import app.android.AppRuntime;
import app.util.Vibrations;

class VibrateOneShotTask implements Runnable {
    final int milliseconds;
    final int amplitude;

    VibrateOneShotTask(int milliseconds, int amplitude) {
        this.milliseconds = milliseconds;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        Vibrations.vibrate(AppRuntime.getContext(), milliseconds, amplitude);
    }
}
