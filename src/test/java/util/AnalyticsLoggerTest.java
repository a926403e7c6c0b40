/*
 * Tests AnalyticsLogger's named timers and its attempt-limited events by reading and counting the
 * messages logged under the Analytics tag. The counts assume the log starts empty in each test,
 * since Robolectric clears it between tests.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static int analytics() {
        return ShadowLog.getLogsForTag("Analytics").size();
    }

    @Test
    public void timerReturnsElapsedAndLogsItUnderTheLimit() throws Exception {
        // The elapsed time is in milliseconds, so after a 20 ms sleep stopTimer must return at
        // least 20 and log that same number in the message.
        AnalyticsLogger.startTimer(context, "load");
        Thread.sleep(20);
        long elapsed = AnalyticsLogger.stopTimer(context, "load");
        assertTrue(elapsed >= 20);
        assertEquals("event load params null count " + elapsed,
                ShadowLog.getLogsForTag("Analytics").get(0).msg);
        // a stopped timer is gone
        assertEquals(0, AnalyticsLogger.stopTimer(context, "load"));
    }

    @Test
    public void timerOverTheLimitAndAttemptsOutOfRangeAreNotLogged() throws Exception {
        AnalyticsLogger.startTimer(context, "slow");
        Thread.sleep(5);
        // A limit of 0 is below any elapsed time of 5 ms or more, so the time is returned but not
        // logged.
        assertTrue(AnalyticsLogger.stopTimerLogging(context, "slow", 0) >= 5);
        assertEquals(0, analytics());

        // With a maximum of 3, attempts 0 and 4 are dropped, and of these three calls only attempt
        // 3 is logged.
        AnalyticsLogger.logEventLimited(context, "retry", Collections.emptyMap(), 0, 3);
        AnalyticsLogger.logEventLimited(context, "retry", Collections.emptyMap(), 4, 3);
        assertEquals(0, analytics());
        AnalyticsLogger.logEventLimited(context, "retry", Collections.emptyMap(), 3, 3); // the last attempt allowed
        assertEquals(1, analytics());
    }
}
