/*
 * Loads and shows Google interstitial ads for one ScarAdapter configuration, using an
 * InterstitialCallbackHolder tied to this adapter and the given listener. The base class builds
 * the request, and the holder's load callback stores the ad; show then displays it or, if nothing
 * has loaded, reports an ad-not-loaded error to the handler.
 */
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.scar.common.ErrorHandler;
import app.ads.scar.common.InterstitialListener;
import app.ads.scar.common.ScarErrors;
import app.ads.scar.load.AdLoadCallback;
import app.ads.scar.load.ScarAdMetadata;
import app.ads.scar.query.QueryInfoHolder;

public class InterstitialScarAdapter extends ScarAdapter<InterstitialAd> {

    public InterstitialScarAdapter(Context context, QueryInfoHolder queryInfoHolder, ScarAdMetadata scarAdMetadata, ErrorHandler errorHandler, InterstitialListener listener) {
        super(context, scarAdMetadata, queryInfoHolder, errorHandler);
        callbackHolder = new InterstitialCallbackHolder(listener, this);
    }

    @Override
    protected void loadWithRequest(AdRequest request, AdLoadCallback callback) {
        // The SDK result arrives on the holder's load callback, and the base class has already
        // stored the caller's AdLoadCallback on that holder.
        InterstitialAd.load(_context, _scarAdMetadata.getAdUnitId(), request, ((InterstitialCallbackHolder) callbackHolder).getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        if (loadedAd != null) {
            loadedAd.show(activity);
        } else {
            errorHandler.handleError(ScarErrors.adNotLoadedError(_scarAdMetadata));
        }
    }
}
