/*
 * Keeps an ordered list of rewarded-video adapters and chooses which one plays. Two loaders
 * rebuild the list the same way: loadConfig takes a JSON array and loadConfigMaps takes a list of
 * maps. In each, an entry's placement picks one of three adapter types, and every adapter gets the
 * one shared ForwardingExchangeListener built from this manager. showRewardedVideo walks the list
 * in priority order and sets the loop-reset flag that resetLoopCounts later reads. When nothing
 * plays, it falls back to any loaded adapter and then to the app-level rewarded manager; an empty
 * list hands both availability and showing to that manager.
 */
package ads4;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.bridge.AdflyRewardedAd;
import ad.bridge.BdRewardedAd;
import ad.bridge.RxRewardedAd;
import app.mediation.AdEventListener;
import app.mediation.RewardedVideoAdapter;
import app.util2.XorCodec;
import sdk.AdSdkRuntime;

public class RewardedVideoManager {

    private static RewardedVideoManager rewardedManager = null;

    private final String TAG;

    private AdEventListener rewardedListener;
    private AdEventListener rewardedCallback;
    private List<RewardedVideoAdapter> rewardedAds;

    /**
     * Only showRewardedVideo changes this after construction, and resetLoopCounts does nothing
     * while it is false.
     */
    private boolean needsLoopReset;

    private boolean shouldPreload(){
        return AdSdkRuntime.isPreloadEnabled();
    }

    /**
     * Resets the loop count of every adapter, but only while the last show left needsLoopReset
     * set; repeated calls repeat the reset.
     */
    final void resetLoopCounts(){
        if(!needsLoopReset){return;}
        if(rewardedAds!=null && rewardedAds.size()>0) {
            for (int i = 0; i< rewardedAds.size(); i++) {
                RewardedVideoAdapter ba = rewardedAds.get(i);
                ba.resetLoopCount();
            }
        }
    }


    /**
     * Creates the manager on the first call and returns that same instance on every later call.
     */
    public static RewardedVideoManager getInstance(){
        if (rewardedManager == null){
            rewardedManager = new RewardedVideoManager();
        }
        return rewardedManager;
    }

    public AdEventListener getCallback() {
        return rewardedCallback;
    }

    /**
     * The callback can be replaced at any time, and getCallback returns whatever was set last, or
     * null.
     */
    public void setCallback(AdEventListener callback) {
        this.rewardedCallback = callback;
    }

    private RewardedVideoManager() {
        this.TAG = XorCodec.xorToString(new byte[]{}, "");
        this.rewardedListener = null;
        this.rewardedCallback = null;
        this.rewardedAds = null;
        this.needsLoopReset = false;
        this.rewardedAds = new ArrayList<RewardedVideoAdapter>();

        // A single listener instance, given this manager, is attached to every adapter that the
        // loaders and init create.
        rewardedListener = new ForwardingExchangeListener(this);
    }


