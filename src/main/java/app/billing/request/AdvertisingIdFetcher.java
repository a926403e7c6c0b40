/*
 * Background thread that reads the Google Play advertising ID. It stores a non-empty value in
 * preferences and in the tracking SDK, and sets ReportKinds.adidFetched unless the ID equals a
 * fixed decoded value.
 */
package app.billing.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.events2.TrackingSdk;
import app.android.PrefsHelper;
import app.util2.XorCodec;

class AdvertisingIdFetcher extends Thread {
    final ReportKinds reportKinds;
    final Context context;

    AdvertisingIdFetcher(ReportKinds reportKinds, Context context) {
        this.reportKinds = reportKinds;
        this.context = context;
    }

    @Override
    public void run() {
        // getAdvertisingIdInfo blocks and cannot run on the main thread, which is why this is a
        // Thread. Any exception, such as Play services being unavailable, is swallowed and leaves
        // adidFetched unchanged.
        try {
            String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            if (!TextUtils.isEmpty(advertisingId)) {
                PrefsHelper.putString(context, XorCodec.xorToString(new byte[]{}, ""), advertisingId);
                TrackingSdk.saveString(advertisingId);
                // If adidFetched stays false here, AdidPollTask keeps polling Adjust until its
                // limits end the polling.
                if (!TextUtils.equals(advertisingId, XorCodec.xorToString(new byte[]{}, ""))) {
                    reportKinds.adidFetched = true;
                }
            }
            Log.v(XorCodec.xorToString(new byte[]{}, ""), "" + advertisingId);
        } catch (Exception ignore) {
        }
    }
}
