/*
 * Handles a BillingManager server reply by logging only. A non-empty body is parsed as Profile,
 * and a nonzero code writes the server's message to the error log. A zero code has no effect.
 */
package billing;

import android.text.TextUtils;
import android.util.Log;

import app.model2.Profile;
import app.util2.XorCodec;

import com.appsflyer.GsonProvider;

import pomelo.client.ResponseCallback;

import protocol.ServerEvent;

class ErrorLogCallback implements ResponseCallback {
    final BillingManager catalog;

    ErrorLogCallback(BillingManager manager) {
        this.catalog = manager;
    }

    @Override
    public void onResponse(ServerEvent event) {
        if (TextUtils.isEmpty(event.body)) {
            return;
        }
        String payload = event.body;
        Profile response = GsonProvider.gson().fromJson(payload, Profile.class);
        if (response.code != 0L) {
            Log.e(XorCodec.xorToString(new byte[] {}, ""), response.message);
        }
    }
}
