// Stand-in for the AdFly ad SDK's floating interactive ad (com.adfly.sdk, not served): a plain
// blue View that takes the size it is shown with.
package com.adfly.sdk.interactive;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class InteractiveAdView extends View {

    public InteractiveAdView(Context context) {
        super(context);
        setBackgroundColor(Color.BLUE);
    }

    public void showAd(int width, int height, boolean keepLast, String unitId) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }
}
