/*
 * Wraps the Adjust SDK and the TrackingSdk logger for attribution and event tracking. init sets up
 * AppContext and TrackingSdk and, when an app token is given, registers an Adjust attribution
 * listener. That listener stores the network in preferences, reports a source once, forwards the
 * attribution to an external listener and logs a JSON snapshot with the time elapsed since init.
 * The tracking methods look up a logical event name in the map that setExtras stores in AppContext
 * and pass the resulting token to sendEvent. Preferences reached through AppContext.getContext()
 * are the state shared by init, the listener, getRdType, getStoredSource and the advertising-id
 * fetch, so AppContext must be initialised before any of them run.
 */
package com.appsflyer;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import app.util2.XorCodec;

import java.util.HashMap;
import java.util.Map;

import app.events2.TrackingSdk;

import org.json.JSONObject;

import app.tracking.PrefsUtil;
import app.tracking.AppContext;

/**
 * Unified attribution wrapper for Adjust + event tracking.
 */
public class AttributionTracker {
    /**
     * Decoded once in the static initializer and reused as the tag by the log calls that pass TAG.
     */
    private static String TAG;
    static {
	TAG = XorCodec.xorToString(new byte[]{}, "");
	}
    // Adjust listener callback
    private static OnAttributionChangedListener onAttributionChangedListener = null;

