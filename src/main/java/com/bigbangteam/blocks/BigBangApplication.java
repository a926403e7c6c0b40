/*
 * Application subclass whose onCreate starts AppRuntime before the toasts and the logger are set
 * up; getAppContext returns AppRuntime's context.
 */
package com.bigbangteam.blocks;

import android.app.Application;
import android.content.Context;

import app.android.AppRuntime;
import app.android.PrefsHelper;
import app.util.Logger;
import toast.Toaster;

/**
 * The app's Application: marks the start in AppRuntime, readies the toasts and turns on debug logging
 * in debuggable builds.
 */
public class BigBangApplication extends Application {

    public static Context getAppContext() {
        return AppRuntime.getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first after super, so the later steps and getAppContext find AppRuntime already
        // started.
        AppRuntime.start(this);
        Toaster.init(this);
        Logger.setDebugEnabled(PrefsHelper.isDebuggable(this));
    }
}
