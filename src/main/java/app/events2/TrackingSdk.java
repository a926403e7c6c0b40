/*
 * Static front end that sends analytics calls to one LifecycleCallback kept in impl, which init
 * chooses once. Most log methods check impl and skip empty names. Some also check Whitelist. Each
 * wraps its data in a JsonItem subtype and passes it through sendEventQueued to
 * impl.handleRequest, together with a priority flag. Ad revenue calls send two things: a JSON
 * record and a TrackingEvent. Most log calls made while impl is null write an error log and send
 * nothing, so init(Application, String) has to run before them.
 */
package app.events2;

import app.android.PrefsHelper;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AttributionTracker;

import app.util2.XorCodec;
import filter.Whitelist;
import app.jsonitems.CountJsonItem;
import app.jsonitems.EmptyJsonItem;
import app.jsonitems.JsonItem;
import app.jsonitems.MapJsonItem;
import app.jsonitems.NameValueEntry;
import app.jsonitems.NameValuePair;
import app.jsonitems.NestedJsonItem;
import app.jsonitems.TrackingEvent;
import app.jsonitems.TypeTargetItem;
import app.jsonitems.TypeValueItem;
import util.AnalyticsLogger;

import java.util.Map;

import org.json.JSONObject;

public class TrackingSdk {
    /**
     * Tag used for every Log call in this class, including those in the other classes' static
     * methods shown here.
     */
    static String TAG = XorCodec.xorToString(new byte[]{}, "");
    /**
     * Receives every event and lifecycle call. It stays null until init(Application, String)
     * assigns it, and no code shown here sets it back to null.
     */
    static LifecycleCallback impl;

    /**
     * Ad logging uses this path, so TrackingEvent records are always queued with priority true.
     */
    private static void sendEvent(String eventName, JsonItem item) {
        sendEventQueued(eventName, item, true);
    }

    /**
     * Reads impl into a local once, so the null check and the handleRequest call both use the same
     * reference.
     */
    private static void sendEventQueued(final String eventName, final JsonItem item,
                                        final boolean isPriority) {
        LifecycleCallback callback = impl;
        if (callback == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            callback.handleRequest(eventName, item, isPriority);
        }
    }

    /**
     * Does nothing when impl is null; otherwise asks the handler to finish through onFinish.
     */
    public static void flush() {
        LifecycleCallback callback = impl;
        if (callback == null) {
            return;
        }
        callback.onFinish();
    }

    static void onPause() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        LifecycleCallback callback = impl;
        if (callback == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        callback.onPause();
    }