    /**
     * Send event to Adjust with the given event token
     */
    private static boolean sendEvent(String eventName, String eventCode, double price, String currency, String transactionId) {
		// The eventCode is the Adjust event token resolved by the caller. Because the method
		// returns true as soon as Adjust.trackEvent is called, the result only means the event was
		// handed to Adjust.
		AdjustEvent adjustEvent = new AdjustEvent(eventCode);

		// Revenue is attached only for a non-negative price with a non-empty currency. Callers
		// pass -1 to skip it, while a price of 0 with a currency still records a revenue of zero.
		if (price >= 0 && !TextUtils.isEmpty(currency)) {
            adjustEvent.setRevenue(price, currency);
			}

		// The order id is set only when a non-empty transaction id was passed.
		if (!TextUtils.isEmpty(transactionId)) {
            adjustEvent.setOrderId(transactionId);
			}

		Adjust.trackEvent(adjustEvent);
		// The detailed event log is written only when the app is debuggable.
		if (PrefsUtil.isDebuggable(AppContext.getContext())) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + eventName + XorCodec.xorToString(new byte[]{}, "") + eventCode + XorCodec.xorToString(new byte[]{}, "") + price + XorCodec.xorToString(new byte[]{}, "") + currency + XorCodec.xorToString(new byte[]{}, "") + transactionId);
			}
		return true;
	}

	/**
	 * Get stored network name
	 */
	public static String getStoredNetwork() {
		// Reads one preference under a decoded key; returns an empty string when nothing is
		// stored.
		return PrefsUtil.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
	}

	// Stored value, else derived from the Adjust attribution
	public static String getRdType() {
		// A stored value is returned first, so the derivation below runs only until a result has
		// been cached.
		String rdType = PrefsUtil.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");

		if (!TextUtils.isEmpty(rdType)) {
			return rdType;
		}

		// Keywords are checked in array order, so the first one found in the creative wins even
		// when a later keyword also appears.
		String[] creativeKeywords = {
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, ""),
				XorCodec.xorToString(new byte[]{}, "")
		};

        try {
			AdjustAttribution attribution = Adjust.getAttribution();
			if (attribution != null) {
                String creative = attribution.creative;
                if (!TextUtils.isEmpty(creative)) {
					// Only the creative is lower-cased, so a keyword containing upper-case letters
					// can never match.
					String lowerCreative = creative.toLowerCase();

					// Check against each keyword in the creative string
					for (int j = 0; j < creativeKeywords.length; j++) {
						if (lowerCreative.contains(creativeKeywords[j])) {
							// The first matching keyword is cached in preferences and returned
							// straight away, skipping the network fallback.
							rdType = creativeKeywords[j];
							PrefsUtil.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), rdType);
							return rdType;
						}
					}
				}

				// If no creative match found, check the network name as fallback
				String network = attribution.network;
				if (!TextUtils.isEmpty(network)) {
					String lowerNetwork = network.toLowerCase();

					// Check for specific network keywords
                    if (lowerNetwork.contains(XorCodec.xorToString(new byte[]{}, "")) ||
                            lowerNetwork.contains(XorCodec.xorToString(new byte[]{}, "")) ||
                            lowerNetwork.contains(XorCodec.xorToString(new byte[]{}, "")))
                    {
                        rdType = XorCodec.xorToString(new byte[]{}, "");
                    }
					else
					{
                        rdType = XorCodec.xorToString(new byte[]{}, "");
					}
                    PrefsUtil.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), rdType);
				}
				else
				{
					// Neither an empty network nor a null attribution caches anything, so the next
					// call derives the value again.
					rdType = XorCodec.xorToString(new byte[]{}, "");
				}
			}
            else
            {
				rdType = XorCodec.xorToString(new byte[]{}, "");
			}
        } catch (Exception e) {
		}

		return rdType;
	}

	public static void init(Application app, String adjustAppToken) {
		// Captured before any setup so that the elapsed time measured in the listener also covers
		// SDK startup.
		final long start = System.currentTimeMillis();
        // Must run first, because every later PrefsUtil call resolves its context through
        // AppContext.getContext().
        AppContext.init(app);

		TrackingSdk.init(app);
		// A null token skips all Adjust setup, yet the code below still calls
		// Adjust.getAttribution and Adjust.getSdkVersion.
		if (adjustAppToken != null) {
			AdjustOaid.readOaid(app);
			boolean debuggable = PrefsUtil.isDebuggable(app);
            // The same debuggable flag chooses the Adjust environment and turns on verbose SDK
            // logging.
            String environment = debuggable
                    ? XorCodec.xorToString(new byte[]{}, "")
                    : XorCodec.xorToString(new byte[]{}, "");
            AdjustConfig adjustConfig = new AdjustConfig(app, adjustAppToken, environment);
			if (debuggable) {
				adjustConfig.setLogLevel(LogLevel.VERBOSE);
			}
			adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
				@Override
				public void onAttributionChanged(AdjustAttribution attribution) {
					Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + attribution.network);
					try {
						if (!TextUtils.isEmpty(attribution.network)) {
							Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + attribution.network);
							// The network is overwritten on every callback that carries a
							// non-empty network.
							PrefsUtil.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), attribution.network);
                            String network = attribution.network.toLowerCase();
							// The second preference is written only while it is still empty, so
							// the first network that is not the excluded value is kept and its
							// custom event is logged only once.
							if (!TextUtils.isEmpty(network) && !TextUtils.equals(network, XorCodec.xorToString(new byte[]{}, ""))) {
								String source = PrefsUtil.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
								if (TextUtils.isEmpty(source)) {
									PrefsUtil.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), attribution.network);
									TrackingSdk.logCustomEvent(XorCodec.xorToString(new byte[]{}, ""), attribution.network, true);
								}
							}
						}

						// 调用外部listener
						if (onAttributionChangedListener != null) {
							onAttributionChangedListener.onAttributionChanged(attribution);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A separate try block, so the snapshot is still logged when the block above
					// failed.
					try {
						JSONObject attributionObj = new JSONObject();

						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.trackerToken);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.trackerName);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.network);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.campaign);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.adgroup);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.creative);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.clickLabel);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.adid);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.costType);
						PrefsUtil.putJsonObject(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.costAmount);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.costCurrency);
						PrefsUtil.putJsonString(attributionObj, XorCodec.xorToString(new byte[]{}, ""), attribution.fbInstallReferrer);
						long now = System.currentTimeMillis();
						// Elapsed milliseconds from the start of init to this callback. For
						// example, start 1000 and now 4500 give 3500. The value is stored only
						// when positive and is overwritten on each callback.
						long installTime = now - start;
						if (installTime > 0)
							PrefsUtil.putLong(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), installTime);

						JSONObject json = new JSONObject();
						// The elapsed time goes into the logged JSON even when it is zero or
						// negative and was therefore not stored.
						PrefsUtil.putJsonLong(json, XorCodec.xorToString(new byte[]{}, ""), installTime);
						PrefsUtil.putJsonObject(json, XorCodec.xorToString(new byte[]{}, ""), attributionObj);
						// 发送日志事件
						TrackingSdk.logJsonWithFlag(XorCodec.xorToString(new byte[]{}, ""), json, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			Adjust.onCreate(adjustConfig);
		}
		Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
		// A previously stored source is reported again on every init; otherwise the current
		// attribution network is reported if there is one.
		String source = getStoredSource(); // get network stored data
		if (!TextUtils.isEmpty(source)) {
            TrackingSdk.logCustomEvent(XorCodec.xorToString(new byte[]{}, ""), source, true);
		} else {
			try {
				AdjustAttribution attribution = Adjust.getAttribution();
                // A null attribution becomes an empty network, so nothing is reported.
                String network = attribution != null ? attribution.network : "";
				Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + network);
				if (!TextUtils.isEmpty(network) && !TextUtils.equals(network.toLowerCase(), XorCodec.xorToString(new byte[]{}, ""))) {
					// report network
                    TrackingSdk.logCustomEvent(XorCodec.xorToString(new byte[]{}, ""), network, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			AdjustAttribution at = Adjust.getAttribution();
			// A positive value exists only if a listener callback stored one earlier. Until then,
			// for example on a first launch where the callback has not yet arrived, no snapshot is
			// sent here.
			long installTime = PrefsUtil.getLong(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), 0L);
			if (at != null && !TextUtils.isEmpty(at.network) && installTime > 0) {

				JSONObject storedAttribution = new JSONObject();
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.trackerToken);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.trackerName);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.network);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.campaign);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.adgroup);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.creative);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.clickLabel);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.adid);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.costType);
				PrefsUtil.putJsonObject(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.costAmount);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.costCurrency);
				PrefsUtil.putJsonString(storedAttribution, XorCodec.xorToString(new byte[]{}, ""), at.fbInstallReferrer);

				JSONObject json = new JSONObject();
				PrefsUtil.putJsonLong(json, XorCodec.xorToString(new byte[]{}, ""), installTime);
				PrefsUtil.putJsonObject(json, XorCodec.xorToString(new byte[]{}, ""), storedAttribution);
				TrackingSdk.logJsonWithFlag(XorCodec.xorToString(new byte[]{}, ""), json, true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The returned id is ignored; the call only serves the side effect of starting the
		// background fetch and cache.
		fetchAdvertisingId();

        // Double-brace initialisation builds an anonymous HashMap subclass holding two decoded
        // key/value pairs.
        HashMap<String, Object> advertiserIdMap = new HashMap<String, Object>() {
			{
                put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
			}
		};

        TrackingSdk.logMapEvent(XorCodec.xorToString(new byte[]{}, ""), advertiserIdMap);
        HashMap<String, Object> sdkVersionMap = new HashMap<String, Object>() {
			{
                put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                // Reports the version of the bundled Adjust SDK next to a decoded key.
                put(XorCodec.xorToString(new byte[]{}, ""), Adjust.getSdkVersion());
			}
		};

        TrackingSdk.logMapEvent(XorCodec.xorToString(new byte[]{}, ""), sdkVersionMap);
	}

	public static String getStoredSource(){
		// Reads the source preference that the listener fills once; returns an empty string when
		// it has not been set.
		return PrefsUtil.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
	}

	public static void onPause() {
		// Forwards the lifecycle pause to Adjust.
		Adjust.onPause();
	}

	public static void onResume() {
		// Forwards the lifecycle resume to Adjust.
		Adjust.onResume();
	}

	// 设置Adjust的Attribution监听器
	public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
		onAttributionChangedListener = listener;
	}

	/**
	 * Track event using logical name (mapped to event token)
	 */
	public static boolean trackMappedEvent(String eventName) {
        // A price of -1 makes sendEvent skip revenue.
        return trackMappedEvent(eventName, -1, null, null);
	}

	public static boolean trackEvent(String eventName) {
		// Routed through trackNamedEvent rather than trackMappedEvent. Both consult the same map
		// and differ only in logging an unknown name at info or debug level.
		return trackNamedEvent(eventName, -1, null, null);
	}

	public static boolean trackMappedEvent(String eventName, double price, String currency, String transactionId) {
		// An event name missing from the map is not sent to Adjust at all, and the method returns
		// false.
		if (AppContext.getAttributionData().containsKey(eventName)) {
			return sendEvent(eventName, AppContext.getAttributionData().get(eventName), price, currency, transactionId);
		}
        Log.i(TAG, XorCodec.xorToString(new byte[]{}, "") + eventName);
		return false;
	}

	/**
	 * Track event using logical name with optional price (mapped to event token)
	 */
	public static boolean trackMappedEvent(String eventName, double price, String currency) {
        return trackMappedEvent(eventName, price, currency, null);
	}

	private static String fetchAdvertisingId() {
		try {
            // Returns a cached id at once. Otherwise it returns an empty string while a new thread
            // fetches the id, so the id is available only to later calls after that thread has
            // stored it.
            String id = PrefsUtil.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
			if (!TextUtils.isEmpty(id)) // already cached
			{
				Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + id);
				return id;
			}
			// not cached yet: fetch and store it in the background
			new Thread(new Runnable() {
				@Override
				public void run() {
				    try {
				        // Runs on the background thread, so the caller of fetchAdvertisingId is
				        // never held up by this lookup.
				        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getContext());
						if (adInfo != null) {
                            String id = adInfo.getId();
							{
								Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + id);
                                PrefsUtil.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), id);
							}
						}
					} catch (Exception ex) {
                        // A failure is only logged and nothing is cached, so the next call without
                        // a cached id tries again.
                        Log.i(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + ex.toString());
					}
				}
			}).start();
		}catch(Exception e){
			e.printStackTrace();
		}
        return "";
    }

	public static boolean trackNamedEvent(String eventName, double price, String currency, String transactionId) {
		if (AppContext.getAttributionData().containsKey(eventName)) {
			// Sends the same token lookup through sendEvent as trackMappedEvent does.
			return sendEvent(eventName, AppContext.getAttributionData().get(eventName), price, currency, transactionId);
		}
        Log.d(TAG, XorCodec.xorToString(new byte[]{}, "") + eventName);
		return false;
	}

	public static boolean trackNamedEvent(String eventName, double price, String currency) {
        // Passes a null transaction id, so no order id is set on the event.
        return trackNamedEvent(eventName, price, currency, null);
	}

	/**
	 * Set the event name to event token mapping
	 */
	public static void setExtras(Map<String, String> extras) {
		// A null map is replaced by an empty one, so later lookups report unknown names instead of
		// receiving null from here. A non-null map is passed straight to
		// AppContext.setAttributionData.
		Map<String, String> mapping = (extras == null) ? new HashMap<String, String>() : extras;
		AppContext.setAttributionData(mapping);
	}

}
