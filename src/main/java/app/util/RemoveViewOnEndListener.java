/*
 * Animator listener that removes the overlay's current mask from its parent when the fade
 * animation ends; the other callbacks do nothing.
 */
package app.util;

import android.animation.Animator;
import android.view.ViewGroup;

class RemoveViewOnEndListener
implements Animator.AnimatorListener {
    final LaunchMaskOverlay overlay;

    RemoveViewOnEndListener(LaunchMaskOverlay launchMaskOverlay) {
        this.overlay = launchMaskOverlay;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // overlayView is read when the animation ends, not when the listener was created, and the
        // parent is checked again because the view may already be detached.
        if (this.overlay.overlayView != null && this.overlay.overlayView.getParent() != null) {
            ((ViewGroup)this.overlay.overlayView.getParent()).removeView(this.overlay.overlayView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
