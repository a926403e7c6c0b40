package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;

import android.text.TextUtils;

import com.appsflyer.AttributionTracker;

import app.android.AppRuntime;
import app.android.PrefsHelper;
import app.events2.TrackingSdk;
import install.referrer.InstallReferrerTracker;
import ads.bridge.AdCallbackRouter;
import app.cocos.bridge.Cocos2dxJsBridge;
import app.core.ActivityHolder;
import app.util.LaunchMaskOverlay;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.setActivity(this);
        AppRuntime.init(getApplicationContext());
        AppRuntime.init(this);
        AdCallbackRouter.getInstance().setCallback(new Cocos2dxJsBridge());
        LaunchMaskOverlay.getInstance().show(this, (ViewGroup) findViewById(android.R.id.content));
        ActivityHolder.setInitialized(true);
        // event tracking with session tracking, attribution (Adjust when a token is set), install referrer
        TrackingSdk.init(getApplication());
        String adjustToken = PrefsHelper.getMetaData(this, "adjust_app_token");
        AttributionTracker.init(getApplication(), TextUtils.isEmpty(adjustToken) ? null : adjustToken);
        InstallReferrerTracker.getInstance().init(this);
        // ads: networks and configs, then the MAX providers and the banner at the bottom of the content
        ads2.AdManager.getInstance().init(getApplication());
        ads2.AdManager.getInstance().initBanner(this, (ViewGroup) findViewById(android.R.id.content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppRuntime.foreground = true;
    }

    @Override
    protected void onPause() {
        AppRuntime.foreground = false;
        super.onPause();
    }
}
