package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

class DialogOpenLinkListener implements DialogInterface.OnClickListener {
    final UpdateDialogManager owner;  // Reference to outer manager for shared state access
    final Activity activity;  // Captured host activity for store launch
    final String packageName;  // Package identifier for store navigation
    final String url;  // URL captured from showUpdateDialog parameters

    DialogOpenLinkListener(UpdateDialogManager manager, Activity act, String pkg, String link) {
        owner = manager;
        activity = act;
        packageName = pkg;
        url = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openStoreOrUrl(activity, packageName, url);
    }
}
