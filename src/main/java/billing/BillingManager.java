/*
 * Drives in-app purchases over the Pomelo connection. When the billing status turns CONNECTED, it
 * asks for the goods list and sends every pending order again. Store callbacks (onPair, onToken)
 * wrap the raw purchase with this app's package name and send it to the server. pendingOrders
 * holds each reported purchase by order id and carries a RemoveItemCallback keyed by that id; it
 * is written to a JSON file on pause and merged back on resume. Purchase tokens that have been
 * acknowledged are kept in a second file, so consumeBillingIapPurchase skips any token already
 * listed there.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.appsflyer.GsonProvider;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import ads.tracking.BillingState;
import app.android.AppRuntime;
import app.billing.BillingBridge;
import app.billing.config.Catalog;
import app.billing.store.ConfigManager;
import app.events.EventBus;
import app.events.EventType;
import app.model.ProductConfig;
import app.model.SignatureContext;
import app.pomelo.bridge.PomeloSender;
import app.util.AppHelper;
import config.RemoteConfigStore;
import protocol.Messages;

/**
 * The legacy backend's store (twin of app.billing2.PurchaseManager, whose prices and product lists it
 * shares): requests go to the server over Pomelo. Once logged in it asks for the product list, which
 * is also the legacy remote config; a purchase starts only after the server has taken the order, and
 * each store purchase is reported with its signature until the server confirms it.
 */
public class BillingManager extends app.billing2.PurchaseManager {
    /**
     * Internal file names passed to AppHelper. The orders file holds pendingOrders as JSON; the
     * consumed file holds the set of acknowledged purchase tokens.
     */
    private static final String ORDERS_FILE = "billing_orders.json";
    private static final String CONSUMED_FILE = "billing_consumed.json";
    /**
     * Created on the first getInstance call and then reused.
     */
    private static BillingManager instance;
    /**
     * Maps order id to the signed purchase report. Entries are added in onPair and merged from the
     * orders file in onResume, and every entry is sent again on reconnect.
     */
    HashMap<String, SignatureContext.PackageSignature> pendingOrders = new HashMap<>();

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Registers with the billing bridge for this activity and with the event bus for
     * STATUS_CHANGED, so that onEvent is called when the status changes.
     */
    public void subscribeEvents(Activity activity) {
        BillingBridge.attach(activity, this);
        EventBus.getInstance().subscribe(this, EventType.STATUS_CHANGED);
    }

    @Override
    protected ConfigManager configStore() {
        return RemoteConfigStore.getInstance();
    }

    @Override
    public void onEvent(EventType type, Object data) {
        // Only the CONNECTED status acts; the event type itself is not checked. The product list
        // request goes out first, then each pending order is reported again.
        if (data == BillingState.BillingStatus.CONNECTED) {
            PomeloSender.getInstance().sendEvent(Messages.GOODS_LIST, new ProductConfig(), new RemoteDataCallback(this));
            // Iterates over a copy, so pendingOrders can change during the loop without a
            // ConcurrentModificationException.
            for (Map.Entry<String, SignatureContext.PackageSignature> order : new HashMap<>(pendingOrders).entrySet()) {
                PomeloSender.getInstance().sendEvent(Messages.IAP_CALLBACK, order.getValue(), new RemoveItemCallback(this, order.getKey()));
            }
        }
    }

    /**
     * Parses the reply body as a Catalog.Envelope with the shared Gson and stores it as the remote
     * config before refreshSkuLists runs, so the refresh happens after the new config is in place.
     */
    final void onProductsResponse(String body) {
        RemoteConfigStore.getInstance().setConfig(GsonProvider.gson().fromJson(body, Catalog.Envelope.class));
        refreshSkuLists();
    }

    public void launchBillingFlow(String sku) {
        ProductConfig order = new ProductConfig();
        order.productIds = Collections.singletonList(sku);
        // Subscription SKUs go to the subscribe-order route and all others to the IAP-order route.
        // The order carries only this one SKU, and PurchaseCallback keeps the SKU for the reply.
        String route = BillingBridge.isSubscription(sku) ? Messages.SUBSCRIBE_ORDER : Messages.IAP_ORDER;
        PomeloSender.getInstance().sendEvent(route, order, new PurchaseCallback(this, sku));
    }

    @Override
    public void onPair(String purchaseData, String signature) {
        SignatureContext.PackageSignature purchase = purchase(purchaseData, signature);
        try {
            // The order id comes from parsing the purchase JSON. If that JSON is malformed,
            // nothing is stored or sent and the error is only printed.
            String orderId = new Purchase(purchaseData, signature).getOrderId();
            // Stored before sending, so if this report does not get through, the reconnect loop in
            // onEvent sends it again.
            pendingOrders.put(orderId, purchase);
            PomeloSender.getInstance().sendEvent(Messages.IAP_CALLBACK, purchase, new RemoveItemCallback(this, orderId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onToken(String message) {
        // Subscription tokens are reported with a null signature and never enter pendingOrders, so
        // they are not sent again on reconnect.
        PomeloSender.getInstance().sendEvent(Messages.SUBSCRIBE_CALLBACK, purchase(message, null), new ActivationCallback(this));
    }

    @Override
    public void consumeBillingIapPurchase(String purchaseToken) {
        // Reads the acknowledged token set, using the type from StringSetCache's getType; a
        // missing file gives null, which is replaced by an empty set.
        Set<String> consumed = load(CONSUMED_FILE, new StringSetCache(this).getType());
        if (consumed == null) {
            consumed = new HashSet<>();
        }
        if (consumed.contains(purchaseToken)) {
            return;
        }
        SignatureContext.PackageSignature request = new SignatureContext.PackageSignature();
        request.purchaseToken = purchaseToken;
        // The token is recorded only when sendEvent returns true. A send that returns false leaves
        // it unrecorded, so a later call for the same token tries again.
        if (PomeloSender.getInstance().sendEvent(Messages.IAP_NOTIFY_ACK, request, new ErrorLogCallback(this))) {
            consumed.add(purchaseToken);
            save(CONSUMED_FILE, consumed);
        }
    }

    @Override
    public void onPause(Activity activity) {
        save(ORDERS_FILE, pendingOrders);
    }

    @Override
    public void onResume(Activity activity) {
        // Merges saved orders into the current map: an order id present in both keeps the saved
        // copy, and entries only in memory stay.
        HashMap<String, SignatureContext.PackageSignature> saved = load(ORDERS_FILE, new ItemMapCache(this).getType());
        if (saved != null) {
            pendingOrders.putAll(saved);
        }
    }

    /**
     * Builds the report body: the raw purchase JSON, its signature (null for subscription tokens)
     * and this app's package name.
     */
    private static SignatureContext.PackageSignature purchase(String purchaseData, String signature) {
        SignatureContext.PackageSignature purchase = new SignatureContext.PackageSignature();
        purchase.purchaseJson = purchaseData;
        purchase.signature = signature;
        purchase.packageName = AppRuntime.getContext().getPackageName();
        return purchase;
    }

    /**
     * Returns null when readFile gives null; otherwise the shared Gson parses the text as the
     * given generic type.
     */
    private static <T> T load(String name, Type type) {
        String json = AppHelper.readFile(AppRuntime.getContext(), name, true);
        return json == null ? null : GsonProvider.gson().fromJson(json, type);
    }

    /**
     * Serialises with the shared Gson; any exception, from Gson or from the write, is printed and
     * swallowed.
     */
    private static void save(String name, Object value) {
        try {
            AppHelper.writeFile(AppRuntime.getContext(), name, GsonProvider.gson().toJson(value), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
