/*
 * Handles the neutral button of the platform AlertDialog update dialog: when the exitApp flag
 * captured at construction is true, a click ends the process with status 0; otherwise nothing
 * happens.
 */
package app.dialog;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener {
    final UpdateDialogManager owner;  // Reference to outer manager
    final boolean exitOnDismiss;  // exitApp flag captured from showUpdateDialog

    DialogExitListener(UpdateDialogManager manager, boolean exitApp) {
        owner = manager;
        exitOnDismiss = exitApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (exitOnDismiss) {
            System.exit(0);
        }
    }
}
