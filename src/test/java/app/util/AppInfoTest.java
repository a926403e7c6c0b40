/*
 * Checks that AppInfo.getAppId answers the package name by default, and that once the meta-data
 * sets config_app_id to the string true it answers the value under push_token instead.
 * isDebuggable is false for Robolectric's default app.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.android.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void appIdIsThePackageNameUnlessTheConfigGivesOne() {
        Context context = RuntimeEnvironment.getApplication();
        AppRuntime.init(context);
        assertEquals("com.android.game", AppInfo.getAppId(context));
        assertFalse(AppInfo.isDebuggable(context));

        Bundle settings = new Bundle();
        settings.putString("config_app_id", "true");
        settings.putString("push_token", "com.example.listed");
        // Replacing metaData on the package info Robolectric serves makes the new Bundle visible
        // to later reads through the package manager.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = settings;
        assertEquals("com.example.listed", AppInfo.getAppId(context));
    }
}
