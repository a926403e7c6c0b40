/*
 * Runnable that builds ConsumeParams from a stored purchase token and starts an asynchronous
 * consume on the owner's billing client, so the consume is deferred until whoever holds the
 * runnable executes it.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeRequest implements Runnable {
    final BillingHelper owner;
    final String token;
    final ConsumeResponseListener callback;

    ConsumeRequest(BillingHelper helper, String token, ConsumeResponseListener callback) {
        this.owner = helper;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.uc(this.token);
        this.owner.billingClient.consumeAsync(builder.build(), this.callback);
    }
}
