// Stand-in for the BD Advance ad SDK's manager (com.dorvanor.sdk, not served): init succeeds on the
// main thread; a bound user is logged.
package com.dorvanor.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorvanor.sdk.BDInitListener;

public class BDManager {
    private static final BDManager INSTANCE = new BDManager();
    private boolean initialized;

    public static BDManager getStance() {
        return INSTANCE;
    }

    public boolean issInit() {
        return initialized;
    }

    public void init(Context context, String appId, BDInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSuccess();
        });
    }

    public void bindUserData(Context context, String appId, String userId) {
        Log.v("BDManager", "bind " + appId + " " + userId);
    }
}
