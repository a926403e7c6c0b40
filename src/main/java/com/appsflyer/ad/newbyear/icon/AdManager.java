/*
 * Keeps one shared registry of ad slots, built and refreshed from a JSON config by parseConfig,
 * and routes show, close, reload and interactive requests to the matching AdSlot by id.
 * parseConfig must run first: it is the only place slots and their FrequencyLimiter are created,
 * and showAd refuses any slot without a limiter. Each successful show of a slot of one particular
 * type also registers an H5PageController in activeAds, which closeAd removes again. The notify
 * methods are called with a slot to log click and close events to TrackingSdk and to forward JSON
 * event strings to the single registered AdListener.
 */
package com.appsflyer.ad.newbyear.icon;

import callback.AdListener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.util2.XorCodec;

import java.util.HashMap;
import java.util.Map;

import app.events2.TrackingSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads2.AppUtils;

public class AdManager {

    /**
     * Slots keyed by the config id; entries are added or updated by parseConfig and never removed.
     */
    private Map<String, AdSlot> slots;
    /**
     * Controllers keyed by slot.info.id, holding at most one per id; exposed as the live map
     * through getActiveAds.
     */
    private Map<String, H5PageController> activeAds;
    private AdListener listener;
    /**
     * Created eagerly when the class loads, so every caller shares the same slots, controllers and
     * listener.
     */
    private static final AdManager instance = new AdManager();

