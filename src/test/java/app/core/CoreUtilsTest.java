/*
 * Checks small helpers one at a time: the JSON getters with defaults, the Logger debug switch, the
 * serial executor's ordering, toast placement, the permission-settings dialog,
 * MainThreadDisposable's thread handoff, and DeviceInfo values. No test depends on another. Each
 * uses Robolectric shadows to read what Android received, such as logs, toasts, dialogs and
 * started intents, or sets device state such as package signatures and secure settings before
 * calling the helper.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;

import com.android.game.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.disposable.MainThreadDisposable;
import app.util.JsonUtils;
import app.util.Logger;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void jsonGettersFallBackToDefaults() throws Exception {
        // "big" is beyond the int range, so it is read with getLong, and "bad" is a string where
        // numbers and booleans are asked for.
        JSONObject json = new JSONObject("{\"on\":true,\"n\":7,\"big\":9000000000,\"x\":2.5,\"s\":\"hi\","
                + "\"a\":[1],\"o\":{\"k\":1},\"bad\":\"seven\"}");
        assertTrue(JsonUtils.getBoolean(json, "on", false));
        assertEquals(7, JsonUtils.getInt(json, "n", 0));
        assertEquals(9000000000L, JsonUtils.getLong(json, "big", 0));
        assertEquals(2.5, JsonUtils.getDouble(json, "x", 0), 0);
        assertEquals("hi", JsonUtils.getString(json, "s", "-"));
        assertEquals(1, JsonUtils.getJSONArray(json, "a", null).length());
        assertEquals(1, JsonUtils.getJSONObject(json, "o", null).getInt("k"));
        // A missing key and a value of the wrong type both give the default: "seven" gives 4 and
        // false.
        assertEquals(3, JsonUtils.getInt(json, "missing", 3));
        assertEquals(4, JsonUtils.getInt(json, "bad", 4));
        assertFalse(JsonUtils.getBoolean(json, "bad", false));
        JSONArray fallback = new JSONArray();
        // A wrong type gives back the very fallback instance, not a copy.
        assertSame(fallback, JsonUtils.getJSONArray(json, "s", fallback));
        // An array asked for as an object gives the null default.
        assertNull(JsonUtils.getJSONObject(json, "a", null));
    }

    @Test
    public void loggingIsGatedByTheDebugSwitch() {
        // The starting state follows the application's FLAG_DEBUGGABLE.
        assertEquals((RuntimeEnvironment.getApplication().getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0, Logger.isDebugEnabled());
        Logger.setDebugEnabled(false);
        Logger.debug("Gate", "hidden");
        Logger.setDebugEnabled(true);
        Logger.verbose("Gate", "shown");
        // Only the message logged while the switch was on is kept under the tag.
        assertEquals(1, ShadowLog.getLogsForTag("Gate").size());
        assertEquals("shown", ShadowLog.getLogsForTag("Gate").get(0).msg);
    }

    @Test
    public void serialExecutorRunsTasksOneAfterAnotherInOrder() throws Exception {
        Executor executor = ThreadUtils.newSerialExecutor();
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            int n = i;
            executor.execute(() -> {
                try {
                    // Task 0 sleeps 20 ms and task 19 sleeps 1 ms, so running in parallel would
                    // finish later tasks first; serial running keeps the order 0 to 19.
                    Thread.sleep(20 - n);  // earlier tasks take longer
                } catch (InterruptedException ignored) {
                }
                order.add(n);
                done.countDown();
            });
        }
        // Bounded at 10 s so a stalled executor fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 20; i++) {
            assertEquals(i, (int) order.get(i));
        }
    }

    @Test
    public void toastsShowAtTheTop() {
        ToastUtils.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
        // The offset is the class's own Y_OFFSET constant.
        assertEquals(ToastUtils.Y_OFFSET, ShadowToast.getLatestToast().getYOffset());
        ToastUtils.showToastResource(R.string.permission_deny);
        // The text of the string resource permission_deny in this app's resources.
        assertEquals("Not now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionDialogButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array serves as a counter the lambda can change.
        int[] refusals = {0};
        PermissionHelper helper = new PermissionHelper(activity, () -> refusals[0]++);

        helper.showSettingsDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button calls the refusal callback once and closes the dialog.
        assertEquals(1, refusals[0]);
        assertFalse(dialog.isShowing());

        helper.showSettingsDialog();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The positive button opens this package's app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        // The positive path finishes the activity and leaves the refusal count at 1.
        assertEquals(1, refusals[0]);
    }

    @Test
    public void mainThreadDisposableDisposesOnceOnTheMainThread() throws Exception {
        List<Thread> calls = new ArrayList<>();
        MainThreadDisposable onMain = new MainThreadDisposable() {
            @Override
            protected void onDispose() {
                calls.add(Thread.currentThread());
            }
        };
        onMain.dispose();
        // A second dispose does nothing: onDispose still ran only once.
        onMain.dispose();
        assertTrue(onMain.isDisposed());
        assertEquals(1, calls.size());

        MainThreadDisposable fromWorker = new MainThreadDisposable() {
            @Override
            protected void onDispose() {
                calls.add(Thread.currentThread());
            }
        };
        Thread worker = new Thread(fromWorker::dispose);
        worker.start();
        worker.join();
        assertTrue(fromWorker.isDisposed());
        // Disposing from another thread marks the object disposed at once but posts onDispose to
        // the main looper.
        assertEquals(1, calls.size());  // not yet: handed to the main thread
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
        // The posted onDispose ran on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), calls.get(1));
    }

    @Test
    public void deviceInfoValues() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        byte[] cert = {1, 2, 3, 4, 5};
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        info.signatures = new Signature[]{new Signature(cert)};
        shadowOf(activity.getPackageManager()).installPackage(info);
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
            // Two uppercase hex digits per byte with no separators, such as 0x0A giving "0A".
            sha1.append(String.format(Locale.US, "%02X", b));
        }
        assertEquals(sha1.toString(), DeviceInfo.getSignatureSha1(activity));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        assertEquals("a1b2c3d4e5f60708", DeviceInfo.getDeviceId());
        // Robolectric reports a mobile network by default, which gives "MOBILE".
        assertEquals("MOBILE", DeviceInfo.getNetworkType(activity));
        assertEquals(activity.getResources().getConfiguration().getLocales().get(0).toString(),
                DeviceInfo.getLocaleString());
    }
}
