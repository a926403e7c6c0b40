/*
 * The Cocos2d-x activity that wires the app together in onCreate. It records itself, initializes
 * the runtime, routes ad events to the script bridge, shows the launch mask, starts the SDK
 * facade, attribution and analytics, listens for network changes, and starts the ad hub with its
 * banner. The later lifecycle callbacks keep AppRuntime.foreground and the SDK facade in step with
 * the activity.
 */
package org.cocos2dx.javascript;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import android.text.TextUtils;

import com.appsflyer.AttributionTracker;

import app.analytics.AnalyticsTracker;
import app.android.AppRuntime;
import app.android.PrefsHelper;
import app.dialog.SdkFacade;
import ads.bridge.AdCallbackRouter;
import app.cocos.bridge.Cocos2dxJsBridge;
import app.core.ActivityHolder;
import app.util.LaunchMaskOverlay;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Held in a field so the same instance can be unregistered in onDestroy. A gain and a loss of
     * the default network both just tell the facade that something changed, without passing the
     * Network.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            SdkFacade.getInstance().onNetworkChanged();
        }

        @Override
        public void onLost(Network network) {
            SdkFacade.getInstance().onNetworkChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before anything else, so it is already set when the initializers below run.
        ActivityHolder.setActivity(this);
        AppRuntime.init(getApplicationContext());
        AppRuntime.init(this);
        // The router gets its script-side callback before the hub is pointed at it. Interstitial
        // events go through forInterstitials(), while general and reward events go to the router
        // itself.
        AdCallbackRouter.getInstance().setCallback(new Cocos2dxJsBridge());
        // the ad hub's events reach the script through the router
        ads.AdManager.getInstance().setAdListener(AdCallbackRouter.getInstance());
        ads.AdManager.getInstance().setInterstitialListener(AdCallbackRouter.getInstance().forInterstitials());
        ads.AdManager.getInstance().setRewardListener(AdCallbackRouter.getInstance());
        LaunchMaskOverlay.getInstance().show(this, findViewById(android.R.id.content));
        ActivityHolder.setInitialized(true);
        // through the SDK facade: event tracking with session tracking, the install referrer, the server
        // session and the store; attribution (Adjust when a token is set); the Firebase revenue tracker
        SdkFacade.getInstance().initSdk(getApplication());
        // A missing or empty metadata value becomes null, so AttributionTracker.init never
        // receives an empty token.
        String adjustToken = PrefsHelper.getMetaData(this, "adjust_app_token");
        AttributionTracker.init(getApplication(), TextUtils.isEmpty(adjustToken) ? null : adjustToken);
        AnalyticsTracker.getInstance().init();
        SdkFacade.getInstance().init(getApplication());
        SdkFacade.getInstance().onActivityCreated(this, savedInstanceState);
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(networkCallback);
        // ads: networks and configs, then the MAX providers and the banner at the bottom of the content
        ads2.AdManager.getInstance().init(getApplication());
        ads2.AdManager.getInstance().initBanner(this, findViewById(android.R.id.content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so the flag is true only
        // between the two.
        AppRuntime.foreground = true;
        SdkFacade.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        AppRuntime.foreground = false;
        SdkFacade.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        // The facade hears of the destruction before the superclass tears the activity down.
        SdkFacade.getInstance().onActivityDestroyed(this);
        super.onDestroy();
    }
}
