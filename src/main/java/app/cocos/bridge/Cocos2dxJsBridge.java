/*
 * Turns ad and purchase callbacks from BaseAdCallback into JavaScript calls for a Cocos2d-x game.
 * Each override picks a decoded action string and a value: a raw unit id, a stringified flag, Gson
 * JSON of a product list, or an empty string. It hands both to trackEvent. trackEvent does nothing
 * until AdLifecycleManager reports the SDK ready, then builds a script that starts with the target
 * from resolveChannel and contains the escaped value. It queues that script as a Cocos2dxEvalTask
 * on the current activity's GL thread. trackEvent returns false when the SDK isn't ready or the
 * activity isn't a Cocos2dxActivity.
 */
package app.cocos.bridge;

import android.text.TextUtils;
import android.util.Log;

import ads.bridge.AdLifecycleManager;
import ads.bridge.BaseAdCallback;

import app.util2.XorCodec;

import com.appsflyer.GsonProvider;
import com.appsflyer.StoreProduct;
import com.appsflyer.UnconsumedPurchase;
import com.appsflyer.SubscriptionInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Cocos2dxJsBridge extends BaseAdCallback {
    
    private final String defaultAppId = XorCodec.xorToString(new byte[] {}, "");
    private final String testAppId = XorCodec.xorToString(new byte[] {}, "");
    
    /**
     * Chooses the script's leading target. Status code 1 selects testAppId. Otherwise a non-empty
     * status message from AdLifecycleManager is used as is. Only when that message is null or
     * empty does defaultAppId apply.
     */
    private String resolveChannel(){
        
        if (AdLifecycleManager.getInstance().getStatusCode() == 1){
            return testAppId;
        }
        else if (!TextUtils.isEmpty(AdLifecycleManager.getInstance().getStatusMessage())){
            return AdLifecycleManager.getInstance().getStatusMessage();
        }
        else{
            return defaultAppId;
        }
    }

    @Override
    public boolean setConsent(boolean consent) {
        // String concatenation turns the flag into the text "true" or "false".
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), consent + "");
    }

    @Override
    public void initSdk(){
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));}

    @Override
    public boolean setUserId(String userId) {
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), userId);
    }

    @Override
    public boolean cacheBannerAds(List<StoreProduct> adList) {
        // The shared Gson instance serializes the list to JSON, so the script receives it as one
        // escaped string.
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), GsonProvider.gson().toJson(adList));
    }

    @Override
    public boolean cacheNativeAds(List<StoreProduct> adList) {
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), GsonProvider.gson().toJson(adList));
    }
    
    @Override
    public boolean cacheInterstitialAds(List<UnconsumedPurchase> adList) {
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), GsonProvider.gson().toJson(adList));
    }
    
    @Override
    public boolean cacheRewardAds(List<SubscriptionInfo> adList) {
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), GsonProvider.gson().toJson(adList));
    }

    @Override
    public boolean loadNativeAd(String unitId) {
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public void showBannerAd(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public boolean loadInterstitial(String unitId) {
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public boolean loadRewardedVideo(String unitId) {
        return trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public void hideBanner(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public void onInterstitialAdClicked(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public void onRewardedVideoAdClosed(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public void logMessage(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // on.
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), ""+message);
    }

    @Override
    public void reportLoaded(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public void reportFailed(String unitId) {
        // The unit id is not forwarded here; the script gets an empty value.
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), "");
    }

    @Override
    public void reportError(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), "");
    }

    @Override
    public void reportClicked(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public void reportShown(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), unitId);
    }

    @Override
    public void reportRewarded(String unitId) {
        trackEvent(XorCodec.xorToString(new byte[] {}, ""), "");
    }

    @Override
    protected boolean trackEvent(String action, String value) {
        // Checked first so nothing is queued before the SDK is ready; in that case the error is
        // only logged and false returned.
        if (!AdLifecycleManager.getInstance().sdkReady){
            Log.e(XorCodec.xorToString(new byte[] {}, ""),
                  XorCodec.xorToString(new byte[] {}, ""));
            return false;
        }

        // Only the value passes through escapeJsString; the channel and action strings are spliced
        // in unchanged.
        String script =
            resolveChannel() + XorCodec.xorToString(new byte[] {}, "") +
                action + XorCodec.xorToString(new byte[] {}, "") +
                escapeJsString(value) + XorCodec.xorToString(new byte[] {}, "");

        // If the activity is missing or not a Cocos2dxActivity, nothing runs and false is
        // returned. Otherwise the evaluation is posted to the GL thread, so true means queued, not
        // yet executed.
        if (AdLifecycleManager.getInstance().getActivity() instanceof Cocos2dxActivity){
            ((Cocos2dxActivity) AdLifecycleManager.getInstance().getActivity()).runOnGLThread(new Cocos2dxEvalTask(this, script));
            return true;
        }
        return false;
    }

    /**
     * Escapes a value so it can sit inside a JavaScript string literal delimited by single, double
     * or back quotes. String.valueOf maps null to "null". Example: it's $5 becomes it\'s \$5.
     */
    private static String escapeJsString(String value) {
        final String s = String.valueOf(value);
        // The sixteen extra characters leave room for a few escapes before the builder has to
        // grow.
        final StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '`': out.append("\\`"); break;
                case '$': out.append("\\$"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
}