    /**
     * Unlike onPause, a missing handler is silently ignored here.
     */
    private static void onResume() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        LifecycleCallback callback = impl;
        if (callback != null) {
            callback.onResume();
        }
    }

    /**
     * Exceptions from the attribution tracker are printed and swallowed, so a failure there does
     * not stop the caller's own event from being logged.
     */
    private static void trackEvent(final String eventName) {
        try {
            AttributionTracker.trackEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logCustomEvent(final String name, final String type, final boolean isPriority) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name);
            if (!TextUtils.isEmpty(name)) {
                sendEventQueued(XorCodec.xorToString(new byte[]{}, ""), new NameValuePair(name, type), isPriority);
                // Only names with this suffix are also reported to the attribution tracker; the
                // queued event is sent for every non-empty name.
                if (name.endsWith(XorCodec.xorToString(new byte[]{}, ""))) {
                    trackEvent(name);
                }
            }
        }
    }

    /**
     * Sends two records for one impression. The first is a JSON record built by sendAdRecord,
     * non-priority via logJsonEvent, with revenueSmall and adNetwork passed as null. The second is
     * a TrackingEvent, with priority through sendEvent.
     */
    public static void logAd(final String source, final String adType, final String unitId, final String format, final String adSource, final double revenue, final String currency, final String userId, final String network, final String placement) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + source + XorCodec.xorToString(new byte[]{}, "") + adType + XorCodec.xorToString(new byte[]{}, "") + adSource + XorCodec.xorToString(new byte[]{}, "") + revenue);
            sendAdRecord(adType, adSource, revenue, currency, userId, network, placement, null, null);
            sendEvent(XorCodec.xorToString(new byte[]{}, ""), new TrackingEvent(source, adType, unitId, format, adSource, revenue, currency, userId, network, placement));
        }
    }

    /**
     * Does its work only while impl is null; a second call only reinitialises AppContext. The
     * handler must be chosen before the two logMapWithFilter calls, because they are dropped while
     * impl is null. If choosing or constructing the handler throws, impl stays null and those
     * calls only log errors.
     */
    public static void init(final Application application, final String userId) {
        AppContext.init(application);
        if (impl == null) {
            ReportConfig.setUserId(userId);
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + userId);
            // Stores the current wall-clock time in milliseconds under a fixed preferences key
            // every time a first init runs.
            PrefsHelper.putLong(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), System.currentTimeMillis());
            try {
                // Any failure in session setup is swallowed so that the tracking setup below still
                // runs.
                new app.session.SessionManager().init(application, new SessionReporter());
            } catch (Exception ignored) {
            }
            try {
                // isReady is true when ReportConfig reports an empty user id. In that case the
                // handler is this package's SessionManager, not the app.session one constructed
                // above; otherwise it is an EventQueue.
                if (isReady()) {
                    impl = new SessionManager();
                    Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + userId);
                } else {
                    impl = new EventQueue();
                    Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + userId);
                }
            } catch (Exception ignored) {
            }
            try {
                DefaultParams data = new DefaultParams();
                // Default parameters are sent without the whitelist check and without priority.
                logMapWithFilter(XorCodec.xorToString(new byte[]{}, ""), data, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent with null params, with priority, and with the whitelist skipped.
            logMapWithFilter(XorCodec.xorToString(new byte[]{}, ""), null, true, false);
            try {
                AnalyticsLogger.logDebug(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""));
                Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getUid() {
        return UserInfo.getUid();
    }

    public static void init() {
    }

    /**
     * Despite the name, this returns whatever ReportConfig.isUserIdEmpty returns.
     */
    public static boolean isReady() {
        return ReportConfig.isUserIdEmpty();
    }

    /**
     * Same two records as logAd, but revenueSmall and adNetwork are passed to both.
     */
    public static void logAdFull(final String source, final String adType, final String unitId, final String format, final String adSource, final double revenue, final String currency, final String userId, final String network, final String placement, final String revenueSmall, final String adNetwork) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + source + XorCodec.xorToString(new byte[]{}, "") + adType + XorCodec.xorToString(new byte[]{}, "") + adSource + XorCodec.xorToString(new byte[]{}, "") + revenue + XorCodec.xorToString(new byte[]{}, "") + currency + XorCodec.xorToString(new byte[]{}, "") + revenueSmall);
            sendAdRecord(adType, adSource, revenue, currency, userId, network, placement, revenueSmall, adNetwork);
            sendEvent(XorCodec.xorToString(new byte[]{}, ""), new TrackingEvent(source, adType, unitId, format, adSource, revenue, currency, userId, network, placement, revenueSmall, adNetwork));
        }
    }

    /**
     * Puts the ad fields in a nested body object and adds a fixed type entry at the top level.
     * With the Android JSONObject, putting a null value removes the key, so logAd's null
     * revenueSmall and adNetwork leave those keys out. A NaN or infinite revenue makes put throw;
     * that exception is caught here, so only this JSON record is lost and logAd still sends its
     * TrackingEvent.
     */
    private static void sendAdRecord(
            String adType,
            String adSource,
            double revenue,
            String currency,
            String userId,
            String network,
            String placement,
            String revenueSmall,
            String adNetwork
    ) {
        try {
            JSONObject root = new JSONObject();
            JSONObject body = new JSONObject();
            body.put(XorCodec.xorToString(new byte[]{}, ""), adSource);
            body.put(XorCodec.xorToString(new byte[]{}, ""), adType);
            body.put(XorCodec.xorToString(new byte[]{}, ""), currency);
            body.put(XorCodec.xorToString(new byte[]{}, ""), userId);
            body.put(XorCodec.xorToString(new byte[]{}, ""), network);
            body.put(XorCodec.xorToString(new byte[]{}, ""), placement);
            body.put(XorCodec.xorToString(new byte[]{}, ""), revenue);
            body.put(XorCodec.xorToString(new byte[]{}, ""), revenueSmall);
            body.put(XorCodec.xorToString(new byte[]{}, ""), adNetwork);

            root.put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
            root.put(XorCodec.xorToString(new byte[]{}, ""), body);

            logJsonEvent(XorCodec.xorToString(new byte[]{}, ""), root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the whitelist check and is never priority.
     */
    public static void logEvent(final String name, final String value) {
        logFilteredEvent(name, value, false);
    }

    public static void logEventDefault(final String name, final String type) {
        logCustomEvent(name, type, false);
    }

    public static void logEventWithValue(final String name, final int count) {
        logIntEvent(name, count, false);
    }

    /**
     * A name/value pair that Whitelist.allowsPair rejects is logged and dropped; an empty name is
     * dropped without a log line.
     */
    public static void logFilteredEvent(final String name, final String value, final boolean isPriority) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            if (!TextUtils.isEmpty(name)) {
                if (!Whitelist.getInstance().allowsPair(name, value)) {
                    Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name);
                } else {
                    sendEventQueued(XorCodec.xorToString(new byte[]{}, ""), new NameValueEntry(name, value), isPriority);
                }
            }
        }
    }

    /**
     * Unlike logCustomEvent, every non-empty name is also sent to the attribution tracker,
     * whatever its suffix.
     */
    public static void logIntEvent(final String name, final int count, final boolean isPriority) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name);
            if (!TextUtils.isEmpty(name)) {
                sendEventQueued(XorCodec.xorToString(new byte[]{}, ""), new CountJsonItem(name, count), isPriority);
                trackEvent(name);
            }
        }
    }

    public static void logJsonEvent(final String name, final JSONObject data) {
        logJsonWithFlag(name, data, false);
    }

    /**
     * Parses the string first. Malformed JSON throws inside the constructor; the exception is
     * printed and no event is sent.
     */
    public static void logJsonString(String name, final String json, final boolean isPriority) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        try {
            logJsonWithFlag(name, new JSONObject(json), isPriority);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Has no empty-name check, unlike most of the other log methods; the name and object go into a
     * NestedJsonItem unchanged.
     */
    public static void logJsonWithFlag(final String name, final JSONObject data, final boolean isPriority) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            sendEventQueued(XorCodec.xorToString(new byte[]{}, ""), new NestedJsonItem(name, data), isPriority);
        }
    }

    /**
     * Sends an empty payload with priority.
     */
    public static void logLaunch() {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            sendEventQueued(XorCodec.xorToString(new byte[]{}, ""), new EmptyJsonItem(), true);
        }
    }

    public static void logMapEvent(String name, final Map<String, Object> params) {
        logMapEventChecked(name, params, false);
    }

    public static void logMapEventChecked(String name, Map<String, Object> params, final boolean isPriority) {
        logMapWithFilter(name, params, isPriority, true);
    }

    /**
     * checkWhitelist false skips Whitelist.allowsParams; init relies on this for its own two
     * events.
     */
    public static void logMapWithFilter(final String name, final Map<String, Object> params, final boolean isPriority, final boolean checkWhitelist) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            if (!TextUtils.isEmpty(name)) {
                if (checkWhitelist && !Whitelist.getInstance().allowsParams(name, params)) {
                    Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name);
                } else {
                    sendEventQueued(XorCodec.xorToString(new byte[]{}, ""), new MapJsonItem(name, params), isPriority);
                }
            }
        }
    }

    /**
     * Wraps the key, plus obj when it is non-null, in a new object under a fixed event name, and
     * sends it without priority. When obj is null, the wrapper holds only the key.
     */
    public static void logObjectEvent(String key, final JSONObject obj) {
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put(XorCodec.xorToString(new byte[]{}, ""), key);
            if (obj != null) {
                wrapper.put(XorCodec.xorToString(new byte[]{}, ""), obj);
            }
            logJsonEvent(XorCodec.xorToString(new byte[]{}, ""), wrapper);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always sent with priority and with no whitelist check.
     */
    public static void logPriorityEvent(final String name, final String value) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name);
            if (!TextUtils.isEmpty(name)) {
                sendEventQueued(XorCodec.xorToString(new byte[]{}, ""), new TypeValueItem(name, value), true);
            }
        }
    }

    /**
     * Same rules as logPriorityEvent, but the payload is a TypeTargetItem.
     */
    public static void logPriorityEventPair(final String name, final String target) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name);
            if (!TextUtils.isEmpty(name)) {
                sendEventQueued(XorCodec.xorToString(new byte[]{}, ""), new TypeTargetItem(name, target), true);
            }
        }
    }

    /**
     * Writes straight to preferences with no impl check; getStoredString reads the same kind of
     * value back.
     */
    public static void saveString(final String value) {
        PrefsHelper.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), value);
    }

    /**
     * Needs impl, a positive time, and a non-empty name and token; for example, a time of 0 is
     * rejected with an error log. The work is posted as a SendTokenTask to AppContext's handler,
     * so it runs later on that handler's thread rather than in the caller.
     */
    public static void scheduleEvent(final long time, String name, final String token) {
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else if (time > 0L && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(token)) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            AppContext.getHandler().post(new SendTokenTask(time, name, token));
        } else {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        }
    }

    public static void setActive(final boolean active) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + active);
        // This local shadows the static field and holds a single read of it, so the check and the
        // call use the same handler.
        LifecycleCallback impl = TrackingSdk.impl;
        if (impl == null) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        } else {
            impl.onVisibilityChanged(active);
        }
    }

    /**
     * When ReportConfig has no user id stored, a fixed fallback id is used instead, and the call
     * is passed on to init(Application, String).
     */
    public static void init(final Application application) {
        final String userId = ReportConfig.getUserId();
        String id = userId;
        if (TextUtils.isEmpty(userId)) {
            id = XorCodec.xorToString(new byte[]{}, "");
        }
        TrackingSdk.init(application, id);
    }
    
    /**
     * Returns "" when nothing has been stored.
     */
    public static String getStoredString() {
        return PrefsHelper.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }

    public static void logStringEvent(final String name, final String json) {
        logJsonString(name, json, false);
    }

    public static void logAdSimple(final String source, final String adType, final String unitId, final String format, final String adSource, final double revenue) {
        logAd(source, adType, unitId, format, adSource, revenue, null, null, null, null);
    }

    public static void logAdSimpleFloat(final String source, final String adType, final String unitId, final String format, final String adSource, final float revenue) {
        // The float revenue is widened to double before it reaches logAd.
        logAd(source, adType, unitId, format, adSource, revenue, null, null, null, null);
    }

    public static void setDebugMode(final boolean debugMode) {
        GlobalFlags.debugEnabled = debugMode;
    }

    public static void setLogDebug(final boolean logDebug) {
    }

    /**
     * Both uid and token must be non-empty. A ServerUrlSaver is then posted to AppContext's
     * handler, so the work runs asynchronously.
     */
    public static void onLoginSuccess(final String uid, final String token) {
        if (TrackingSdk.impl == null) {
            Log.e(TrackingSdk.TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            Log.e(TrackingSdk.TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        Log.v(TrackingSdk.TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppContext.getHandler().post(new ServerUrlSaver(uid, token));
    }
}
