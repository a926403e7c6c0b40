/*
 * Shows text, or a string resource resolved through the application context, through Toaster.
 * Before each text it sets top-centre gravity with a vertical offset of Y_OFFSET.
 */
package app.core;

import android.view.Gravity;

import com.bigbangteam.blocks.BigBangApplication;

import toast.Toaster;

public class ToastUtils {
    public static final int Y_OFFSET = 100;
    public static void showToastResource(int textResourceId) {
        showToast(BigBangApplication.getAppContext().getString(textResourceId));
    }

    public static void showToast(CharSequence text) {
        makeToast(text);
    }

    private static void makeToast(CharSequence text) {
        Toaster.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Y_OFFSET);
        Toaster.setText(text);
    }
}
