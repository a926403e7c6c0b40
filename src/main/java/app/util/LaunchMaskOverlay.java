/*
 * Process-wide singleton that lays an image mask over a container and later fades it away. show
 * builds a RelativeLayout backed by the launcher mask drawable and adds it to the given container,
 * with layout parameters chosen by container type. fadeOut animates the mask's alpha to zero over
 * 500 ms, after which RemoveViewOnEndListener detaches it. show must come first; fadeOut with no
 * attached mask does nothing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class LaunchMaskOverlay {
    @SuppressLint(value={"StaticFieldLeak"})
    private static LaunchMaskOverlay instance = new LaunchMaskOverlay();
    /**
     * The most recently shown mask, package-visible so RemoveViewOnEndListener can detach it; a
     * new show replaces this reference without removing an earlier mask.
     */
    View overlayView;

    private View createMaskLayout(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        relativeLayout.setBackgroundResource(R.mipmap.app_launcher_mask);
        return relativeLayout;
    }

    public static LaunchMaskOverlay getInstance() {
        return instance;
    }

    public void fadeOut() {
        // Skips the fade if show was never called or the mask is already detached.
        if (this.overlayView != null && this.overlayView.getParent() != null) {
            this.overlayView.animate().alpha(0.0f).setDuration(500L).setListener(new RemoveViewOnEndListener(this)).start();
        }
    }

    public void show(Activity activity, ViewGroup viewGroup) {
        this.overlayView = this.createMaskLayout(activity);
        // Each branch builds the LayoutParams subclass that the matching container type expects;
        // any other container gets addView's default parameters.
        if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
            viewGroup.addView(this.overlayView, layoutParams);
        } else if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(12);
            viewGroup.addView(this.overlayView, layoutParams);
        } else {
            viewGroup.addView(this.overlayView);
        }
    }
}
