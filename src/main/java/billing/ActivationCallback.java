/*
 * Handles the server's reply to a request made for a BillingManager. An empty body is ignored.
 * Otherwise the JSON is parsed as Settings: a nonzero code writes the server's message to the
 * error log, and code zero records a tracking event with value 1.
 */
package billing;

import android.text.TextUtils;
import android.util.Log;

import app.events2.TrackingSdk;
import app.model2.Settings;
import app.util2.XorCodec;

import com.appsflyer.GsonProvider;

import pomelo.client.ResponseCallback;

import protocol.ServerEvent;

class ActivationCallback implements ResponseCallback {
    final BillingManager catalog;

    ActivationCallback(BillingManager manager) {
        this.catalog = manager;
    }

    @Override
    public void onResponse(ServerEvent event) {
        if (TextUtils.isEmpty(event.body)) {
            return;
        }
        String payload = event.body;
        Settings response = GsonProvider.gson().fromJson(payload, Settings.class);
        if (response.code != 0L) {
            Log.e(XorCodec.xorToString(new byte[] {}, ""), response.message);
        } else {
            TrackingSdk.logIntEvent(XorCodec.xorToString(new byte[] {}, ""), 1, true);
        }
    }
}
