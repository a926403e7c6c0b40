/*
 * Checks that the install referrer tracker binds to the store's referrer service, reads the
 * referrer once, passes it to the registered callback, keeps it, and logs an analytics event. Each
 * test sets up the store on the simulated package manager through installStore, calls init, and
 * then idles the main looper so that the service connection and the tracker's posted work run
 * before the assertions. setUp resets the tracker's static handled flag and its callback because
 * both live in static state shared between tests.
 */
package install.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.android.AppRuntime;
import app.events2.TrackingSdk;

/** A Play Store on the device serves the referrer that a test hands it. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTrackerTest {
    private static final String STORE = "com.android.vending";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        AppRuntime.init(app);
        TrackingSdk.init(app);
        // referrerHandled is static, so without this reset a flag set by an earlier test would
        // carry over into the next one.
        InstallReferrerTracker.referrerHandled = false;
        // Every referrer the tracker delivers is appended to received, which the tests count and
        // read.
        InstallReferrerTracker.getInstance().setCallback(received::add);
    }

    /**
     * Three registrations are needed for a bind to succeed: the package must exist, the bind
     * intent must resolve to the store's service component, and bindService on that component must
     * return the binder built here.
     */
    private void installStore(final String referrer, final long clickSeconds) {
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 90000000;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName name = new ComponentName(STORE,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(name);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = STORE;
        info.serviceInfo.name = name.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        // The binder answers every call with a bundle holding the given referrer and click time in
        // seconds, and it ignores the request bundle.
        shadowOf(app).setComponentNameAndServiceForBindService(name, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                details.putLong("referrer_click_timestamp_seconds", clickSeconds);
                return details;
            }
        });
    }

    @Test
    public void referrerIsReadOnceReportedAndStored() {
        installStore("utm_source=ads&utm_campaign=spring", 1700000000L);
        InstallReferrerTracker.getInstance().init(app);
        // Idling runs the service connection callback and anything the tracker posted to the main
        // thread, so the assertions only see the result after that work has run.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals("utm_source=ads&utm_campaign=spring", received.get(0));
        // After the read the flag is set, and the tracker returns the same referrer string that it
        // passed to the callback.
        assertTrue(InstallReferrerTracker.referrerHandled);
        assertEquals("utm_source=ads&utm_campaign=spring", InstallReferrerTracker.getInstance().getInstallReferrer());
        // reported to analytics (its hidden parameter names find nothing here)
        List<String> analytics = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            analytics.add(item.msg);
        }
        assertTrue(analytics.contains("event  params {}"));
    }

    @Test
    public void referrerWithoutTimestampsIsIgnored() {
        // A click time of 0 is what makes this referrer count as lacking timestamps, so the
        // callback never fires.
        installStore("utm_source=ads", 0L);
        InstallReferrerTracker.getInstance().init(app);
        ShadowLooper.idleMainLooper();
        assertEquals(0, received.size());
    }

    @Test
    public void noPlayStoreNoReferrer() {
        // Without installStore nothing resolves the bind intent, so init finds no service and the
        // callback is never called.
        InstallReferrerTracker.getInstance().init(app);
        ShadowLooper.idleMainLooper();
        assertEquals(0, received.size());
    }
}
