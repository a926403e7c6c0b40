/*
 * Keeps an ordered list of interstitial adapters built from a JSON placement list and picks which
 * one to show. loadConfig or init replaces the list, and every adapter gets the one shared
 * InterstitialListenerAdapter, whose fill events reach the caller's callback and may trigger
 * resetLoopCounts. showInterstitialAd walks the list in order and records whether loop counts must
 * be reset. When nothing was shown, it falls back to the first loaded adapter and then to the
 * app-level rewarded manager. With an empty list, both the availability check and the show call
 * hand over to external managers.
 */
package ads4;

import ad.bridge.BdInteractionAd;
import ad.bridge.SpinInteractiveAd;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.mediation.FullScreenAdapter;
import app.mediation.StatusListener;
import app.util2.XorCodec;
import spin.bridge.SpinManager;
import sdk.AdSdkRuntime;

public class InterstitialManager{

    private static InterstitialManager interstitialManager = null;

    private final String TAG;

    private StatusListener interstitialListener;
    private StatusListener interstitialCallback;
    private List<FullScreenAdapter> interstitialAds;

    /**
     * showInterstitialAd sets this when its last show decided loop counts must be reset, and each
     * later show rewrites it; while it stays set, every successful fill resets all loop counts
     * again.
     */
    private boolean needsLoopReset;

    private boolean shouldPreload(){
        return AdSdkRuntime.isPreloadEnabled();
    }

    final void resetLoopCounts(){
        if(!needsLoopReset){return;}
        if(interstitialAds!=null && interstitialAds.size()>0) {
            for (int i = 0; i< interstitialAds.size(); i++) {
                FullScreenAdapter ba = interstitialAds.get(i);
                ba.resetLoopCount();
            }
        }
    }


    /**
     * Creates the manager on the first call and returns the same instance afterwards.
     */
    public static InterstitialManager getInstance(){
        if (interstitialManager == null){
            interstitialManager = new InterstitialManager();
        }
        return interstitialManager;
    }

    private InterstitialManager() {
        this.TAG = XorCodec.xorToString(new byte[]{}, "");
        this.interstitialListener = null;
        this.interstitialCallback = null;
        this.interstitialAds = null;
        this.needsLoopReset = false;
        this.interstitialAds = new ArrayList<FullScreenAdapter>();

        // One listener object is shared by every adapter this manager creates, so all fill events
        // come back through getCallback.
        interstitialListener = new InterstitialListenerAdapter(this);


    }

    public void setCallback(StatusListener interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
    }

    /**
     * Rebuilds the adapter list from config, keeping entry order, which showInterstitialAd uses as
     * priority order.
     */
    public void loadConfig(JSONArray config){
        Log.v(TAG,XorCodec.xorToString(new byte[]{}, ""));

        try {
            if (config != null && config.length() > 0) {
                interstitialAds.clear();
                for (int i = 0; i < config.length(); i++) {
                    JSONObject jo = config.optJSONObject(i);
                    String placementId = XorCodec.xorToString(new byte[]{}, "");
                    // A value of -1 means absent or unparsable, and it is still passed to the
                    // adapter.
                    int limit = -1;
                    int loops = -1;

                // Any failure here is swallowed, including a null jo from a non-object entry, so
                // the entry keeps its default placement and -1 for limit and loops.
                try {
                    Object oplacement = jo.opt(XorCodec.xorToString(new byte[]{}, ""));
                    if(oplacement!=null) {
                    placementId = oplacement.toString();
                    }

                    Object plimit = jo.opt(XorCodec.xorToString(new byte[]{}, ""));
                    if(plimit!=null) {
                    String impl = plimit.toString();
                    try {
                    // Parsing through double accepts numeric strings and decimals. For example,
                    // "3.7" becomes 3, and a value above the int range saturates at
                    // Integer.MAX_VALUE.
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

                        // Only a placement equal to one of two XorCodec constants produces an
                        // adapter. Any other entry is skipped, so the list can end up empty.
                        if(TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placementId)) {
                            SpinInteractiveAd siad = new SpinInteractiveAd(AdSdkRuntime.getContext(), placementId);
                            siad.setImpressionLimit(limit);
                            siad.setLoopCount(loops);
                            siad.setListener(interstitialListener);
                            interstitialAds.add(siad);
                        }
                        else if(TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placementId)) {
                            BdInteractionAd biad = new BdInteractionAd(AdSdkRuntime.getContext(), placementId);
                            biad.setImpressionLimit(limit);
                            biad.setLoopCount(loops);
                            biad.setListener(interstitialListener);
                            interstitialAds.add(biad);
                        }

                }
            }else{
                // A null or empty config yields a single SpinInteractiveAd with the default
                // placement and no limit or loop count set.
                interstitialAds.clear();

                    SpinInteractiveAd siad = new SpinInteractiveAd(AdSdkRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""));
                    siad.setListener(interstitialListener);
                    interstitialAds.add(siad);

            }
        }catch(Exception ign){
            // Any exception escaping the loop discards the partly built list and falls back to the
            // same single default adapter.
            interstitialAds.clear();

                    SpinInteractiveAd siad = new SpinInteractiveAd(AdSdkRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""));
                    siad.setListener(interstitialListener);
                    interstitialAds.add(siad);

        }

