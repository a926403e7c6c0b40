/*
 * Wraps one H5PageView built for an activity and adds it full-screen to that activity's content
 * when shown. It detaches the view when the page asks to close. The view's callbacks are relayed
 * to a single PageListener set by the caller. The activity is held weakly, so show attaches
 * nothing once the activity is gone. After recycle the page is null, and startCountdown, hide and
 * show then do nothing.
 */
package com.appsflyer.ad.newbyear.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class H5PageController {

    private PageListener listener;
    private H5PageView page;
    private WeakReference<Activity> activityRef;

    public H5PageController(Activity activity, AdInfo config) {
        if (page != null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        page = new H5PageView(activity, config);
        // The view's close request becomes a full remove here, and its reward events go on to this
        // controller's listener.
        page.setH5Listener(new H5PageView.H5Listener() {
            @Override
            public void onClose() {
                H5PageController.this.remove();
            }

            @Override
            public void onReward() {
                H5PageController.this.onReward();
            }

            @Override
            public void onRewardClick() {
                H5PageController.this.notifyRewardClick();
            }
        });
    }

    private void onReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * Errors while detaching or stopping the timer are printed and swallowed, so the listener
     * still hears of the close even if removal fails.
     */
    private void remove() {
        if (page != null) {
            try {
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                page.cancelCountdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onClose();
            listener = null; // told once: a later recycle of the closed page tells no more
        }
    }

    private void notifyRewardClick() {
        if (listener != null) {
            listener.onRewardClick();
        }
    }

    public H5PageView getPage() {
        return page;
    }

    public void startCountdown() {
        if (page != null) {
            page.startCountdown();
        }
    }

    public void hide() {
         // Keeps the view attached but invisible and stops its timer, so a later show can make it
         // visible again without adding it a second time.
         if (page != null) {
             page.setVisibility(View.INVISIBLE);
             page.cancelCountdown();
         }
    }

    public void recycle() {
        this.remove();
        // Cleared so the old view's close button or Back key no longer reaches this controller.
        page.listener = null;
        page = null;
        this.listener = null;
    }

    public void show() {
        if (page != null) {
            // Added only when the view has no parent, because adding a view that already has one
            // throws.
            if (page.getParent() == null) {
                if (activityRef != null && activityRef.get() != null) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    activityRef.get().addContentView(page, params);
                }
            }
            page.setVisibility(View.VISIBLE);
            page.reloadWebView();
            page.restart();
        }
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public interface PageListener {
        void onClose();

        void onReward();

        void onRewardClick();
    }
}