    private AdManager() {
        slots = new HashMap<>();
        activeAds = new HashMap<>();
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * 获取广告位
     * @param id 广告位id
     */
    private AdSlot getSlot(String id) {
        if (slots.containsKey(id)) {
            return slots.get(id);
        }
        return null;
    }

    private void logAd(String name, String type, String id, String format, String source, double value,
            String currency, String network, String placement, String unitId) {
        TrackingSdk.logAd(name, type, id, format, source, value, currency, network, placement, unitId);
    }

    /**
     * 创建广告
     * @param id 广告位id
     */
    private void createActiveAd(Activity activity, String id) {
        // Unknown ids are ignored, so a show for an id missing from the config registers nothing.
        AdSlot slot = getSlot(id);
        if (slot == null) {
            return;
        }
        if (TextUtils.equals(slot.info.type, XorCodec.xorToString(new byte[]{},
                ""))) {
            // An existing controller is kept rather than replaced, so showing the same slot twice
            // does not create a second page.
            if (!activeAds.containsKey(slot.info.id)) {
                H5PageController controller = new H5PageController(activity, slot.info);
                activeAds.put(slot.info.id, controller);
            }
        }
    }

    /**
     * 移除广告
     * @param id 广告位id
     */
    private void removeActiveAd(String id) {
        AdSlot slot = getSlot(id);
        if (slot == null) {
            return;
        }
        if (TextUtils.equals(slot.info.type, XorCodec.xorToString(new byte[]{},
                ""))) {
            // Only drops the reference from the map; tearing down the controller is left to the
            // slot's own close.
            activeAds.remove(slot.info.id);
        }
    }

    /**
     * 获取广告
     * @param id 广告位id
     */
    public void reloadAd(String id) {
        AdSlot slot = getSlot(id);
        if (slot != null) {
            // A no-op for ids that parseConfig has not registered.
            slot.load();
        }
    }

    /**
     * 展示广告
     * @param id 广告位id
     * @param x 窗口左上角坐标
     * @param y 窗口左上角坐标
     * @param screenWidth 当前屏幕宽
     * @param screenHeight 当前屏幕高
     */
    public void showAd(Activity activity, String id, int x, int y, int screenWidth, int screenHeight) {
        AdSlot slot = getSlot(id);
        if (slot == null) {
            return;
        }
        // A slot without a limiter is treated as not showable, and a limiter that reports a count
        // or interval limit blocks the show before anything is displayed.
        if (slot.limiter != null) {
            if (!slot.limiter.canShow()) {
                return;
            }
        } else {
            return;
        }
        slot.show(activity, x, y, screenWidth, screenHeight);
        // Runs after slot.show, so the controller is only tracked once the show call has returned.
        createActiveAd(activity, id);
    }

    /**
     * 关闭广告
     * @param id 广告位id
     */
    public void closeAd(String id) {
        AdSlot slot = getSlot(id);
        if (slot != null) {
            // The slot is closed before its controller is untracked.
            slot.close();
            removeActiveAd(id);
        }
    }

    /**
     * @param id 广告位id
     */
    public void openInteractive(String id) {
        AdSlot slot = getSlot(id);
        if (slot != null) {
            slot.openInteractive();
        }
    }

    /**
     * 获取所有展示的广告
     */
    public Map<String, H5PageController> getActiveAds() {
        // Returns the internal map itself, so changes made by a caller alter this manager's
        // tracking.
        return activeAds;
    }

    /**
     * 设置广告回调
     */
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * 当点击广告时回调
     */
    public void notifyClicked(AdSlot slot) {
        if (slot == null) {
            return;
        }
        if (slot.info == null) {
            return;
        }
        // Logged to TrackingSdk before the listener check, so the event is recorded even when no
        // listener is set; the value is 0 and the slot id fills both the id and unit arguments.
        logAd(XorCodec.xorToString(new byte[]{},
                ""), XorCodec.xorToString(new byte[]{},
                ""), slot.info.id, XorCodec.xorToString(new byte[]{},
                ""), XorCodec.xorToString(new byte[]{},
                ""), 0d, "", "", XorCodec.xorToString(new byte[]{},
                ""), slot.info.id);
        if (listener != null) {
            listener.onClicked(buildEventJson(slot.info, XorCodec.xorToString(new byte[]{},
                    "")));
        }
    }

    /**
     * 当点关闭广告时回调
     */
    public void notifyClosed(AdSlot slot) {
        if (slot == null) {
            return;
        }
        if (slot.info == null) {
            return;
        }
        logAd(XorCodec.xorToString(new byte[]{},
                ""), XorCodec.xorToString(new byte[]{},
                ""), slot.info.id, XorCodec.xorToString(new byte[]{},
                ""), XorCodec.xorToString(new byte[]{},
                ""), 0d, "", "", XorCodec.xorToString(new byte[]{},
                ""), slot.info.id);
        // A missing listener skips only the callback, not the logging above.
        if (listener != null) {
            listener.onClosed(buildEventJson(slot.info, XorCodec.xorToString(new byte[]{},
                    "")));
        }
    }

    /**
     * 当广告获取成功回调
     */
    public void notifyLoaded(AdSlot slot) {
        // Unlike clicks and closes, loads and readiness are not logged to TrackingSdk and reach
        // only the listener.
        if (listener != null && slot != null && slot.info != null) {
            listener.onLoaded(buildEventJson(slot.info, XorCodec.xorToString(new byte[]{}, "")));
        }
    }

    /**
     * 当准备好展示时回调
     */
    public void notifyReady(AdSlot slot) {
        if (listener != null && slot != null && slot.info != null) {
            listener.onReady(buildEventJson(slot.info, XorCodec.xorToString(new byte[]{}, "")));
        }
    }

    private String buildEventJson(AdInfo adInfo, String actionType) {
        if (adInfo != null) {
            try {
                JSONObject json = new JSONObject();
                // putOpt skips a pair whose value is null, so a missing id or type simply leaves
                // that key out of the JSON.
                json.putOpt(XorCodec.xorToString(new byte[]{}, ""),
                        adInfo.id);
                json.putOpt(XorCodec.xorToString(new byte[]{},
                        ""), XorCodec.xorToString(new byte[]{}, ""));
                json.putOpt(XorCodec.xorToString(new byte[]{},
                        ""), adInfo.type);
                json.putOpt(XorCodec.xorToString(new byte[]{}, ""),
                        actionType);

                return json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback result when adInfo is null or building the JSON throws.
        return XorCodec.xorToString(new byte[]{}, "");
    }


    public void parseConfig(String config) {
        if (AppUtils.isDebuggable(AppUtils.getContext())) {
            // The raw config is logged only in debuggable builds.
            Log.v(XorCodec.xorToString(new byte[]{}, ""), config);
        }
        try{
            JSONObject json = new JSONObject(config);
            // The slot list sits in a nested object; if that object or its array is absent,
            // nothing changes.
            json = json.optJSONObject(XorCodec.xorToString(new byte[]{},
                    ""));
            if (json != null) {
                JSONArray array = json.optJSONArray(XorCodec.xorToString(new byte[]{},
                        ""));
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            String id = obj.optString(XorCodec.xorToString(new byte[]{},
                                    ""));
                            if (!TextUtils.isEmpty(id)) {
                                // An existing slot is reused, so re-parsing updates its info in
                                // place and keeps its limiter together with that limiter's
                                // in-memory last show time.
                                AdSlot slot = getSlot(id);
                                if(slot == null) {
                                    slot = new AdSlot();
                                    slots.put(id, slot);
                                }
                                String title = obj.optString(XorCodec.xorToString(new byte[]{}, ""), "");
                                String subtitle = obj.optString(XorCodec.xorToString(new byte[]{}, ""), "");
                                // optString without a default yields an empty string for a missing
                                // key, which createActiveAd's type check then never matches.
                                String type = obj.optString(XorCodec.xorToString(new byte[]{},
                                        ""));
                                String group = obj.optString(XorCodec.xorToString(new byte[]{}, ""),
                                        XorCodec.xorToString(new byte[]{}, ""));
                                String url = obj.optString(XorCodec.xorToString(new byte[]{}, ""), "");
                                // A placeholder in the URL is substituted with TrackingSdk's
                                // stored string, but only for the one group value and only when a
                                // URL is present.
                                if (TextUtils.equals(group, XorCodec.xorToString(new byte[]{},
                                        "")) && !TextUtils.isEmpty(url)) {
                                    url = url.replace(XorCodec.xorToString(new byte[]{},
                                            ""), TrackingSdk.getStoredString());
                                }
                                String desc = obj.optString(XorCodec.xorToString(new byte[]{}, ""), "");
                                // Missing numeric fields default to -1, which the limiter treats
                                // as no limit.
                                long endTime = obj.optLong(XorCodec.xorToString(new byte[]{},
                                        ""), -1);
                                long intervalSeconds = obj.optLong(XorCodec.xorToString(new byte[]{},
                                        ""), -1);
                                int maxCount = obj.optInt(XorCodec.xorToString(new byte[]{},
                                        ""), -1);
                                if (slot.info == null) {
                                    slot.info = new AdInfo();
                                }
                                slot.info.id = id;
                                slot.info.title = title;
                                slot.info.subtitle = subtitle;
                                slot.info.type = type;
                                slot.info.group = group;
                                slot.info.url = url;
                                slot.info.description = desc;
                                slot.info.endTime = endTime;
                                slot.info.intervalSeconds = intervalSeconds;
                                slot.info.maxCount = maxCount;
                                if (slot.limiter == null) {
                                    // Created once per slot with the application context, so its
                                    // persisted count survives later config refreshes.
                                    slot.limiter = new FrequencyLimiter(AppUtils.getContext(), id);
                                }

                                if (AppUtils.isSdkReady()) {
                                    // Zeroes the persisted show count on every parse made while
                                    // the SDK is ready; otherwise the count stored from earlier
                                    // runs is kept.
                                    slot.limiter.resetCount();
                                }
                                slot.limiter.setMaxCount(slot.info.maxCount);
                                // The long interval is cast to int before the limiter stores it as
                                // a long again.
                                slot.limiter.setIntervalSeconds((int) slot.info.intervalSeconds);
                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // JSONException here comes from parsing the whole config, since the opt lookups do not
            // throw, so malformed input leaves all slots as they were.
            e.printStackTrace();
        }
    }
}