        // With preloading enabled, resetCounts is called on each adapter in the rebuilt list.
        if(shouldPreload()) {
            if (interstitialAds != null && interstitialAds.size() > 0) {
                for (int i = 0; i < interstitialAds.size(); i++) {
                    FullScreenAdapter ba = interstitialAds.get(i);
                    ba.resetCounts();
                }
            }
        }
    }

    public StatusListener getCallback() {
        return interstitialCallback;
    }

    /**
     * Returns true at the first adapter that reports isLoaded, in list order; with no adapters,
     * SpinManager supplies the answer.
     */
    public boolean hasInterstitialAd(String tag) {
        boolean avail = false;
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (int i = 0; i < interstitialAds.size(); i++) {
                FullScreenAdapter ba = interstitialAds.get(i);
                avail = ba.isLoaded();
                if (avail) {
                    break;
                }
            }
        } else {
            avail = SpinManager.getInstance().isCurrentInteractiveReady();
        }

        return avail;
    }



    /**
     * Discards configured adapters and installs one default SpinInteractiveAd, as the empty-config
     * path of loadConfig does.
     */
    public void init(){
        interstitialAds.clear();
        SpinInteractiveAd siad = new SpinInteractiveAd(AdSdkRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""));
        siad.setListener(interstitialListener);
        interstitialAds.add(siad);
    }

    /**
     * Shows at most one adapter, then decides whether every adapter's loop count is reset.
     */
    public void showInterstitialAd(String tag) {
        boolean shown = false;
        boolean reset = false;

        if (interstitialAds != null && interstitialAds.size() > 0) {
            int size = interstitialAds.size();
            // With one adapter, only isLoaded is checked, and reset is set whether or not it was
            // shown.
            if(size==1){
                FullScreenAdapter ba = interstitialAds.get(0);
                if (ba.isLoaded()) {
                    ba.showAd(tag);
                    shown = true;
                }
                reset = true;
            }else {
                // Loop counts are reset once an adapter is still unlimited or the last one is reached
                for (int i = 0; i < size; i++) {
                    FullScreenAdapter ba = interstitialAds.get(i);
                    if (ba.isReady()) {
                        // A ready adapter near its limit sets reset only when it is last. With
                        // three adapters, a near-limit index 2 sets it and index 1 does not.
                        if (ba.isNearLimit()) {
                            if (i == (size - 1)) {
                                reset = true;
                            }
                        }
                        ba.showAd(tag);
                        shown = true;
                        break;
                    } else {

                        // A skipped limited adapter forces a reset only at the last index, while a
                        // skipped unlimited one forces it at once; either way the loop moves on.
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
            // The fallback tests isLoaded instead of isReady, so it can show an adapter the loop
            // passed over.
            if (!shown) {
                showFallback(tag);
            }
            // This is rewritten on every non-empty show, so resetLoopCounts reacts only to the
            // latest decision.
            needsLoopReset = false;
            if (reset) {
                needsLoopReset = true;
                for (int i = 0; i < interstitialAds.size(); i++) {
                    FullScreenAdapter ba = interstitialAds.get(i);
                    ba.resetLoopCount();
                }
            }

        } else {
            // With no adapters, the fully qualified app-level manager, not this package's
            // RewardedVideoManager, shows instead.
            app.rewardedvideo.RewardedVideoManager.getInstance().showRewardedAd();
        }
    }

    // Shows the first loaded adapter, otherwise hands over to the default provider
    private void showFallback(String tag) {

        boolean shown = false;
        if (interstitialAds != null && interstitialAds.size() > 0) { for (int i = 0; i < interstitialAds.size(); i++) { FullScreenAdapter ba = interstitialAds.get(i); if (ba.isLoaded()) { ba.showAd(tag); shown = true; break; } } }

        if (!shown) {
            app.rewardedvideo.RewardedVideoManager.getInstance().showRewardedAd();

        }
    }

}
