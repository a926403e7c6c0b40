/*
 * Builds a modal AlertDialog whose positive button opens the app's settings and whose negative
 * button reports the refusal; both act through listener objects that are given this helper.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.game.R;

/**
 * Asks the user to turn a refused permission on in the app's settings page; the listener hears a refusal.
 */
public class PermissionHelper {

    public interface PermissionListener {
        void forbitPermissons();
    }

    /**
     * Package-visible so the button listeners, which receive this helper, can call it.
     */
    final PermissionListener permissionListener;
    private final Activity activity;
    private AlertDialog dialog;

    public PermissionHelper(Activity activity, PermissionListener listener) {
        this.activity = activity;
        this.permissionListener = listener;
    }

    public void showSettingsDialog() {
        // Not cancelable, so neither back nor a tap outside closes it; only a button does.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_settings,
                        new SettingsOpenListener(this, activity.getPackageName(), activity))
                .setNegativeButton(R.string.permission_deny, new PermissionDenyListener(this))
                .show();
    }

    void dismissDialog() {
        // A second call, or one before any dialog was shown, does nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
