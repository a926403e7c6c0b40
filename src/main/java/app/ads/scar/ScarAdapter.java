/*
 * Shared load path for the Google ad adapters. It combines the stored query info with the
 * metadata's ad string into an AdInfo, builds an AdRequest, records the caller's callback on the
 * subclass's holder, and lets the subclass start the load for its format. Subclasses must assign
 * callbackHolder in their constructors before any load.
 */
package app.ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

import app.ads.scar.common.ErrorHandler;
import app.ads.scar.common.ScarErrors;
import app.ads.scar.load.AdLoadCallback;
import app.ads.scar.load.AdLoader;
import app.ads.scar.load.ScarAdMetadata;
import app.ads.scar.query.QueryInfoHolder;

public abstract class ScarAdapter<T> implements AdLoader {

    protected Context _context;
    protected T loadedAd;
    protected QueryInfoHolder queryInfoHolder;
    protected ScarAdMetadata _scarAdMetadata;
    protected AdCallbackHolder callbackHolder;
    protected ErrorHandler errorHandler;

    public ScarAdapter(Context context, ScarAdMetadata scarAdMetadata, QueryInfoHolder queryInfoHolder, ErrorHandler errorHandler) {
        _context = context;
        _scarAdMetadata = scarAdMetadata;
        this.queryInfoHolder = queryInfoHolder;
        this.errorHandler = errorHandler;
    }

    public void setLoadedAd(T ad) {
        loadedAd = ad;
    }

    @Override
    public void loadAd(AdLoadCallback callback) {
        // Without query info, no request is built and the handler gets a missing-query-info error;
        // the callback is then never stored or called.
        if (queryInfoHolder != null) {
            AdInfo adInfo = new AdInfo(queryInfoHolder.getQueryInfo(), _scarAdMetadata.getAdString());
            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            // The callback is stored before the load starts, so the holder already has it when the
            // SDK reports success.
            callbackHolder.setCallback(callback);
            loadWithRequest(adRequest, callback);
        } else {
            errorHandler.handleError(ScarErrors.missingQueryInfoError(_scarAdMetadata));
        }
    }

    protected abstract void loadWithRequest(AdRequest request, AdLoadCallback callback);
}
