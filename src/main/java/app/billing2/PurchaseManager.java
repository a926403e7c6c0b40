/*
 * Bridges store billing callbacks to a socket backend. A purchase token or a purchase/signature
 * pair from the billing bridge becomes an order or purchase request sent through SocketClient, and
 * server replies arriving on the EventBus settle them. registerListeners must run first, or no
 * callback reaches this class; a READY connection status then pushes configured product labels
 * into the billing bridge, refreshes it and resends pending requests. Two pieces of state outlive
 * a pause: a file-backed set of tokens already sent for consumption, and pendingRequests, a map of
 * unconfirmed purchase requests written out on pause and merged back on resume. Consent coupons
 * decide whether a token is submitted or only tracked in purchaseRecords, whose expiry can trigger
 * a billing refresh.
 */
package app.billing2;

import app.billing.BillingBridge;
import app.billing.ResultListener;
import app.billing.config.Catalog;
import app.billing.config.CouponApi;
import app.billing.config.CouponApi.Coupon;
import app.billing.model.ConsumeRequest;
import app.billing.model.OrderRequest;
import app.billing.model.PurchaseRequest;
import app.billing.request.ReportKinds;
import app.billing.request.SocketClient;
import app.billing.store.ConfigManager;
import app.billing.store.ConsentManager;
import app.billing.store.SessionManager;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events2.TrackingSdk;
import protocol.ServerMessage;
import app.message.RequestMessage;
import app.util.AppHelper;
import app.util.Logger;
import app.util2.XorCodec;
import ads.bridge.AdCallbackRouter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GsonProvider;
import com.appsflyer.StoreProduct;
import app.android.AppRuntime;
import com.appsflyer.UnconsumedPurchase;
import com.appsflyer.SubscriptionInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager implements EventListener, ResultListener {

    /**
     * Tag shared by every log call in the class.
     */
    private static String TAG = XorCodec.xor(new byte[]{}, "");
    /**
     * Set lazily by getInstance; the public constructor still lets other instances exist beside
     * it.
     */
    private static PurchaseManager instance;
    /**
     * Last non-null tag groups seen by refreshSkuLists; onComplete reads it and does nothing while
     * it is still null.
     */
    public Catalog.TagGroups skuConfig;
    /**
     * Purchase requests sent but not yet confirmed, keyed by the purchase id read from the
     * purchase JSON; entries leave on a status 200 or -1 reply, are written to file and cleared on
     * pause, merged back on resume and resent by flushPendingRequests.
     */
    private Map<String, PurchaseRequest> pendingRequests = new HashMap<>();

    public PurchaseManager() {
    }

    /**
     * Lazy singleton accessor; the first call creates the instance.
     */
    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * Makes this object the billing callback target and subscribes it to the three bus event types
     * onEvent handles; until this runs no callback or message reaches the class.
     */
    public void registerListeners(Activity activity) {
        BillingBridge.attach(activity, this);
        EventBus.getInstance().subscribe(this, EventType.MESSAGE_RECEIVED);
        EventBus.getInstance().subscribe(this, EventType.CONNECTION_STATUS);
        EventBus.getInstance().subscribe(this, EventType.COUPONS_UPDATED);
    }

    @Override
    public void onEvent(EventType eventType, Object event) {
        // Each event type carries a different payload class, so the casts depend on publishers
        // pairing type and payload; any other type falls through and is ignored.
        switch (eventType) {
            case MESSAGE_RECEIVED:
                dispatchMessage((ServerMessage) event);
                break;
            case CONNECTION_STATUS:
                handleRequestStatus((ReportKinds.ReportKind) event);
                break;
            case COUPONS_UPDATED:
                syncPurchases();
                break;
        }
    }

    @Override
    public void onToken(String message) {
        Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
        try {
            JSONObject json = new JSONObject(message);
            // getString throws when the field is absent; the catch below then swallows it and
            // nothing is submitted.
            String purchaseId = json.getString(XorCodec.xor(new byte[]{18, 65, 9, 7, 76, 5, 22, 122, 2}, ""));
            List<Coupon> coupons = null;
            if (ConsentManager.getInstance().currentConsent != null && ConsentManager.getInstance().currentConsent.coupons != null) {
                coupons = ConsentManager.getInstance().currentConsent.coupons;
            }
            if (coupons == null || coupons.size() == 0) {
                Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
                submitOrder(json);
            } else {
                Coupon coupon = findRecordById(purchaseId);
                if (coupon == null) {
                    Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
                    submitOrder(json);
                } else {
                    // expiresAt is in seconds and server time in milliseconds, hence the
                    // multiplication before comparing.
                    if (coupon.expiresAt * 1000L < ServerTimeSync.getInstance().getServerTimeMs()) {
                        Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
                        submitOrder(json);
                    } else {
                        Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
                        touchRecord(coupon);
                    }
                }
            }
            // Logs whether the coupon list was empty or missing.
            Logger.debug(TAG, XorCodec.xor(new byte[]{}, "") + (coupons == null || coupons.size() == 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPair(String purchaseData, String signature) {
        Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
        submitPurchase(purchaseData, signature);
    }

    @Override
    public void onErrorCode(int errorCode) {
    }

    @Override
    public void onComplete() {
        if (skuConfig != null) {
            if (skuConfig.secondary != null) {
                List<StoreProduct> productList = new LinkedList<>();
                for (Catalog.Tag tag : skuConfig.secondary) {
                    String localPrice = BillingBridge.getSkuDetails(tag.label);
                    // An empty details string means the bridge has nothing for this label, so it
                    // is left out.
                    if (TextUtils.isEmpty(localPrice)) {
                        continue;
                    }
                    StoreProduct product = new StoreProduct();
                    product.id = tag.label;
                    product.BybIXIZ_bbpp = localPrice;
                    product.xvjvmhH_bbpp = BillingBridge.getSkuExtra(product.id);
                    product.type = XorCodec.xor(new byte[]{}, "");
                    productList.add(product);
                }
                AdCallbackRouter.getInstance().cacheBannerAds(productList);
            }
            // Same loop as above for the primary group, delivered through a different router
            // method.
            if (skuConfig.primary != null) {
                List<StoreProduct> productList = new LinkedList<>();
                for (Catalog.Tag tag : skuConfig.primary) {
                    String localPrice = BillingBridge.getSkuDetails(tag.label);
                    if (TextUtils.isEmpty(localPrice)) {
                        continue;
                    }
                    StoreProduct product = new StoreProduct();
                    product.id = tag.label;
                    product.BybIXIZ_bbpp = localPrice;
                    product.xvjvmhH_bbpp = BillingBridge.getSkuExtra(product.id);
                    product.type = XorCodec.xor(new byte[]{}, "");
                    productList.add(product);
                }
                AdCallbackRouter.getInstance().cacheNativeAds(productList);
            }
        }
    }

    /**
     * No setup is done here; work starts from registerListeners and the READY status.
     */
    public void init() {
    }

    /**
     * Pure delegation to the billing bridge.
     */
    public boolean isBillingInitSuccess() {
        return BillingBridge.isBillingInitSuccess();
    }

    /**
     * The consumed-token set is reloaded from file on each call. A token already in it is not sent
     * again; a new token is added and saved only when sendMessage returns true, so a failed send
     * leaves it free to be tried on a later call.
     */
    public void consumeBillingIapPurchase(String purchaseToken) {
        HashSet<String> consumedSkus = loadConsumedSkus();
        if (consumedSkus.contains(purchaseToken)) {
            return;
        }
        RequestMessage request = new ConsumeRequest();
        ((ConsumeRequest.Data) request.data).purchaseToken = purchaseToken;
        if (SocketClient.getInstance().sendMessage(request)) {
            consumedSkus.add(purchaseToken);
            saveConsumedSkus(consumedSkus);
        }
    }

    /** The store whose config names the products: the new backend's. */
    protected ConfigManager configStore() {
        // refreshSkuLists reads the config only through this method, so an override changes where
        // product labels come from.
        return ConfigManager.getInstance();
    }

    /**
     * Only when the envelope, payload and tags are all non-null are skuConfig and the bridge's
     * lists updated; a null group leaves its array null. Labels keep list order: primary [A, B]
     * with secondary null yields primarySkus {A, B} and secondarySkus null. The refresh and flush
     * below run even with no tags.
     */
    protected void refreshSkuLists() {
        Catalog.Envelope config = configStore().getConfig();
        Catalog.TagGroups tags = null;
        if (config != null && config.payload != null && config.payload.tags != null) {
            tags = config.payload.tags;
            skuConfig = tags;
        }
        if (tags != null) {
            String[] secondarySkus = null;
            String[] primarySkus = null;
            if (tags.primary != null) {
                primarySkus = new String[tags.primary.size()];
                for (int i = 0; i < tags.primary.size(); i++) {
                    primarySkus[i] = tags.primary.get(i).label;
                }
            }
            if (tags.secondary != null) {
                secondarySkus = new String[tags.secondary.size()];
                for (int i = 0; i < tags.secondary.size(); i++) {
                    secondarySkus[i] = tags.secondary.get(i).label;
                }
            }
            // The session id comes from SessionManager's current response and is set before the
            // lists.
            BillingBridge.setSessionId(SessionManager.getInstance().getResponse().sessionId);
            BillingBridge.setSkuLists(secondarySkus, primarySkus);
        }
        BillingBridge.refreshBilling();

        // Resends queued purchases after the refresh; reached through READY, so requests left over
        // while disconnected go out once the connection is ready.
        flushPendingRequests();
    }

    /**
     * Runs on COUPONS_UPDATED. Subscription coupons become SubscriptionInfo entries with
     * millisecond expiry and are touched; other coupons contribute their code, and codes not yet
     * consumed become UnconsumedPurchase entries. The consumed set is then cut down to codes still
     * present. Example: consumed {t1, t9} with coupon codes t1 and t2 lists t2 as unconsumed and
     * saves {t1}. With no coupon list nothing changes.
     */
    private void syncPurchases() {
        List<Coupon> coupons = null;
        if (ConsentManager.getInstance().currentConsent != null && ConsentManager.getInstance().currentConsent.coupons != null) {
            coupons = ConsentManager.getInstance().currentConsent.coupons;
        }
        if (coupons != null) {
            // Serializing the whole list happens only when debug logging is enabled.
            if (Logger.isDebugEnabled()) {
                Log.v(TAG, XorCodec.xor(new byte[]{}, "") + GsonProvider.gson().toJson(coupons));
            }
            List<SubscriptionInfo> subscriptions = new LinkedList<>();
            List<UnconsumedPurchase> purchases = new LinkedList<>();
            HashSet<String> consumedSkus = loadConsumedSkus();
            Set<String> pastTokens = new HashSet<>();
            for (Coupon coupon : coupons) {
                if (BillingBridge.isSubscription(coupon.id)) {
                    SubscriptionInfo subscription = new SubscriptionInfo();
                    subscription.id = coupon.id;
                    subscription.expireTime = coupon.expiresAt * 1000L;
                    subscriptions.add(subscription);
                    touchRecord(coupon);
                } else {
                    pastTokens.add(coupon.code);
                    if (consumedSkus.contains(coupon.code)) {
                        continue;
                    }

                    UnconsumedPurchase purchase = new UnconsumedPurchase();
                    purchase.id = coupon.id;
                    purchase.orderId = coupon.code;
                    purchases.add(purchase);
                }
            }
            // Drops consumed tokens that no longer match any coupon code so the saved set does not
            // grow without bound.
            Iterator<String> iterator = consumedSkus.iterator();
            while (iterator.hasNext()) {
                String token = iterator.next();
                if (!pastTokens.contains(token)) {
                    iterator.remove();
                }
            }
            saveConsumedSkus(consumedSkus);

            Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
            // Both lists are delivered even when empty: unconsumed purchases to
            // cacheInterstitialAds, subscriptions to cacheRewardAds.
            AdCallbackRouter.getInstance().cacheInterstitialAds(purchases);
            AdCallbackRouter.getInstance().cacheRewardAds(subscriptions);
        }
    }

    /**
     * Parses the saved file as a string set using the type from StringSetHolder; a read failure, a
     * parse failure or a null result all yield a new empty set, so callers never receive null.
     */
    private HashSet<String> loadConsumedSkus() {
        try {
            String json = AppHelper.readFile(AppRuntime.getContext(), XorCodec.xor(new byte[]{}, ""), true);
            HashSet<String> pastTokens =
                    (HashSet<String>) GsonProvider.gson().fromJson(json, new StringSetHolder(this).getType());
            if (pastTokens == null) {
                return new HashSet<>();
            }
            return pastTokens;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Returns false when writing throws; both callers ignore the result.
     */
    private boolean saveConsumedSkus(HashSet<String> consumedSkus) {
        try {
            AppHelper.writeFile(AppRuntime.getContext(), XorCodec.xor(new byte[]{}, ""), GsonProvider.gson().toJson(consumedSkus), true);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Writes the whole map to file, then clears it in memory. The clear follows a successful write
     * only, so a failed write keeps the entries. Gson renders an empty map as a non-empty string,
     * so an empty map still overwrites the file.
     */
    private void syncPendingRequests() {
        try {
            if (pendingRequests != null) {
                String json = GsonProvider.gson().toJson(pendingRequests);
                if (!TextUtils.isEmpty(json)) {
                    AppHelper.writeFile(AppRuntime.getContext(), XorCodec.xor(new byte[]{}, ""), json, true);
                    pendingRequests.clear();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Merges the file into the map with putAll, so a saved entry replaces an in-memory one under
     * the same key. The file itself is left in place.
     */
    private void loadPendingRequests() {
        try {
            String json = AppHelper.readFile(AppRuntime.getContext(), XorCodec.xor(new byte[]{}, ""), true);
            if (!TextUtils.isEmpty(json)) {
                Map<String, PurchaseRequest> requests =
                        (HashMap<String, PurchaseRequest>) GsonProvider.gson().fromJson(json, new HashMapHolder(this).getType());
                if (requests != null && !requests.isEmpty()) {
                    pendingRequests.putAll(requests);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Iterates over a copy because submitPurchase puts entries back into pendingRequests while the
     * loop runs. Each key is removed before resubmission and re-added by submitPurchase when the
     * JSON still yields an id, so {p1: r1} ends as {p1: new request}.
     */
    private void flushPendingRequests() {
        if (pendingRequests == null || pendingRequests.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, PurchaseRequest>> iterator = new HashMap<>(pendingRequests).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PurchaseRequest> pair = iterator.next();
            pendingRequests.remove(pair.getKey());
            PurchaseRequest request = pair.getValue();
            Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
            submitPurchase(((PurchaseRequest.Data) request.data).purchaseJson, ((PurchaseRequest.Data) request.data).signature);
            // Removes from the copy only; pendingRequests is already updated above.
            iterator.remove();
        }
    }

    /**
     * Only READY triggers work; other statuses are ignored.
     */
    private void handleRequestStatus(ReportKinds.ReportKind status) {
        switch (status) {
            case READY:
                refreshSkuLists();
                break;
        }
    }

    /**
     * Missing JSON fields become empty strings. One tracking event is logged before sending and a
     * second only when sendMessage returns true; orders are not queued, so a failed send is not
     * retried from here.
     */
    private void submitOrder(JSONObject json) {
        Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
        TrackingSdk.logIntEvent(XorCodec.xor(new byte[]{}, ""), 1, true);
        OrderRequest request = new OrderRequest();
        ((OrderRequest.Data) request.data).orderId = json.optString(XorCodec.xor(new byte[]{}, ""), "");
        ((OrderRequest.Data) request.data).packageName = json.optString(XorCodec.xor(new byte[]{}, ""), "");
        ((OrderRequest.Data) request.data).productId = json.optString(XorCodec.xor(new byte[]{}, ""), "");
        ((OrderRequest.Data) request.data).purchaseToken = json.optString(XorCodec.xor(new byte[]{}, ""), "");
        if (SocketClient.getInstance().sendMessage(request)) {
            TrackingSdk.logIntEvent(XorCodec.xor(new byte[]{}, ""), 1, true);
        }
    }

    /**
     * The request is queued before sending, so a failed send still stays pending for flush or
     * persistence. If the purchase JSON fails to parse or yields an empty id, the request is still
     * sent but not tracked.
     */
    private void submitPurchase(String purchaseData, String signature) {
        Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
        TrackingSdk.logIntEvent(XorCodec.xor(new byte[]{}, ""), 1, true);

        PurchaseRequest request = new PurchaseRequest();
        ((PurchaseRequest.Data) request.data).purchaseJson = purchaseData;
        ((PurchaseRequest.Data) request.data).signature = signature;
        ((PurchaseRequest.Data) request.data).packageName = AppRuntime.getContext().getPackageName();
        try {
            JSONObject json = new JSONObject(((PurchaseRequest.Data) request.data).purchaseJson);
            String purchaseId = json.optString(XorCodec.xor(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(purchaseId)) {
                pendingRequests.put(purchaseId, request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (SocketClient.getInstance().sendMessage(request)) {
            TrackingSdk.logIntEvent(XorCodec.xor(new byte[]{}, ""), 1, true);
        }
    }

    /**
     * Expects a nested object with an integer status. 200 logs a tracking event and removes the
     * matching pending entry; -1 removes it without the event; any other status leaves it pending
     * for a later resend. The outer else only logs a message field, and all exceptions are
     * swallowed.
     */
    private void handleSubmitResponse(ServerMessage response) {
        Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
        try {
            JSONObject json = new JSONObject(response.body);
            if (json.has(XorCodec.xor(new byte[]{}, ""))) {
                json = json.getJSONObject(XorCodec.xor(new byte[]{}, ""));
                if (json.has(XorCodec.xor(new byte[]{}, ""))) {
                    int status = json.getInt(XorCodec.xor(new byte[]{}, ""));
                    if (status == 200) {
                        TrackingSdk.logIntEvent(XorCodec.xor(new byte[]{}, ""), 1, true);
                        String purchaseId = json.optString(XorCodec.xor(new byte[]{}, ""), "");
                        if (!TextUtils.isEmpty(purchaseId)) {
                            Log.v(TAG, XorCodec.xor(new byte[]{}, "") + status);
                            pendingRequests.remove(purchaseId);
                        }
                    } else if (status == -1) {
                        String purchaseId = json.optString(XorCodec.xor(new byte[]{}, ""), "");
                        if (!TextUtils.isEmpty(purchaseId)) {
                            Log.v(TAG, XorCodec.xor(new byte[]{}, "") + status);
                            pendingRequests.remove(purchaseId);
                        }
                    } else {
                        Log.v(TAG, XorCodec.xor(new byte[]{}, "") + status);
                    }
                }
            } else if (json.has(XorCodec.xor(new byte[]{}, ""))) {
                Log.v(TAG, XorCodec.xor(new byte[]{}, "") + json.getString(XorCodec.xor(new byte[]{}, "")));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Whether or not the key is present, the method ends without changing any state.
     */
    private void handleAckResponse(ServerMessage response) {
        try {
            JSONObject json = new JSONObject(response.body);
            if (json.has(XorCodec.xor(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * type must be non-null since equals is called on it; it is matched against four constants in
     * order, and any other type is ignored.
     */
    private void dispatchMessage(ServerMessage message) {
        String type = message.type;
        if (type.equals(XorCodec.xor(new byte[]{}, ""))) {
            handleInitResponse(message);
        } else if (type.equals(XorCodec.xor(new byte[]{}, ""))) {
            handleAckResponse(message);
        } else if (type.equals(XorCodec.xor(new byte[]{}, ""))) {
            handleSubmitResponse(message);
        } else if (type.equals(XorCodec.xor(new byte[]{}, ""))) {
            removeExpiredRecords(message.body);
        }
    }

    /**
     * Logs the reply status and records a tracking event when it is 0; no state changes and parse
     * errors are swallowed.
     */
    private void handleInitResponse(ServerMessage response) {
        Log.v(TAG, XorCodec.xor(new byte[]{}, ""));
        try {
            JSONObject json = new JSONObject(response.body);
            if (json.has(XorCodec.xor(new byte[]{}, ""))) {
                json = json.getJSONObject(XorCodec.xor(new byte[]{}, ""));
                if (json.has(XorCodec.xor(new byte[]{}, ""))) {
                    int status = json.getInt(XorCodec.xor(new byte[]{}, ""));
                    Log.v(TAG, XorCodec.xor(new byte[]{}, "") + status);
                    if (status == 0) {
                        TrackingSdk.logIntEvent(XorCodec.xor(new byte[]{}, ""), 1, true);
                    }
                }
            } else if (json.has(XorCodec.xor(new byte[]{}, ""))) {
                Log.v(TAG, XorCodec.xor(new byte[]{}, "") + json.getString(XorCodec.xor(new byte[]{}, "")));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Paired with onResume: across a pause the pending map lives in the file rather than in
     * memory.
     */
    public void onPause(Activity activity) {
        syncPendingRequests();
    }

    /**
     * Restores what onPause wrote, merging into whatever is already queued.
     */
    public void onResume(Activity activity) {
        loadPendingRequests();
    }

    /**
     * Coupons touched while active, most recently touched last; remove-then-add keeps each at most
     * once under Coupon's equals, and removeExpiredRecords prunes entries past expiry.
     */
    private final List<Coupon> purchaseRecords = new LinkedList<>();

    /**
     * Uses >=, so a coupon expiring exactly at the current server millisecond is still kept,
     * matching the strict < that onToken treats as expired.
     */
    private void touchRecord(Coupon record) {
        if (record.expiresAt * 1000L >= ServerTimeSync.getInstance().getServerTimeMs()) {
            purchaseRecords.remove(record);
            purchaseRecords.add(record);
            Logger.debug(TAG, XorCodec.xor(new byte[]{}, "") + record.id);
        } else {
            Logger.debug(TAG, XorCodec.xor(new byte[]{}, "") + record.id);
        }
    }

    /**
     * A body that parses and has the checked key stops here without pruning; an unparseable body
     * still proceeds. The billing bridge is refreshed only when at least one record was removed.
     */
    private void removeExpiredRecords(String message) {
        try {
            JSONObject json = new JSONObject(message);
            if (json.has(XorCodec.xor(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException e) {
        }
        boolean needRefresh = false;
        Iterator<Coupon> iterator = purchaseRecords.iterator();
        while (iterator.hasNext()) {
            Coupon record = iterator.next();
            // Same seconds-to-milliseconds comparison as in onToken.
            if (record.expiresAt * 1000L < ServerTimeSync.getInstance().getServerTimeMs()) {
                iterator.remove();
                needRefresh = true;
            }
        }
        if (needRefresh) {
            BillingBridge.refreshBilling();
        }
    }

    /**
     * Linear search over the consent coupons returning the first id match, or null when none
     * exists or the list is empty or missing; TextUtils.equals treats two nulls as equal, so a
     * null id matches a coupon whose id is null.
     */
    CouponApi.Coupon findRecordById(String id) {
        List<Coupon> purchasedProducts = null;
        if (ConsentManager.getInstance().currentConsent != null &&
                ConsentManager.getInstance().currentConsent.coupons != null) {
            purchasedProducts = ConsentManager.getInstance().currentConsent.coupons;
        }
        if (purchasedProducts == null || purchasedProducts.size() == 0) {
            return null;
        }
        for (Coupon record : purchasedProducts) {
            if (TextUtils.equals(record.id, id)) {
                return record;
            }
        }
        return null;
    }
}
