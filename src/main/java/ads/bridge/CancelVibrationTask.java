/*
 * Runnable that cancels any running vibration through Vibrations, using the application-wide
 * context.
 */
package ads.bridge;

import app.android.AppRuntime;
import app.util.Vibrations;

class CancelVibrationTask implements Runnable {
    @Override
    public void run() {
        Vibrations.cancelVibration(AppRuntime.getContext());
    }
}
