/*
 * Runs a background lookup of the advertising id, stores a non-empty id in preferences and in
 * TrackingSdk, and then logs it. It sets the owner's adIdFound flag, which AdIdRetryTask polls to
 * decide when to stop waiting.
 */
package ads.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.events2.TrackingSdk;
import app.android.PrefsHelper;
import app.util2.XorCodec;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdIdFetchThread extends Thread {

    final BillingState owner;
    final Context context;

    AdIdFetchThread(BillingState owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // The id starts empty, so a null or empty lookup result stores nothing.
        String id = "";
        // Any exception from the lookup, the storage or the log is swallowed. In that case
        // adIdFound stays false and the retry task keeps polling until its own limits end it.
        try {
            id = AdvertisingIdClient.getAdvertisingIdInfo(this.context).getId();
            if (!TextUtils.isEmpty(id)) {
                PrefsHelper.putString(this.context, XorCodec.xorToString(new byte[]{}, ""), id);
                TrackingSdk.saveString(id);
                // Storing and setting the flag are separate steps: an id equal to this fixed
                // comparison string is still saved, but it does not count as found.
                if (!TextUtils.equals(id, XorCodec.xorToString(new byte[]{}, ""))) {
                    this.owner.adIdFound = true;
                }
            }
            Log.v(XorCodec.xorToString(new byte[]{}, ""), "" + id);
        } catch (Exception unused) {
        }
    }
}
