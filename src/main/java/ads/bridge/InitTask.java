/*
 * Runnable that fades out the shared launch mask overlay when run.
 */
package ads.bridge;

import app.util.LaunchMaskOverlay;

class InitTask implements Runnable {
    @Override
    public void run() {
        LaunchMaskOverlay.getInstance().fadeOut();
    }
}
