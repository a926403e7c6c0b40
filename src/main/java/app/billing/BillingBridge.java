/*
 * The static entry points reach the helper through SharedState, which attach fills with the newest
 * activity and bridge; when no helper is attached they return a neutral answer, false or "".
 * Product lists can arrive before or after the store is ready: onReady refreshes if they are
 * already set, and otherwise refreshBilling must be called once they are. Its InventoryLoader
 * calls back onInventoryLoaded. Every store callback ends at the ResultListener, and errors and
 * consume results reach it only as a response code.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import app.billing.store.SessionManager;

/**
 * Glue from the store helper (BillingHelper) to the store's owner, a ResultListener: it keeps the
 * helper of the current activity, loads the product lists that the server names and hands the
 * helper's answers on. Subscriptions go on as orders (onToken), in-app purchases with their
 * signature (onPair).
 */
public class BillingBridge implements BillingHelper.PurchaseListener {
    private static final String TAG = "BillingBridge";
    /**
     * Static so they outlive any one bridge: a new attach keeps the session id and the product
     * lists.
     */
    private static String sessionId;
    private static String[] primarySkus;
    private static String[] secondarySkus;

    private final ResultListener resultListener;
    BillingHelper helper;

    BillingBridge(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public static void attach(Activity activity, ResultListener listener) {
        BillingBridge bridge = new BillingBridge(listener);
        // SharedState is set before the helper is built, so until bridge.helper is assigned the
        // static methods see no helper.
        SharedState.currentActivity = activity;
        SharedState.currentHelper = bridge;
        bridge.helper = new BillingHelper(activity, bridge);
    }

    private static BillingHelper helper() {
        return SharedState.currentHelper == null ? null : SharedState.currentHelper.helper;
    }

    public static boolean isBillingInitSuccess() {
        BillingHelper helper = helper();
        return helper != null && helper.isReady();
    }

    /** The product's price as the store shows it; "" when the store doesn't know the product. */
    public static String getSkuDetails(String sku) {
        BillingHelper helper = helper();
        return helper == null ? "" : helper.getPrice(sku);
    }

    /** The product's currency code; "" when the store doesn't know the product. */
    public static String getSkuExtra(String sku) {
        BillingHelper helper = helper();
        return helper == null ? "" : helper.getCurrencyCode(sku);
    }

    public static boolean isSubscription(String sku) {
        BillingHelper helper = helper();
        return helper != null && helper.isSubscriptionSku(sku);
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    /**
     * Note the argument order: the secondary list comes first and the primary list second.
     */
    public static void setSkuLists(String[] secondary, String[] primary) {
        secondarySkus = secondary;
        primarySkus = primary;
    }

    /** Reloads the products' details; once loaded, the owner hears onComplete and owned purchases are restored. */
    public static void refreshBilling() {
        BillingHelper helper = helper();
        if (helper != null) {
            // A fresh loader each time, so the flags of one refresh never mix with those of
            // another.
            new InventoryLoader().load(helper, primarySkus, secondarySkus);
        }
    }

    /** Starts buying a product whose details are loaded; false when it can't start. */
    public static boolean launchBillingFlow(String sku) {
        BillingHelper helper = helper();
        if (helper == null) {
            return false;
        }
        // The sku is stored before the check, even when the check then returns false.
        SharedState.currentLabel = sku;
        // The answer is BillingHelper.isPurchaseReady's, given the server uid and the stored
        // session id.
        return helper.isPurchaseReady(sku, SessionManager.getInstance().getUid(), sessionId);
    }

    public static void onResume(Activity activity) {
        BillingHelper helper = helper();
        // Restores owned purchases on every resume, as long as the store connection is ready.
        if (helper != null && helper.isReady()) {
            helper.restorePurchases();
        }
    }

    public static void onDestroy(Activity activity) {
        // Only the current activity clears the state, so an older activity destroyed after a newer
        // attach leaves the newer helper in place.
        if (SharedState.currentHelper != null && SharedState.currentActivity == activity) {
            SharedState.currentHelper.helper.destroy();
            SharedState.currentHelper = null;
            SharedState.currentActivity = null;
        }
    }

    void onInventoryLoaded() {
        // onComplete is called before the restore starts.
        resultListener.onComplete();
        helper.restorePurchases();
    }

    @Override
    public void onReady() {
        // Refreshes only if a list has been set; otherwise calling refreshBilling after
        // setSkuLists does the load.
        if (primarySkus != null || secondarySkus != null) {
            refreshBilling();
        }
    }

    @Override
    public void onPurchase(Purchase purchase) {
    }

    @Override
    public void onError(String message, int code) {
        BillingLog.e(TAG, message);
        resultListener.onErrorCode(code);
    }

    @Override
    public void onResponseCode(int responseCode) {
        resultListener.onErrorCode(responseCode);
    }

    @Override
    public void onPurchaseHandled(Purchase purchase) {
        if (helper.isSubscriptionPurchase(purchase)) {
            resultListener.onToken(purchase.getOriginalJson());
        } else {
            resultListener.onPair(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    @Override
    public void onConsumeResult(String purchaseToken, int responseCode) {
        // Token and code are logged joined with no separator; every consume result, including
        // success, goes to onErrorCode.
        BillingLog.d(TAG, purchaseToken + responseCode);
        resultListener.onErrorCode(responseCode);
    }
}
