// Stand-in for the Cocos2d-x engine's Activity (the engine can't be had here):
// a plain Activity that runs the tasks it is handed for the GL thread at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // Runs on the caller's thread, unlike Cocos2d-x, which queues the task to its GL render
        // thread.
        runnable.run();
    }
}
