// Stand-in for Google Play Billing's client (the store is a service that can't be had here), with
// the members the app calls, under the shrunk names it calls them by (a = startConnection,
// acknowledgePurchase, consumeAsync). It answers unpaid: it connects, knows no product and no
// purchase until a test's own call gives it one (addSkuDetails, addPurchase), and every purchase
// flow ends cancelled. A query of a blank product type covers every type. Answers come on the
// main thread, as the store's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    static final Map<String, Purchase> owned = new LinkedHashMap<>();
    static final List<Purchase> history = new ArrayList<>();
    static final Map<Purchase, String> types = new LinkedHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the store offers this product from now on. */
    public static synchronized void addSkuDetails(SkuDetails details) {
        products.put(details.getSku(), details);
    }

    /** Test hook: the account owns this purchase of the given product type from now on. */
    public static synchronized void addPurchase(String skuType, Purchase purchase) {
        owned.put(purchase.getPurchaseToken(), purchase);
        types.put(purchase, skuType);
        history.add(purchase);
    }

    /** Test hook: forget every product and purchase. */
    public static synchronized void reset() {
        products.clear();
        owned.clear();
        history.clear();
        types.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Marks the client ready before the setup callback runs, and no disconnect is ever reported,
     * unlike Play Billing, which is ready only once its service binds and may call
     * onBillingServiceDisconnected.
     */
    public void a(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(0)));
    }

    public void a(b_2 params, AcknowledgePurchaseResponseListener ackListener) {
        int code;
        synchronized (BillingClient.class) {
            Purchase purchase = owned.get(params.purchaseToken);
            code = purchase == null ? 8 : 0;
            if (purchase != null) {
                purchase.acknowledged = true;
            }
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(BillingResult.of(code)));
    }

    public void a(i_2 params, ConsumeResponseListener consumeListener) {
        consume(params.purchaseToken, consumeListener);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        consume(params.purchaseToken, consumeListener);
    }

    private void consume(String token, ConsumeResponseListener consumeListener) {
        int code;
        synchronized (BillingClient.class) {
            code = owned.remove(token) == null ? 8 : 0;
        }
        main.post(() -> consumeListener.onConsumeResponse(BillingResult.of(code), token));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Every feature counts as supported once connected; Play Billing answers per feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return BillingResult.of(ready ? 0 : -1);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResult.of(-1);
        }
        main.post(() -> listener.onPurchasesUpdated(BillingResult.of(1), null));
        return BillingResult.of(0);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned.values()) {
                if (matches(skuType, types.get(purchase))) {
                    list.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResult.of(ready ? 0 : -1), list);
    }

    /**
     * Answers 0 even when not connected, as querySkuDetailsAsync does; Play Billing answers -1
     * there.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : history) {
                if (matches(skuType, types.get(purchase))) {
                    records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
                }
            }
        }
        main.post(() -> historyListener.onPurchaseHistoryResponse(BillingResult.of(0), records));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                SkuDetails details = products.get(sku);
                if (details != null && matches(params.type, details.getType())) {
                    list.add(details);
                }
            }
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(BillingResult.of(0), list));
    }

    private static boolean matches(String wanted, String type) {
        return wanted == null || wanted.isEmpty() || wanted.equals(type);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing, and build checks neither this nor a listener; Play Billing's build throws
         * when either is missing.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
