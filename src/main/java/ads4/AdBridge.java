/*
 * Singleton facade that routes the host's icon and interactive ad calls to three ad managers, and
 * holds the state the callback bridge reads. Display calls are plain delegations, except that the
 * okSpin open and show calls are first gated by the InteractiveAd built in parseConfig. init
 * registers an InteractiveListenerBridge that reads the interactiveAd and listener fields only
 * when callbacks arrive, so those fields are package-visible and may be set before or after init.
 * parseConfig keeps its ad objects across calls, so a later call replaces or reuses them.
 */
package ads4;

import android.text.TextUtils;
import android.util.Log;

import ads3.BdAdManager;
import app.rewardedvideo.RewardedVideoManager;
import adunit.InteractiveAd;
import adunit.OfferWallAd;
import events.AdListener;
import org.json.JSONArray;
import org.json.JSONObject;
import sdk.AdSdkRuntime;
import spin.bridge.SpinManager;
import app.util2.XorCodec;

public class AdBridge {
    private static final AdBridge INSTANCE = new AdBridge();
    private final String TAG = XorCodec.xorToString(new byte[]{}, "");

    /**
     * Package-visible so InteractiveListenerBridge can record impressions on it; it stays null
     * until parseConfig meets a matching entry.
     */
    InteractiveAd interactiveAd = null;
    private OfferWallAd offerWallAd = null;

    /**
     * InteractiveListenerBridge reads this on each placement event; while it is null, those events
     * are dropped.
     */
    AdListener listener = null;

    private boolean isEnabled() {
        return AdSdkRuntime.isAdEnabled();
    }

    public static AdBridge getInstance() {
        return INSTANCE;
    }

    public void consumeOrder(String orderId) {
        SpinManager.getInstance().consumeGSpaceOrder(orderId);
    }

    public void adFlyHideIconAd(String appId) {
        RewardedVideoManager.getInstance().hideInteractiveAd(appId);
    }

    public void adFlyShowIconAd(String appId, int x, int y, int width, int height, boolean clickable) {
        // Passes width and height to the manager ahead of x and y, the reverse of this method's
        // own parameter order.
        RewardedVideoManager.getInstance().showInteractiveAd(appId, width, height, x, y, clickable);
    }

    public void cashCatHideIconAd(String appId) {
        BdAdManager.getInstance().hideLayer(appId);
    }

    public void cashCatShowIconAd(String appId, int x, int y, int width, int height) {
        // Uses the same reordering as adFlyShowIconAd: size first, then position.
        BdAdManager.getInstance().showFloatIcon(appId, width, height, x, y);
    }

    public void flatAdsHideIconAd(String appId) {
    }

    public void flatAdsShowIconAd(String appId, int x, int y, int width, int height) {
    }

    public void parseConfig(JSONArray jsonArray) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int idx = 0; idx < jsonArray.length(); idx++) {
                // optJSONObject returns null for an entry that is not an object. The item.opt call
                // below then throws inside the try, the exception is swallowed, and type, x and y
                // keep their defaults.
                JSONObject item = jsonArray.optJSONObject(idx);

                String type = XorCodec.xorToString(new byte[]{}, "");
                // Missing or unparsable numbers stay -1
                int x = -1;
                int y = -1;

                try {
                    Object typeRaw = item.opt(XorCodec.xorToString(new byte[]{}, ""));
                    if (typeRaw != null) {
                        type = typeRaw.toString();
                    }

                    Object xRaw = item.opt(XorCodec.xorToString(new byte[]{}, ""));
                    if (xRaw != null) {
                        try {
                            // Parsing as a double and then casting accepts decimal text: "12.7"
                            // gives 12, while "abc" throws and leaves x at -1.
                            x = (int) Double.parseDouble(xRaw.toString());
                        } catch (Exception ignored) {}
                    }

                    Object yRaw = item.opt(XorCodec.xorToString(new byte[]{}, ""));
                    if (yRaw != null) {
                        try {
                            y = (int) Double.parseDouble(yRaw.toString());
                        } catch (Exception ignored) {}
                    }

                    Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + type + XorCodec.xorToString(new byte[]{}, "") + x + XorCodec.xorToString(new byte[]{}, "") + y);
                } catch (Exception ignored) {}

                // A later matching entry replaces the object an earlier one built, so the last
                // match in the array wins.
                if (TextUtils.equals(type, XorCodec.xorToString(new byte[]{}, ""))) {
                    interactiveAd = new InteractiveAd(AdSdkRuntime.getContext(), type);
                    interactiveAd.setX(x);
                    interactiveAd.setY(y);
                } else if (TextUtils.equals(type, XorCodec.xorToString(new byte[]{}, ""))) {
                    offerWallAd = new OfferWallAd(AdSdkRuntime.getContext(), type);
                    offerWallAd.setX(x);
                    offerWallAd.setY(y);
                }
            }
        }

        // Ads are built even when the SDK is disabled, but they are started only when it is
        // enabled. Objects kept from an earlier call are started again here even if this array is
        // null or empty.
        if (isEnabled()) {
            if (interactiveAd != null) {
                interactiveAd.start();
            }

            if (offerWallAd != null) {
                offerWallAd.start();
            }
        }
    }

    public void init() {
        // Binds the callback bridge to this singleton; it must run before any spin callbacks are
        // expected.
        SpinManager.getInstance().setMainListener(new InteractiveListenerBridge(this));
    }

    public void okSpinHideIconAd(String placementName) {
        SpinManager.getInstance().removeIcon(placementName);
    }

    public boolean okSpinIsIconReady(String placementName) {
        return SpinManager.getInstance().isIconReady(placementName);
    }

    public boolean okSpinIsInteractiveReady(String placementName) {
        return SpinManager.getInstance().isInteractiveReady(placementName);
    }

    public void okSpinLoadIconAd(String placementName) {
        SpinManager.getInstance().requestIcon(placementName);
    }

    public void okSpinOpenInteractive(String placementName) {
        // When no InteractiveAd has been configured, the call goes through; only a configured ad
        // whose canShow is false blocks it.
        if (interactiveAd != null && !interactiveAd.canShow()) {
            return;
        }
        SpinManager.getInstance().openInteractive(placementName);
    }

    public void okSpinShowIconAd(String placementName, int x, int y, int width, int height) {
        if (interactiveAd != null && !interactiveAd.canShow()) {
            return;
        }
        SpinManager.getInstance().showIconAt(placementName, width, height, x, y);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

}
