/*
 * Loads and shows Google rewarded ads through the base ScarAdapter request flow, using a
 * RewardedCallbackHolder tied to this adapter and the given listener. show plays the stored ad
 * with the holder's reward listener, or reports an ad-not-loaded error if no load has succeeded
 * yet.
 */
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.scar.common.ErrorHandler;
import app.ads.scar.common.RewardedListener;
import app.ads.scar.common.ScarErrors;
import app.ads.scar.load.AdLoadCallback;
import app.ads.scar.load.ScarAdMetadata;
import app.ads.scar.query.QueryInfoHolder;

public class RewardedScarAdapter extends ScarAdapter<RewardedAd> {

    public RewardedScarAdapter(Context context, QueryInfoHolder queryInfoHolder, ScarAdMetadata scarAdMetadata, ErrorHandler errorHandler, RewardedListener listener) {
        super(context, scarAdMetadata, queryInfoHolder, errorHandler);
        callbackHolder = new RewardedCallbackHolder(listener, this);
    }

    @Override
    protected void loadWithRequest(AdRequest request, AdLoadCallback callback) {
        RewardedAd.load(_context, _scarAdMetadata.getAdUnitId(), request, ((RewardedCallbackHolder) callbackHolder).getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        // loadedAd is set only when the holder's load callback succeeds, so a show before that
        // first success goes to the error handler instead.
        if (loadedAd != null)
            loadedAd.show(activity, ((RewardedCallbackHolder) callbackHolder).getRewardListener());
        else
            errorHandler.handleError(ScarErrors.adNotLoadedError(_scarAdMetadata));
    }
}
