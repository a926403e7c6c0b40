/*
 * Adds up revenue amounts parsed from JSON events and reports them to Firebase Analytics, keeping
 * every running sum in preferences through PrefsHelper. init must run first to create the Firebase
 * instance and fill the threshold map. setConfig must store a config before trackEvent adds
 * anything. trackEvent forwards the raw event, then flushRevenue clears all sums when a 24-hour
 * window has passed and feeds the amount to three counters: a window total checked against five
 * configured tiers, a pending buffer, and one weighted bucket per threshold. The buffer and each
 * bucket emit an event and return to zero once they reach 0.01.
 */
package app.analytics;

import app.android.PrefsHelper;

import static app.util2.XorCodec.xorToString;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.FeatureSwitches;
import app.android.AppRuntime;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Firebase 收入跟踪器：
 * - 解析自定义收入事件
 * - 累计收入并在达到阈值时上报 Firebase 事件
 * - 处理每 24 小时的重置与总收入里程碑事件
 */
public class AnalyticsTracker {

    private final String TAG = xorToString(new byte[]{},"");
    /**
     * Preference key holding the start time, in epoch milliseconds, of the current 24-hour window;
     * a stored 0 means no window has started.
     */
    private static String lastDayKey = xorToString(new byte[]{},"");
    /**
     * Preference key for the running total within the current window, which reportTierCrossings
     * compares against tierValues.
     */
    private static String totalRevenueKey = xorToString(new byte[]{},"");
    /**
     * Preference key for revenue that is below 0.01 and not yet reported as a revenue event.
     */
    private static String pendingRevenueKey = xorToString(new byte[]{},"");
    /**
     * Prefix joined to each thresholds key to form the preference key of that threshold's bucket.
     */
    private static String keyPrefix = xorToString(new byte[]{},"");

    private static AnalyticsTracker instance;

    private AnalyticsTracker() {}

    private boolean isEnabled() {
        return FeatureSwitches.analyticsEnabled();
    }

    /**
     * Creates the single instance on the first call; init is not run here and must be called
     * separately.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) instance = new AnalyticsTracker();
        return instance;
    }

    /**
     * Maps each threshold key to the fraction of every amount that goes into its bucket. The map
     * is empty until init runs, so no threshold bucket is touched before then.
     */
    private final Map<String, Double> thresholds = new HashMap<>();

    private FirebaseAnalytics firebase = null;
    private String configJson = "";
    private boolean debug = false;

    /**
     * Five window-total milestones filled by loadTiers. They stay zero until a config parses, and
     * a non-negative old total is never below a zero tier, so nothing fires.
     */
    private double[] tierValues = new double[5];

