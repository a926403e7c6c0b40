package app.dialog;

import android.content.DialogInterface;

class CompatDialogCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDialogManager owner;  // Reference to outer manager for setting cancelled flag
    final boolean exitOnCancel;  // exitApp flag captured from showUpdateDialog

    CompatDialogCancelListener(UpdateDialogManager manager, boolean exitApp) {
        owner = manager;
        exitOnCancel = exitApp;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (exitOnCancel) {
            System.exit(0);
        } else {
            owner.cancelled = true;
        }
    }
}
