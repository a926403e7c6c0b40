package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.android.AppRuntime;
import app.core.ActivityHolder;

/** Starts the app as Android would and prints what it did (README: start command). */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startRegistersActivityAndShowsLaunchMask() {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, ActivityHolder.getActivity());
        assertTrue(ActivityHolder.isInitialized());
        assertSame(activity, AppRuntime.getActivity());
        assertSame(activity.getApplicationContext(), AppRuntime.getContext());

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        View mask = content.getChildAt(0);
        assertNotNull(mask.getBackground());
        assertEquals(View.VISIBLE, mask.getVisibility());

        System.out.println("AppActivity started: " + activity.getLocalClassName()
                + ", ActivityHolder and AppRuntime hold it, launch mask shown over the content ("
                + mask.getClass().getSimpleName() + ")");
    }
}
