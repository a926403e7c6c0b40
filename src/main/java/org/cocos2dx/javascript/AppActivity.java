package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;

import ads.bridge.AdCallbackRouter;
import app.android.AppRuntime;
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
