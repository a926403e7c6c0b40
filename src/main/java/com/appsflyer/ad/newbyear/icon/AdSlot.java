/*
 * Holds the behaviour of one ad place. load reports loaded and then ready at once. show counts the
 * show on the limiter, creates the icon view on first use, adds it to the activity's content and
 * moves it to the given spot. close removes the icon and recycles the matching H5 page. Pages are
 * looked up in AdManager's active ads by info.id, and a page's listener is installed only when
 * openInteractive opens it.
 */
package com.appsflyer.ad.newbyear.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One configured ad place: its info and show limiter (set by AdManager.parseConfig), the icon it
 * shows, and the H5 page that AdManager keeps for it. Its events go to AdManager's listener.
 */
public class AdSlot {

    AdInfo info;
    FrequencyLimiter limiter;
    private Icon icon;

    /** The ad's info is at hand once parsed: it is loaded and ready to show. */
    void load() {
        AdManager.getInstance().notifyLoaded(this);
        AdManager.getInstance().notifyReady(this);
    }

    /** Shows the icon at (x, y), width × height; a tap opens the page. Each show is counted. */
    void show(Activity activity, int x, int y, int width, int height) {
        // Counted before any view work, so a show whose view code throws is still counted.
        limiter.recordShow();
        try {
            // The icon is built and attached once per slot. Width and height only matter at
            // creation, so later calls change the position but not the size.
            if (icon == null) {
                icon = new Icon(activity, info, width, height);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openInteractive();
                    }
                });
                activity.addContentView(icon, new ViewGroup.LayoutParams(width, height));
            }
            icon.setX(x);
            icon.setY(y);
            icon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Takes the icon away and ends the page; the page's close is told to the listener. */
    void close() {
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        // Cleared so the next show builds and attaches a fresh icon.
        icon = null;
        // An ad id with no page in the active ads is skipped.
        H5PageController page = AdManager.getInstance().getActiveAds().get(info.id);
        if (page != null) {
            page.recycle();
        }
    }

    /** Opens the H5 page of this ad, if it has one: the unlocked reward is "ready", a tap on it a click. */
    void openInteractive() {
        H5PageController page = AdManager.getInstance().getActiveAds().get(info.id);
        if (page == null) {
            return;
        }
        // Binds the page's events to this slot: close is reported as closed, reward as ready and a
        // tap on the reward as clicked.
        page.setListener(new H5PageController.PageListener() {
            @Override
            public void onClose() {
                AdManager.getInstance().notifyClosed(AdSlot.this);
            }

            @Override
            public void onReward() {
                AdManager.getInstance().notifyReady(AdSlot.this);
            }

            @Override
            public void onRewardClick() {
                AdManager.getInstance().notifyClicked(AdSlot.this);
            }
        });
        page.show();
    }
}