    /** 初始化 Firebase/调试模式/默认阈值。 */
    public void init() {
        // Firebase
        firebase = FirebaseAnalytics.getInstance(AppRuntime.getContext());

        // Every verbose log in this class depends on the app being built debuggable.
        debug = (AppRuntime.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // Five threshold buckets, which receive from 90% down to 50% of every amount.
        thresholds.put(xorToString(new byte[]{},""), 0.9);
        thresholds.put(xorToString(new byte[]{},""), 0.8);
        thresholds.put(xorToString(new byte[]{},""), 0.7);
        thresholds.put(xorToString(new byte[]{},""), 0.6);
        thresholds.put(xorToString(new byte[]{},""), 0.5);
    }

    /** 保存配置并解析总收入里程碑。 */
    public void setConfig(String json) {
        if (!isEnabled()) return;
        if (debug) {
            Log.v(TAG, xorToString(new byte[]{},"")+json);
        }

        // An empty string or one fixed sentinel value is ignored, and the previous config and
        // tiers stay in place. configJson is set before loadTiers runs, so a config that lacks a
        // tier key still enables tracking with the old tierValues.
        if (!TextUtils.isEmpty(json) && !TextUtils.equals(json, xorToString(new byte[]{},""))) {
            this.configJson = json;
            loadTiers(json);
        }
    }

    /** 主入口：尝试解析 JSON 事件，验证并累计收入。 */
    public void trackEvent(String json) {
        // Runs before the enabled and config checks, so the raw event reaches Firebase even when
        // revenue tracking is off.
        logRawEvent(json);
        if (!isEnabled()) return;
        // No revenue is added up until setConfig has stored a config.
        if (TextUtils.isEmpty(configJson)) return;

        try {
            JSONObject o = new JSONObject(json);
            // getDouble throws when the price key is missing or not numeric, and the catch drops
            // the event. Zero and negative prices are skipped, so the sums only grow.
            double price = o.getDouble(xorToString(new byte[]{},""));
            if (price > 0) flushRevenue(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 累计收入，处理跨日、pending 缓冲与阈值触发器。 */
    private void flushRevenue(double targetval) {
        if (!isEnabled()) return;
        if (debug) {
            Log.v(TAG, xorToString(new byte[]{},"")+targetval);
        }

        // The reset must come before accumulation, so that the new amount starts the fresh window
        // instead of being wiped out with the old one.
        if (isDayRolledOver()) {
            Log.v(TAG, xorToString(new byte[]{},""));

            // 重置所有累市
            PrefsHelper.putFloat(AppRuntime.getContext(), totalRevenueKey, 0);
            PrefsHelper.putFloat(AppRuntime.getContext(), pendingRevenueKey, 0);
            for (String key : thresholds.keySet()) {
                PrefsHelper.putFloat(AppRuntime.getContext(), prefixedKey(key), 0);
            }
        }
        // accumulateTotalRevenue reads the total after any reset, so tier crossings are measured
        // within the current window.
        accumulateTotalRevenue(targetval);
        reportPendingRevenue(targetval);
        reportThresholdRevenue(targetval);
    }

    /** pending 缓冲达到阈值后上报收入事件。 */
    private void reportPendingRevenue(double targetval) {
        // Adds the amount to the buffer, and the sum is stored as a float. Example: 0.004 and then
        // 0.004 leave 0.008 in the buffer; a third 0.004 reaches 0.012, which is reported whole
        // before the buffer is set to 0.
        float value = (float)(PrefsHelper.getFloat(AppRuntime.getContext(), pendingRevenueKey,0) + targetval);

        if (debug) {
            Log.v(TAG, xorToString(new byte[]{},"")+value);
        }

        if (value >= 0.01f) {
            logRevenueEvent(value);
            // reset
            PrefsHelper.putFloat(AppRuntime.getContext(), pendingRevenueKey, 0);
        } else {
            PrefsHelper.putFloat(AppRuntime.getContext(), pendingRevenueKey, value);
        }
    }

    /** 上报累计的收入事件。 */
    private void logRevenueEvent(double value) {
        // Without init the event is not sent, but the caller still sets the buffer back to 0
        // afterwards.
        if (firebase == null) return;
        Bundle params = new Bundle();
        params.putDouble(xorToString(new byte[]{},""), value);
        params.putString(xorToString(new byte[]{},""), xorToString(new byte[]{},""));
        firebase.logEvent(eventName(xorToString(new byte[]{},"")), params);
        if (debug) {
            Log.v(TAG, xorToString(new byte[]{},""));
        }
    }

    /**
     * Checks the 24-hour window stored under lastDayKey, moves its start forward, and returns true
     * when a new window begins.
     */
    private static boolean isDayRolledOver() {
        long last = PrefsHelper.getLong(AppRuntime.getContext(), lastDayKey,0);
        long now = System.currentTimeMillis();
        // days holds whole hours elapsed, because each timestamp is cut down to whole hours since
        // the epoch before subtracting.
        int days = (int)(now / (60 * 60 * 1000)) - (int)(last / (60 * 60 * 1000));
        if (days >= 24) {
            int leap = (days / 24);
            // The start moves forward in whole 24-hour steps from the old start, so the window
            // stays anchored to it. Example: last at hour 100 and now at hour 150 give 50, leap 2,
            // and a new start at hour 148.
            long newtime = leap * 24 * 60 * 60 * 1000L + last;
            // With no stored start, the whole epoch counts as elapsed, so the first call reports a
            // rollover and starts the window at now.
            if (last == 0) {
                newtime = now;
            }
            PrefsHelper.putLong(AppRuntime.getContext(), lastDayKey, newtime);
            return true;
        }
        return false;
    }

    /** 对每个阈值独立跟踪高目标收入并发送 Firebase 事件。 */
    private void reportThresholdRevenue(double targetval) {
        if (firebase == null) return;

        // Each bucket gets percent times the amount and fires its own event, named with the
        // threshold key, once it reaches 0.01. Example: at 0.5, repeated amounts of 0.008 leave
        // 0.004, then 0.008, then 0.012, which is logged and reset. The HashMap order decides
        // which bucket is reported first.
        for (Map.Entry<String, Double> entry : thresholds.entrySet()) {
            // A failure in one bucket is caught here, so the remaining thresholds are still
            // processed.
            try {
                String key = entry.getKey();
                double percent = entry.getValue();

                String storedKey = prefixedKey(key);
                float value = (float)(PrefsHelper.getFloat(AppRuntime.getContext(), storedKey,0) + percent * targetval);

                if (debug) {
                    Log.v(TAG, xorToString(new byte[]{},"")+value);
                }

                if (value >= 0.01f) {
                    Bundle params = new Bundle();
                    params.putDouble(xorToString(new byte[]{},""), value);
                    params.putString(xorToString(new byte[]{},""), xorToString(new byte[]{},""));
                    firebase.logEvent(eventName(xorToString(new byte[]{},"")+key), params);
                    if (debug) {
                        Log.v(TAG, xorToString(new byte[]{},"")+key);
                    }

                    PrefsHelper.putFloat(AppRuntime.getContext(), storedKey, 0);
                } else {
                    PrefsHelper.putFloat(AppRuntime.getContext(), storedKey, value);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /** 累计总收入并触发跨阈值事件。 */
    private void accumulateTotalRevenue(double targetval) {
        // The old total is read before the write, so reportTierCrossings can tell which tiers this
        // amount stepped over.
        double oldvalue = PrefsHelper.getFloat(AppRuntime.getContext(), totalRevenueKey,0);

        float newval = (float)(oldvalue + targetval);
        PrefsHelper.putFloat(AppRuntime.getContext(), totalRevenueKey, newval);

        reportTierCrossings(oldvalue, newval);
    }

    /** 解析五档累计收入里程碑。 */
    private void loadTiers(String json) {
        if (!isEnabled()) return;
        try {
            JSONObject obj = new JSONObject(json);
            // All five keys are read before any value is stored, so a missing or non-numeric key
            // throws and leaves tierValues as it was. The value read first is stored at index 4.
            double tier5 = obj.getDouble(xorToString(new byte[]{},""));
            double tier4 = obj.getDouble(xorToString(new byte[]{},""));
            double tier3 = obj.getDouble(xorToString(new byte[]{},""));
            double tier2 = obj.getDouble(xorToString(new byte[]{},""));
            double tier1 = obj.getDouble(xorToString(new byte[]{},""));

            tierValues[0] = tier1;
            tierValues[1] = tier2;
            tierValues[2] = tier3;
            tierValues[3] = tier4;
            tierValues[4] = tier5;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String prefixedKey(String k) {
        return keyPrefix + k;
    }

    /**
     * Every event name built here is the app prefix, a fixed separator and the suffix; logRawEvent
     * does not use it.
     */
    private String eventName(String suffix) {
        return FeatureSwitches.appPrefix()+xorToString(new byte[]{},"")+suffix;
    }

    /** 将原始事件参数转发到 Firebase。 */
    private void logRawEvent(String json) {
        try {
            if (firebase == null) return;
            JSONObject obj = new JSONObject(json);
            Bundle params = new Bundle();

            // optString gives an empty string and optDouble gives NaN for absent keys, so a
            // partial event is still logged. Only JSON that fails to parse is dropped.
            params.putString(xorToString(new byte[]{},""), obj.optString(xorToString(new byte[]{},"")));
            params.putString(xorToString(new byte[]{},""), obj.optString(xorToString(new byte[]{},"")));
            params.putString(xorToString(new byte[]{},""), obj.optString(xorToString(new byte[]{},"")));
            params.putString(xorToString(new byte[]{},""), obj.optString(xorToString(new byte[]{},"")));
            params.putDouble(xorToString(new byte[]{},""), obj.optDouble(xorToString(new byte[]{},"")));
            params.putString(xorToString(new byte[]{},""), obj.optString(xorToString(new byte[]{},"")));

            // Logged under a fixed name, without the prefix that eventName adds.
            firebase.logEvent(xorToString(new byte[]{},""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportTierCrossings(double oldtotal, double newtotal) {
        if (firebase == null) return;
        double[] tiers = tierValues;
        for (int i = 0; i < tiers.length; i++) {
            double tier = tiers[i];
            // A tier fires only when this amount moves the total from below it to at or above it,
            // so several tiers can fire in one call. Example: with tiers 1 and 2, an old total of
            // 0.8 plus 1.5 gives 2.3 and fires both.
            if (oldtotal < tier && newtotal >= tier) {
                Bundle params = new Bundle();
                params.putDouble(xorToString(new byte[]{},""), tier);
                params.putString(xorToString(new byte[]{},""), xorToString(new byte[]{},""));
                String eventname;
                // Indexes 0 to 3 have their own event names; index 4 takes the default branch.
                switch (i) {
                    case 0:
                        eventname = xorToString(new byte[]{},"");
                        break;
                    case 1:
                        eventname = xorToString(new byte[]{},"");
                        break;
                    case 2:
                        eventname = xorToString(new byte[]{},"");
                        break;
                    case 3:
                        eventname = xorToString(new byte[]{},"");
                        break;
                    default:
                        eventname = xorToString(new byte[]{},"");
                        break;
                }
                firebase.logEvent(eventName(eventname), params);
                if (debug) {
                    Log.v(TAG, xorToString(new byte[]{},"")+eventname);
                }
            }
        }
    }
}
