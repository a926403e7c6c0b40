// Stand-in for the Cocos Creator engine's helper (the engine can't be had here):
// it runs each task handed to the game thread at once.
package com.cocos.lib;

public class CocosHelper {
    /**
     * Runs on the caller's thread; Cocos queues it for the game thread.
     */
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
