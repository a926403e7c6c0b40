/*
 * Turns MaxAd events into revenue reports. logAdRevenue first sends the ad unit id, revenue,
 * network and placement to TrackingSdk.logAd. It then has reportToTrackers post a combined event
 * name to AttributionTracker and AnalyticsAgent. When the ad source equals one fixed string, it
 * also hands a JSON revenue record to MaxMediation.onAdRevenue. normalizeNetworkName supplies the
 * network name passed to both TrackingSdk and AnalyticsAgent. The only state is TAG, which the
 * static initializer sets once when the class loads.
 */
package app.ads.applovin;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AttributionTracker;
import com.appsflyer.AnalyticsAgent;
import com.appsflyer.MaxMediation;

import app.android.AppRuntime;
import app.events2.TrackingSdk;
import app.util2.XorCodec;

import org.json.JSONObject;

public class AdRevenueReporter {
    /**
     * Log tag, used only by the fallback branch of normalizeNetworkName; it starts empty and the
     * static block assigns it once.
     */
    private static String TAG = "";

    static {
        TAG = XorCodec.xorToString(new byte[]{}, "");
    }

    /**
     * Both trackers receive the same event name, built as event plus a fixed separator plus
     * category. Each call has its own try/catch, so if AttributionTracker throws, the exception is
     * printed and AnalyticsAgent still gets the event, with network as its extra value.
     */
    private static void reportToTrackers(String event, String category, String network) {
        // noOp has an empty body, so this call affects nothing.
        noOp(category, event);
        // For example, event "inter" and category "max" give "inter", then the separator string
        // from XorCodec, then "max".
        String eventParam = event + XorCodec.xorToString(new byte[]{}, "") + category;
        try {
            AttributionTracker.trackEvent(eventParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AnalyticsAgent.onEvent(AppRuntime.getContext(), eventParam, network);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the ad as Object and casts it. A non-MaxAd argument throws ClassCastException. A null
     * passes the cast but then fails in logAdRevenue at getNetworkName.
     */
    public static void logRevenueFromAd(String adSource, String adFormat, Object adObj) {
        logAdRevenue(adSource, adFormat, (MaxAd) adObj);
    }

    /**
     * maxAd must be non-null. The TrackingSdk and tracker calls sit outside the try block, so an
     * exception from TrackingSdk.logAd reaches the caller. reportToTrackers catches its own
     * errors. A null network name throws inside normalizeNetworkName.
     */
    public static void logAdRevenue(String adSource, String adFormat, MaxAd maxAd) {
        // The name is normalized once so that TrackingSdk and reportToTrackers receive the same
        // value.
        String network = normalizeNetworkName(maxAd.getNetworkName());
        // TrackingSdk.logAd depends on argument position: adFormat, the ad unit id, adSource, the
        // revenue, the ad unit id again, the normalized network and the network placement, with
        // fixed strings in between.
        TrackingSdk.logAd(XorCodec.xorToString(new byte[]{}, ""), adFormat, maxAd.getAdUnitId(), XorCodec.xorToString(new byte[]{}, ""), adSource,
                maxAd.getRevenue(), XorCodec.xorToString(new byte[]{}, ""), maxAd.getAdUnitId(), network, maxAd.getNetworkPlacement());
        reportToTrackers(adFormat, adSource, network);
        // This catch discards any exception thrown while building or sending the JSON record, such
        // as a JSONException from put or a failure in the getFormat chain.
        try {
            // Only ads whose source equals this fixed string get the JSON record; every other
            // source stops after the tracker calls.
            if (TextUtils.equals(adSource, XorCodec.xorToString(new byte[]{}, ""))) {
                // Keys and fixed values come from XorCodec. Revenue is written under two different
                // keys. This record uses the raw network name, not the normalized one.
                JSONObject revenue = new JSONObject();
                revenue.put(XorCodec.xorToString(new byte[]{}, ""), adFormat);
                revenue.put(XorCodec.xorToString(new byte[]{}, ""), maxAd.getRevenue());
                revenue.put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                revenue.put(XorCodec.xorToString(new byte[]{}, ""), maxAd.getNetworkName());
                revenue.put(XorCodec.xorToString(new byte[]{}, ""), maxAd.getFormat().getDisplayName());
                revenue.put(XorCodec.xorToString(new byte[]{}, ""), maxAd.getAdUnitId());
                revenue.put(XorCodec.xorToString(new byte[]{}, ""), maxAd.getRevenue());
                revenue.put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                // The record is passed as its JSON text, not as the JSONObject.
                MaxMediation.onAdRevenue(revenue.toString());
            }
        } catch (Exception unused) {
        }
    }

    // Maps the mediation network name to the name used for reporting; unknown names are logged and returned as-is.
    public static String normalizeNetworkName(String networkName) {
        // The lookup runs in two steps. The first switch picks a case by String.hashCode and
        // confirms it with equals, because different strings can share a hash. The result is an
        // index from 0 to 29, each given by exactly one case, or -1 when nothing matches. The
        // second switch turns the index into the reporting name.
        int index;
        // A null networkName throws NullPointerException here, before any comparison.
        switch (networkName.hashCode()) {
            case -2118473762:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 7;
                    break;
                }
                // When the hash matches but equals fails, no other case can apply, because every
                // hash value appears once. For example, a string that hashes to -2118473762
                // without equalling the constant gets -1 and falls through to the default return.
                index = -1;
                break;
            case -2101398755:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -2101048242:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case -1911674237:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case -1841273621:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 29;
                    break;
                }
                index = -1;
                break;
            case -1815097323:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case -1797095055:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case -1721428911:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            case -1654014959:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 23;
                    break;
                }
                index = -1;
                break;
            case -1483680708:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 27;
                    break;
                }
                index = -1;
                break;
            case -1207509743:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 26;
                    break;
                }
                index = -1;
                break;
            case -1164953351:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case -885611305:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -795510179:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case -792031545:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -513187163:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 2336756:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case 2390490:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 2424269:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case 2581482:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case 63078704:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 24;
                    break;
                }
                index = -1;
                break;
            case 82545010:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 25;
                    break;
                }
                index = -1;
                break;
            case 149942051:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 561774310:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 822154038:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 1214795319:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 1536087374:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case 1550256801:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 28;
                    break;
                }
                index = -1;
                break;
            case 1553154373:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 20;
                    break;
                }
                index = -1;
                break;
            case 2015979731:
                if (networkName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
                    index = 21;
                    break;
                }
                index = -1;
                break;
            // Strings whose hash matches none of the thirty cases land here.
            default:
                index = -1;
                break;
        }
        // Adding a network takes both a new hash case above with a fresh index and a matching
        // return case here. If the return case is missing, the name goes to the default branch.
        switch (index) {
            case 0:
                return XorCodec.xorToString(new byte[]{}, "");
            case 1:
                return XorCodec.xorToString(new byte[]{}, "");
            case 2:
                return XorCodec.xorToString(new byte[]{}, "");
            case 3:
                return XorCodec.xorToString(new byte[]{}, "");
            case 4:
                return XorCodec.xorToString(new byte[]{}, "");
            case 5:
                return XorCodec.xorToString(new byte[]{}, "");
            case 6:
                return XorCodec.xorToString(new byte[]{}, "");
            case 7:
                return XorCodec.xorToString(new byte[]{}, "");
            case 8:
                return XorCodec.xorToString(new byte[]{}, "");
            case 9:
                return XorCodec.xorToString(new byte[]{}, "");
            case 10:
                return XorCodec.xorToString(new byte[]{}, "");
            case 11:
                return XorCodec.xorToString(new byte[]{}, "");
            case 12:
                return XorCodec.xorToString(new byte[]{}, "");
            case 13:
                return XorCodec.xorToString(new byte[]{}, "");
            case 14:
                return XorCodec.xorToString(new byte[]{}, "");
            case 15:
                return XorCodec.xorToString(new byte[]{}, "");
            case 16:
                return XorCodec.xorToString(new byte[]{}, "");
            case 17:
                return XorCodec.xorToString(new byte[]{}, "");
            case 18:
                return XorCodec.xorToString(new byte[]{}, "");
            case 19:
                return XorCodec.xorToString(new byte[]{}, "");
            case 20:
                return XorCodec.xorToString(new byte[]{}, "");
            case 21:
                return XorCodec.xorToString(new byte[]{}, "");
            case 22:
                return XorCodec.xorToString(new byte[]{}, "");
            case 23:
                return XorCodec.xorToString(new byte[]{}, "");
            case 24:
                return XorCodec.xorToString(new byte[]{}, "");
            case 25:
                return XorCodec.xorToString(new byte[]{}, "");
            case 26:
                return XorCodec.xorToString(new byte[]{}, "");
            case 27:
                return XorCodec.xorToString(new byte[]{}, "");
            case 28:
                return XorCodec.xorToString(new byte[]{}, "");
            case 29:
                return XorCodec.xorToString(new byte[]{}, "");
            default:
                // The unmatched name is logged at error level after a fixed prefix and then
                // returned unchanged, so reporting still gets a value.
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + networkName);
                return networkName;
        }
    }

    /**
     * Its body is empty, so it ignores both arguments.
     */
    private static void noOp(String category, String event) {
    }
}
