package config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.android.AppRuntime;

/** The app's extras: the manifest's application meta-data, as text (ad unit ids, SDK keys). */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getExtras() {
        try {
            Context context = AppRuntime.getContext();
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Map<String, String> extras = new HashMap<>();
            if (data != null) {
                for (String key : data.keySet()) {
                    extras.put(key, String.valueOf(data.get(key)));
                }
            }
            return extras;
        } catch (Exception e) {
            return null;
        }
    }
}
