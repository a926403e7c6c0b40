package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import ads.bridge.AdLifecycleManager;

import app.util.AppHelper;
import app.util2.XorCodec;

import app.android.AppRuntime;

/**
 * Manages a dialog that offers to open the store page or a URL.
 */
public class UpdateDialogManager {

    private static final UpdateDialogManager instance = new UpdateDialogManager();  // Singleton instance for single update dialog tracking
    private Dialog activeDialog = null;  // Track active AlertDialog to prevent stacking
    private AppCompatDialog activeCompatDialog = null;  // Track active AppCompat dialog to prevent stacking
    boolean cancelled = false;  // Set to true after a cancel without exit to skip future showUpdateDialog calls

    private UpdateDialogManager() {}

    /**
     * Helper to open store or URL for the given package/url
     */
    final void openStoreOrUrl(android.app.Activity activity, String packageName, String url) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                AppHelper.launchStoreIntent(
                    activity,
                    packageName,
                    SdkFacade.getInstance().getRegion()
                );
            } else if (!TextUtils.isEmpty(url)) {
                activity.startActivity(
                    new android.content.Intent(
                        XorCodec.xorToString(new byte[]{}, ""),
                        android.net.Uri.parse(url)
                    )
                );
            } else {
                AppHelper.launchStoreIntent(
                    activity,
                    app.util.AppInfo.getAppId(AppRuntime.getContext()),
                    SdkFacade.getInstance().getRegion()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the singleton instance
     * @return UpdateDialogManager instance
     */
    public static UpdateDialogManager getInstance() {
        return instance;
    }

    /**
     * Shows a dialog with the given message and with options to open a store or URL.
     *
     * @param message    The message to display in the dialog
     * @param exitApp    Whether to exit the app when the neutral button is pressed or the dialog is cancelled
     * @param packageName Store package name (optional, can be null)
     * @param url        URL to open instead of store (optional, can be null)
     */
    public void showUpdateDialog(String message, boolean exitApp, String packageName, String url) {
        if (!AdLifecycleManager.getInstance().sdkReady) {
            return;
        }

        if (cancelled) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            message = XorCodec.xorToString(new byte[]{}, "");
        }

        android.app.Activity activity = AdLifecycleManager.getInstance().getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (activity instanceof android.app.Activity) {
            if (activeDialog != null && activeDialog.isShowing()) {
                return;
            }
            if (activeCompatDialog != null && activeCompatDialog.isShowing()) {
                return;
            }
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(activity);
            alertBuilder.setMessage(message);

            alertBuilder.setPositiveButton(
                XorCodec.xorToString(new byte[]{}, ""),
                new DialogOpenLinkListener(this, activity, packageName, url)
            );
            alertBuilder.setNeutralButton(
                XorCodec.xorToString(new byte[]{}, ""),
                new DialogExitListener(this, exitApp)
            );
            alertBuilder.setOnCancelListener(
                new DialogCancelListener(this, exitApp)
            );
            activeDialog = alertBuilder.create();
            Dialog alertDialog = activeDialog;
            alertDialog.show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setMessage(message);

            builder.setPositiveButton(
                XorCodec.xorToString(new byte[]{}, ""),
                new CompatDialogOpenLinkListener(this, activity, packageName, url)
            );
            builder.setNeutralButton(
                XorCodec.xorToString(new byte[]{}, ""),
                new CompatDialogExitListener(this, exitApp)
            );

            builder.setOnCancelListener(
                new CompatDialogCancelListener(this, exitApp)
            );
            activeCompatDialog = builder.create();
            activeCompatDialog.show();
        }
    }
}
