/*
 * Click handler for the deny button of PermissionHelper's dialog: it closes the dialog first, then
 * reports the refusal through the helper's permissionListener.
 */
package app.core;

import android.content.DialogInterface;

class PermissionDenyListener implements DialogInterface.OnClickListener {
    final PermissionHelper host;

    PermissionDenyListener(PermissionHelper helper) {
        this.host = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.dismissDialog();
        this.host.permissionListener.forbitPermissons();
    }
}