    /**
     * Replaces the adapter list from a JSON array, and entry order becomes the order in which
     * showRewardedVideo tries adapters.
     */
    public void loadConfig(JSONArray config){
        Log.v(TAG,XorCodec.xorToString(new byte[]{}, ""));

        try {
            if (config != null && config.length() > 0) {
                rewardedAds.clear();
                for (int i = 0; i < config.length(); i++) {
                    JSONObject jo = config.optJSONObject(i);
                    String placementId = XorCodec.xorToString(new byte[]{}, "");
                    int limit = -1;
                    int loops = -1;

                    // Failures in this block are swallowed, such as a null jo from a non-object
                    // entry, leaving the defaults for that entry.
                    try {
                        Object oplacement = jo.opt(XorCodec.xorToString(new byte[]{}, ""));
                        if(oplacement!=null) {
                            placementId = oplacement.toString();
                        }

                        Object plimit = jo.opt(XorCodec.xorToString(new byte[]{}, ""));
                        if(plimit!=null) {
                            String impl = plimit.toString();
                            try {
                                // A value of "2.9" or 2.9 becomes 2 after the double parse and
                                // cast, while non-numeric text leaves -1.
                                int impInt = (int) Double.parseDouble(impl);
                                limit = impInt;
                            } catch (Exception ign) {
                            }
                        }

                        Object ploop = jo.opt(XorCodec.xorToString(new byte[]{}, ""));
                        if(ploop!=null) {
                            String impl = ploop.toString();
                            try {
                                int impInt = (int) Double.parseDouble(impl);
                                loops = impInt;
                            } catch (Exception ign) {
                            }
                        }

                        try {
                            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placementId + XorCodec.xorToString(new byte[]{}, "") + limit + XorCodec.xorToString(new byte[]{}, "") + loops);
                        }catch(Exception ign){}
                    }catch(Exception ign){}

                        // The placement is compared against three XorCodec constants in turn. The
                        // first match picks the adapter type, and an entry matching none is
                        // dropped without error.
                        if(TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placementId)) {
                            AdflyRewardedAd fad = new AdflyRewardedAd(AdSdkRuntime.getContext(), placementId);
                            fad.setImpressionLimit(limit);
                            fad.setLoopCount(loops);
                            fad.setListener(rewardedListener);
                            rewardedAds.add(fad);
                        }
                        else if(TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placementId)) {
                            RxRewardedAd rrva = new RxRewardedAd(AdSdkRuntime.getContext(), placementId);
                            rrva.setImpressionLimit(limit);
                            rrva.setLoopCount(loops);
                            rrva.setListener(rewardedListener);
                            rewardedAds.add(rrva);
                        }

                        else if(TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placementId)) {
                            BdRewardedAd bdva = new BdRewardedAd(AdSdkRuntime.getContext(), placementId);
                            bdva.setImpressionLimit(limit);
                            bdva.setLoopCount(loops);
                            bdva.setListener(rewardedListener);
                            rewardedAds.add(bdva);
                        }

                }
            }else{
                // A null or empty array installs one AdflyRewardedAd on the default placement,
                // with no limit or loop count set.
                rewardedAds.clear();

                    AdflyRewardedAd fad = new AdflyRewardedAd(AdSdkRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""));
                    fad.setListener(rewardedListener);
                    rewardedAds.add(fad);

            }
        }catch(Exception ign){
            // An exception escaping the loop throws away the partial list and installs the same
            // single default adapter.
            rewardedAds.clear();

                    AdflyRewardedAd fad = new AdflyRewardedAd(AdSdkRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""));
                    fad.setListener(rewardedListener);
                    rewardedAds.add(fad);

        }

        // With preloading enabled, resetCounts runs on each adapter of the rebuilt list.
        if(shouldPreload()) {
            if (rewardedAds != null && rewardedAds.size() > 0) {
                for (int i = 0; i < rewardedAds.size(); i++) {
                    RewardedVideoAdapter ba = rewardedAds.get(i);
                    ba.resetCounts();
                }
            }
        }
    }

    /**
     * Performs the same rebuild as loadConfig, reading each entry from a map with the same
     * XorCodec keys.
     */
    public void loadConfigMaps(List<Map<String,Object>> config){
        Log.v(TAG,XorCodec.xorToString(new byte[]{}, ""));

        try {
            if (config != null && config.size() > 0) {
                rewardedAds.clear();
                for (int i = 0; i < config.size(); i++) {
                    Map<String,Object> jo = config.get(i);

                    String placementId = XorCodec.xorToString(new byte[]{}, "");
                    int limit = -1;
                    int loops = -1;

                    try {
                        // Unlike loadConfig, there is no null check, so a missing key sets
                        // placementId to null. A non-String value throws, which is swallowed and
                        // also skips the limit and loop parsing below.
                        placementId = (String) jo.get(XorCodec.xorToString(new byte[]{}, ""));

                        // Values go through toString, so Integer 5, Double 5.0 and the string "5"
                        // all give 5.
                        Object plimit = jo.get(XorCodec.xorToString(new byte[]{}, ""));
                        if(plimit!=null) {
                            String impl = plimit.toString();
                            try {
                                int impInt = (int) Double.parseDouble(impl);
                                limit = impInt;
                            } catch (Exception ign) {
                            }
                        }

                        Object ploop = jo.get(XorCodec.xorToString(new byte[]{}, ""));
                        if(ploop!=null) {
                            String impl = ploop.toString();
                            try {
                                int impInt = (int) Double.parseDouble(impl);
                                loops = impInt;
                            } catch (Exception ign) {
                            }
                        }

                        try {
                            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placementId + XorCodec.xorToString(new byte[]{}, "") + limit + XorCodec.xorToString(new byte[]{}, "") + loops);
                        }catch(Exception ign){}
                    }catch(Exception ign){}

                    // Adapter selection matches loadConfig, including dropping entries whose
                    // placement matches none of the constants.
                    if(TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placementId)) {
                        AdflyRewardedAd fad = new AdflyRewardedAd(AdSdkRuntime.getContext(), placementId);
                        fad.setImpressionLimit(limit);
                        fad.setLoopCount(loops);
                        fad.setListener(rewardedListener);
                        rewardedAds.add(fad);
                    }
                    else if(TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placementId)) {
                        RxRewardedAd rrva = new RxRewardedAd(AdSdkRuntime.getContext(), placementId);
                        rrva.setImpressionLimit(limit);
                        rrva.setLoopCount(loops);
                        rrva.setListener(rewardedListener);
                        rewardedAds.add(rrva);
                    }
                    else if(TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placementId)) {
                        BdRewardedAd bdva = new BdRewardedAd(AdSdkRuntime.getContext(), placementId);
                        bdva.setImpressionLimit(limit);
                        bdva.setLoopCount(loops);
                        bdva.setListener(rewardedListener);
                        rewardedAds.add(bdva);
                    }

                }
            }else{
                // Null or empty input falls back to the single default AdflyRewardedAd, as in
                // loadConfig.
                rewardedAds.clear();

                AdflyRewardedAd fad = new AdflyRewardedAd(AdSdkRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""));
                fad.setListener(rewardedListener);
                rewardedAds.add(fad);

            }
        }catch(Exception ign){
            // Any escaping exception also ends in the single default adapter.
            rewardedAds.clear();

            AdflyRewardedAd fad = new AdflyRewardedAd(AdSdkRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""));
            fad.setListener(rewardedListener);
            rewardedAds.add(fad);

        }
        if(shouldPreload()) {
            if (rewardedAds != null && rewardedAds.size() > 0) {
                for (int i = 0; i < rewardedAds.size(); i++) {
                    RewardedVideoAdapter ba = rewardedAds.get(i);
                    ba.resetCounts();
                }
            }
        }
    }

    /**
     * Returns true at the first adapter whose isLoaded is true; with an empty list, it returns the
     * result of tryShowRewardedAd on the app-level manager instead.
     */
    public boolean hasRewardedVideo(String tag) {
        boolean avail = false;
        if (rewardedAds != null && rewardedAds.size() > 0) {
            for (int i = 0; i < rewardedAds.size(); i++) {
                RewardedVideoAdapter ba = rewardedAds.get(i);
                avail = ba.isLoaded();
                if (avail) {
                    break;
                }
            }
        } else {
            avail = app.rewardedvideo.RewardedVideoManager.getInstance().tryShowRewardedAd();
        }

        return avail;
    }

    /**
     * Drops any configured adapters and installs one default AdflyRewardedAd without limit or loop
     * settings.
     */
    public void init(){
        rewardedAds.clear();
        AdflyRewardedAd fad = new AdflyRewardedAd(AdSdkRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""));
        fad.setListener(rewardedListener);
        rewardedAds.add(fad);
    }

    /**
     * Plays at most one adapter through showBanner, then records and applies the loop-reset
     * decision.
     */
    public void showRewardedVideo(String tag) {
        boolean shown = false;
        boolean reset = false;

        if (rewardedAds != null && rewardedAds.size() > 0) {
            int size = rewardedAds.size();
            // A single adapter is checked only with isLoaded, and reset is set even when nothing
            // could be shown.
            if(size==1){
                RewardedVideoAdapter ba = rewardedAds.get(0);
                if (ba.isLoaded()) {
                    ba.showBanner(tag);
                    shown = true;
                }
                reset = true;
            }else {
                // Loop counts are reset once an adapter is still unlimited or the last one is reached
                for (int i = 0; i < size; i++) {
                    RewardedVideoAdapter ba = rewardedAds.get(i);
                    if (ba.isReady()) {
                        // Being near the limit matters only for the last adapter. With four
                        // adapters, a near-limit index 3 sets reset and index 1 does not.
                        if (ba.isNearLimit()) {
                            if (i == (size - 1)) {
                                reset = true;
                            }
                        }
                        ba.showBanner(tag);
                        shown = true;
                        break;
                    } else {

                        // Trace with two adapters: index 0 not ready and limited leaves reset
                        // false, then index 1 not ready and limited sets it because it is last. An
                        // unlimited adapter that is not ready sets it at any index.
                        if (ba.isLimited()) {
                            if (i == (size - 1)) {
                                reset = true;
                            }
                        } else {
                            reset = true;
                        }
                    }
                }
            }
            // The fallback checks only isLoaded, so it may play an adapter the loop rejected as
            // not ready.
            if (!shown) {
                showFallback(tag);
            }
            // Every non-empty show clears this, so resetLoopCounts acts only on the outcome of the
            // latest show.
            needsLoopReset = false;
            if (reset) {
                // The reset is applied to all adapters now, and resetLoopCounts repeats it while
                // the flag stays set.
                needsLoopReset = true;
                for (int i = 0; i < rewardedAds.size(); i++) {
                    RewardedVideoAdapter ba = rewardedAds.get(i);
                    ba.resetLoopCount();
                }
            }

        } else {
            // With no adapters, the fully qualified app-level manager plays the ad, not this
            // class.
            app.rewardedvideo.RewardedVideoManager.getInstance().showRewardedAd();
        }
    }

    // Shows the first loaded adapter, otherwise hands over to the default provider
    private void showFallback(String tag) {

        boolean shown = false;
        if (rewardedAds != null && rewardedAds.size() > 0) { for (int i = 0; i < rewardedAds.size(); i++) { RewardedVideoAdapter ba = rewardedAds.get(i); if (ba.isLoaded()) { ba.showBanner(tag); shown = true; break; } } }

        if (!shown) {
            app.rewardedvideo.RewardedVideoManager.getInstance().showRewardedAd();

        }
    }

}
