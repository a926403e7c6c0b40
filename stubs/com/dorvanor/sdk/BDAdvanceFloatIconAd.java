// Stand-in for the BD Advance ad SDK's float icon (com.dorvanor.sdk, not served): a load puts a
// plain purple View in the given layout and tells the listener it shows; a tap is a click.
package com.dorvanor.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class BDAdvanceFloatIconAd {
    private final Activity activity;
    private final FrameLayout layout;
    private BDAdvanceFloatIconListener listener;
    private View icon;

    public BDAdvanceFloatIconAd(Activity activity, FrameLayout layout, String posId) {
        this.activity = activity;
        this.layout = layout;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (icon == null) {
            icon = new View(activity);
            icon.setBackgroundColor(Color.MAGENTA);
            icon.setOnClickListener(v -> listener.onAdClicked());
            layout.addView(icon, new FrameLayout.LayoutParams(-1, -1));
        }
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
    }
}
