// Stand-in for the Adjust SDK's start settings (see Adjust.java): what it is given, kept as given.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final String appToken;
    final String environment;
    LogLevel logLevel;
    OnAttributionChangedListener listener;

    /**
     * The context is ignored; Adjust's config keeps it.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.listener = listener;
    }
}
