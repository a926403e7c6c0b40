/*
 * Runnable holding a SKU list, a type and a caller listener. When run it builds SkuDetailsParams
 * and starts an async details query whose answer goes through SkuDetailsCallback, which caches
 * results before forwarding them to that listener.
 */
package app.billing;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsRequest implements Runnable {
    final BillingHelper owner;
    final List skus;
    final String skuType;
    final SkuDetailsResponseListener callback;

    SkuDetailsRequest(BillingHelper helper, List skus, String skuType, SkuDetailsResponseListener callback) {
        this.owner = helper;
        this.skus = skus;
        this.skuType = skuType;
        this.callback = callback;
    }

    @Override
    public void run() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(this.skus).setType(this.skuType);
        this.owner.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsCallback(this));
    }
}
