/*
 * Click handler that closes PermissionHelper's dialog, opens the system app-details settings page
 * for the given package so the user can change permissions there, and then finishes the activity.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SettingsOpenListener implements DialogInterface.OnClickListener {
    final String packageName;
    final Activity context;
    final PermissionHelper host;

    SettingsOpenListener(PermissionHelper helper, String packageName, Activity context) {
        this.host = helper;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.dismissDialog();

        // The "package:" URI scheme is the form the app-details settings action expects for naming
        // the target app.
        Uri packageUri = Uri.parse("package:" + this.packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        context.startActivity(intent);
        // The activity is finished right after settings is launched, so it is not resumed when the
        // user comes back.
        context.finish();
    }
}
