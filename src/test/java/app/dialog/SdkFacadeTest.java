/*
 * Exercises SdkFacade's update dialog and its remote-config getters under Robolectric. setUp
 * builds a fresh Activity, hands it to AppRuntime and marks the ad SDK ready, which the dialog
 * requires before it will show. The facade is a singleton, so dialog state left by one step
 * carries into the next. showAndClick shows a dialog, presses one button and drains the main
 * looper, so that posted work such as starting an activity has run before the assertions read it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.bridge.AdLifecycleManager;
import app.android.AppRuntime;

/** The facade's update dialog, and its remote config defaults on both backends. */
@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {
    final SdkFacade facade = SdkFacade.getInstance();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntime.init(activity);
        AdLifecycleManager.getInstance().sdkReady = true;
    }

    private void showAndClick(boolean exitApp, String packageName, String url, int button) {
        facade.showUpdateDialog("Update", exitApp, packageName, url);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDialogOpensTheStorePageOrTheLinkOrExits() {
        AdLifecycleManager.getInstance().sdkReady = false; // not before the game's SDK is ready
        facade.showUpdateDialog("Update", false, null, null);
        assertNull(ShadowDialog.getLatestDialog());
        AdLifecycleManager.getInstance().sdkReady = true;

        // The positive button opens the store page for the given package; with only a URL it opens
        // that URL, and with neither it falls back to this app's own package.
        showAndClick(false, "com.other.game", null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
        showAndClick(false, null, "https://example.com/update", DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://example.com/update", shadowOf(activity).getNextStartedActivity().getDataString());
        showAndClick(false, null, null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // The neutral button of a non-forced dialog starts no activity.
        showAndClick(false, null, null, DialogInterface.BUTTON_NEUTRAL);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a forced update exits the app
        SecurityManager before = System.getSecurityManager();
        // A one-element array lets the anonymous SecurityManager record the exit status from
        // inside its callback.
        int[] exit = {-1};
        // System.exit consults the installed SecurityManager through checkExit, and throwing there
        // keeps the JVM alive while the status is recorded; checkPermission is overridden empty so
        // every other check, including restoring the previous manager, passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            showAndClick(true, null, null, DialogInterface.BUTTON_NEUTRAL);
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so the exit-blocking manager does not outlive this step.
            System.setSecurityManager(before);
        }
        // Status 0 shows the forced update called exit with a normal status.
        assertEquals(0, exit[0]);
        ShadowDialog.getLatestDialog().dismiss(); // the app would be gone

        // one at a time; once cancelled without exit, not shown again
        int shown = ShadowDialog.getShownDialogs().size();
        facade.showUpdateDialog("Update", false, null, null);
        // The second call comes while the first dialog is still up and adds no dialog, so the
        // count grows by exactly one.
        facade.showUpdateDialog("Again", false, null, null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Once a dialog has been cancelled without exit, the facade shows no further update
        // dialog, so the count stays the same.
        facade.showUpdateDialog("Later", false, null, null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void remoteConfigGettersGiveTheDefaultsForValuesNotSent() {
        // Each getter is checked with both backends, selected through the new_backend meta-data
        // flag.
        for (boolean newBackend : new boolean[]{false, true}) {
            setNewBackend(newBackend);
            assertTrue(facade.getBooleanValue("not.sent", true));
            // getEnableFunc takes no default and answers false for a key that was never sent.
            assertFalse(facade.getEnableFunc("not.sent"));
            assertEquals(2.5f, facade.getNumberValue("not.sent", 2.5f), 0);
            assertEquals("dflt", facade.getStringValue("not.sent", "dflt"));
        }
    }

    /**
     * Writes straight into the package meta-data Robolectric serves to the app, so the facade
     * reads the flag as if it came from the manifest.
     */
    private static void setNewBackend(boolean on) {
        Bundle settings = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        settings.putBoolean("new_backend", on);
    }
}
