/*
 * Stores the local day index of the first init in preferences, and checkMilestones reports each
 * listed day count once through TrackingSdk, guarded by a flag for each milestone.
 */
package ads;

import android.content.Context;

import java.util.TimeZone;

import app.android.AppRuntime;
import app.android.PrefsHelper;
import app.events2.TrackingSdk;

/**
 * Retention milestones: the local day of the first start is kept; each day count of MILESTONES that
 * the app is started on again is reported once.
 */
public class RetentionTracker {
    private static final RetentionTracker INSTANCE = new RetentionTracker();
    private static final String FIRST_DAY = "retention_first_day";
    private static final int[] MILESTONES = {1, 2, 3, 7, 14, 30};

    public static RetentionTracker getInstance() {
        return INSTANCE;
    }

    public void init() {
        Context context = AppRuntime.getContext();
        // Only the first init writes, so later calls keep the original day.
        if (PrefsHelper.getLong(context, FIRST_DAY, -1L) == -1L) {
            PrefsHelper.putLong(context, FIRST_DAY, today());
        }
    }

    public void checkMilestones() {
        Context context = AppRuntime.getContext();
        long first = PrefsHelper.getLong(context, FIRST_DAY, -1L);
        if (first == -1L) {
            // Without a prior init there is no start day, so nothing is checked.
            return;
        }
        long days = today() - first;
        for (int milestone : MILESTONES) {
            String key = "retention_day_" + milestone;
            // Equality, not at-least: a milestone day with no check is never reported. With first
            // at 19000 and today at 19007, days is 7 and retention_day_7 is logged once.
            if (days == milestone && !PrefsHelper.getBoolean(context, key, false)) {
                PrefsHelper.putBoolean(context, key, true);
                TrackingSdk.logEvent(key, String.valueOf(days));
            }
        }
    }

    private static long today() {
        long now = System.currentTimeMillis();
        // Adding the zone offset puts the day boundaries at local midnight.
        return (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
    }
}
