/*
 * Wraps a Play Billing client for one activity. The constructor builds the client with this object
 * as its purchase listener and starts a connection at once. Most public calls go through
 * runWhenConnected, which runs a task immediately when connected is set, and otherwise starts a
 * new connection that carries the task as its callback. Product details cached in skuDetailsMap
 * feed the price, title and type lookups and the purchase flow, which proceeds only when
 * connectionState is 0. Purchase updates reach the listener, and each purchase whose oo() is 1
 * gets a follow-up request chosen by whether it counts as a subscription.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.i_2;
import com.appsflyer.AnalyticsAgent;

import app.payload.EventPayload;
import app.util2.XorCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingHelper implements PurchasesUpdatedListener {
	private static String TAG = "";
	private final Activity mActivity;
	BillingClient billingClient;
	/**
	 * Keyed by sku. Every read shown here, and the launch path, synchronizes on this map itself.
	 */
	final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
	final Set<Purchase> processedPurchases = new HashSet<>();

	static {
		TAG = XorCodec.decode(new byte[]{}, "");
	}
	private Set<String> pendingQueries;
	private static final String emptyValue = XorCodec.decode(new byte[]{}, "");

	final PurchaseListener listener;
	/**
	 * Starts at -1, the value of NO_STATE. isReady, and through it launchBillingFlow, accepts only
	 * 0.
	 */
	int connectionState = -1;
	/**
	 * Filled by querySkuDetails. subscriptionSkus is the fallback that classifies a sku as a
	 * subscription when its details are not cached.
	 */
	private Set<String> inAppSkus;
	private Set<String> subscriptionSkus;
	boolean connected;

	public BillingHelper(Activity context, PurchaseListener listener) {
		this.inAppSkus = new ArraySet<>();
		this.subscriptionSkus = new ArraySet<>();
		BillingLog.d(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
		this.mActivity = context;
		this.listener = listener;
		this.billingClient = BillingClient.newBuilder(this.mActivity).enablePendingPurchases().setListener(this).build();
		BillingLog.d(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
		// The connection starts only after billingClient is assigned, because startConnection
		// calls through that field.
		this.startConnection(new ReleaseRunnable(this));
	}

	/**
	 * A call made while disconnected does not wait on an earlier attempt. It starts its own
	 * connection carrying its own task, so two such calls start two attempts.
	 */
	private void runWhenConnected(Runnable onConnect) {
		if (this.connected) {
			onConnect.run();
		} else {
			this.startConnection(onConnect);
		}

	}

	public int getConnectionState() {
		return this.connectionState;
	}

	public void restorePurchases() {
		this.runWhenConnected(new QueryPurchasesTask(this));
	}

	/**
	 * Only response code 0 counts as supported. Any other code is logged and gives false.
	 */
	public boolean isSubscriptionSupported() {
		BillingResult result = this.billingClient.isFeatureSupported(XorCodec.decode(new byte[]{}, ""));
		if (result.getResponseCode() != 0) {
			BillingLog.d(TAG, XorCodec.decode(new byte[]{}, "") + result.getResponseCode());
		}

		return result.getResponseCode() == 0;
	}

	/**
	 * Gives "" when the sku is not cached or maps to null. Otherwise it gives the result of yo()
	 * on the cached details.
	 */
	public String getSkuTitle(String sku) {
		synchronized(this.skuDetailsMap) {
			String result = "";
			if (this.skuDetailsMap.containsKey(sku)) {
				SkuDetails detail = this.skuDetailsMap.get(sku);
				if (detail != null) {
					result = detail.yo();
				}
			}

			return result;
		}
	}

	public SkuDetails getSkuDetails(String sku) {
		synchronized(this.skuDetailsMap) {
			return this.skuDetailsMap.containsKey(sku) ? this.skuDetailsMap.get(sku) : null;
		}
	}

	/**
	 * Cached details decide by comparing their type with a decoded constant. An uncached sku
	 * counts as a subscription if it was registered in subscriptionSkus or starts with a decoded
	 * prefix.
	 */
	public boolean isSubscriptionSku(String sku) {
		synchronized(this.skuDetailsMap) {
			boolean result;
			if (this.skuDetailsMap.containsKey(sku)) {
				result = TextUtils.equals(this.skuDetailsMap.get(sku).getType(), XorCodec.decode(new byte[]{}, ""));
			} else {
				result = this.subscriptionSkus.contains(sku) || sku.startsWith(XorCodec.decode(new byte[]{}, ""));
			}

			return result;
		}
	}

	/**
	 * Passes empty campaign strings, so the flow is launched with the details alone. Returns false
	 * when the sku is uncached or the client is not ready.
	 */
	public boolean canPurchase(String sku) {
		return this.isPurchaseReady(sku, "", "");
	}

	/**
	 * Gives 0 for an uncached or null entry, otherwise the value of Ao().
	 */
	public long getPriceAmountMicros(String sku) {
		synchronized(this.skuDetailsMap) {
			long result = 0L;
			if (this.skuDetailsMap.containsKey(sku)) {
				SkuDetails detail = this.skuDetailsMap.get(sku);
				if (detail != null) {
					result = detail.Ao();
				}
			}

			return result;
		}
	}

	public void acknowledgePurchase(String purchaseToken) {
		this.runWhenConnected(new QueryHistoryTask(this, purchaseToken));
	}

	public String getCurrencyCode(String sku) {
		synchronized(this.skuDetailsMap) {
			String result = "";
			if (this.skuDetailsMap.containsKey(sku)) {
				SkuDetails detail = this.skuDetailsMap.get(sku);
				if (detail != null) {
					result = detail.Bo();
				}
			}

			return result;
		}
	}

	public String getPrice(String sku) {
		synchronized(this.skuDetailsMap) {
			String result = "";
			if (this.skuDetailsMap.containsKey(sku)) {
				SkuDetails detail = this.skuDetailsMap.get(sku);
				if (detail != null) {
					result = detail.getPrice();
				}
			}

			return result;
		}
	}

	/**
	 * Only a ready client is disconnected and set to null. A client that is not ready stays
	 * assigned.
	 */
	public void destroy() {
		BillingLog.d(TAG, XorCodec.decode(new byte[]{}, ""));
		if (this.billingClient != null && this.billingClient.isReady()) {
			this.billingClient.endConnection();
			this.billingClient = null;
		}

	}

	public Context getContext() {
		return this.mActivity;
	}

	/**
	 * The first call only creates the set, so the duplicate check starts with the second call. A
	 * sku already present is logged and skipped before any request is built.
	 */
	public void queryInventory(String sku, String type) {
		if (this.pendingQueries == null) {
			this.pendingQueries = new HashSet<>();
		} else if (this.pendingQueries.contains(sku)) {
			BillingLog.v(TAG, XorCodec.decode(new byte[]{}, ""));
			return;
		}

		this.pendingQueries.add(sku);
		ConsumeListener consumeListener = new ConsumeListener(this);
		this.runWhenConnected(new ConsumeRequest(this, sku, consumeListener));
	}

	public void startConnection(Runnable callback) {
		this.billingClient.a(new ServiceConnectionListener(this, callback));
	}

	/**
	 * The map lock is held across launchBillingFlow, so other lookups wait until the launch
	 * returns.
	 */
	public boolean isPurchaseReady(String sku, String campaign, String campaignValue) {
		synchronized(this.skuDetailsMap) {
			if (!this.skuDetailsMap.containsKey(sku)) {
				return false;
			} else {
				SkuDetails skuDetails = this.skuDetailsMap.get(sku);
				return this.launchBillingFlow(skuDetails, campaign, campaignValue);
			}
		}
	}

	boolean isReady() {
		return this.connectionState == 0;
	}

	public boolean launchPurchaseFlow(SkuDetails skuDetails) {
		return this.launchBillingFlow(skuDetails, "", "");
	}

	/**
	 * The listener gets every response code first. Code 0 with a null list is not handled as a
	 * success: it falls through to the final branch and is logged with the code and ho(). Code 1
	 * logs and shows a short toast.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
		int responseCode = billingResult.getResponseCode();
		this.listener.onResponseCode(responseCode);
		if (responseCode == 0 && purchases != null) {
			for (Purchase purchase : purchases) {
				this.handlePurchase(purchase);
			}
		} else if (responseCode == 1) {
			BillingLog.d(TAG, XorCodec.decode(new byte[]{}, ""));
			Toast.makeText(this.mActivity, XorCodec.decode(new byte[]{}, ""), 0).show();
		} else {
			BillingLog.d(TAG, XorCodec.decode(new byte[]{}, "") + responseCode + billingResult.ho());
		}

	}

	/**
	 * Applies the same classification as isSubscriptionSku to the first entry of po(). An empty
	 * list gives false.
	 */
	public boolean isSubscriptionPurchase(Purchase purchase) {
		synchronized(this.skuDetailsMap) {
			ArrayList<String> skus = purchase.po();
			if (skus.isEmpty()) {
				return false;
			} else {
				String sku = skus.get(0);
				boolean result;
				if (this.skuDetailsMap.containsKey(sku)) {
					result = TextUtils.equals(this.skuDetailsMap.get(sku).getType(), XorCodec.decode(new byte[]{}, ""));
				} else {
					result = this.subscriptionSkus.contains(sku) || sku.startsWith(XorCodec.decode(new byte[]{}, ""));
				}

				return result;
			}
		}
	}

	/**
	 * Campaign values are added through wc and xc only when both are non-empty. For example,
	 * campaign "a" with an empty value builds params from the details alone. Returns true only for
	 * response code 0.
	 */
	public boolean launchBillingFlow(SkuDetails skuDetails, String campaign, String campaignValue) {
		if (!this.isReady()) {
			return false;
		} else {
			Log.v(TAG, XorCodec.decode(new byte[]{}, "") + campaign + XorCodec.decode(new byte[]{}, "") + campaignValue);
			boolean isValid = !TextUtils.isEmpty(campaign) && !TextUtils.isEmpty(campaignValue);
			BillingFlowParams flowParams = isValid ? BillingFlowParams.newBuilder().setSkuDetails(skuDetails).wc(campaign).xc(campaignValue).build() : BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
			BillingResult resultCode = this.billingClient.launchBillingFlow(this.mActivity, flowParams);
			return resultCode.getResponseCode() == 0;
		}
	}

	/**
	 * Purchases whose oo() is not 1 stop after the log line. Subscriptions send a b_2 request to
	 * billingClient.a with an AcknowledgeCallback. Other purchases send an i_2 request with a
	 * ConsumeResultCallback. Both requests carry the purchase token.
	 */
	private void handlePurchase(Purchase purchase) {
		EventPayload ep = new EventPayload();
		ep.eventName = SharedState.currentLabel;
		if (purchase.po() != null && !purchase.po().isEmpty()) {
			ep.eventValue = purchase.po().get(0);
		}

		BillingLog.d(TAG, String.format(XorCodec.decode(new byte[]{}, ""), purchase.qo(), purchase.oo(), purchase.getOriginalJson()));
		if (purchase.oo() != 1) {
			return;
		}

		if (this.isSubscriptionPurchase(purchase)) {
			b_2 params = b_2.newBuilder().uc(purchase.getPurchaseToken()).build();
			this.billingClient.a(params, new AcknowledgeCallback(this, purchase));
		} else {
			i_2 params = i_2.newBuilder().uc(purchase.getPurchaseToken()).build();
			this.billingClient.a(params, new ConsumeResultCallback(this, purchase));
		}

		BillingLog.d(TAG, XorCodec.decode(new byte[]{}, "") + purchase + XorCodec.decode(new byte[]{}, "") + purchase.getSignature() + purchase.ro());
	}

	/**
	 * The first argument is compared with a decoded constant. A match adds the list to inAppSkus,
	 * and any other value adds it to subscriptionSkus. The details request itself runs once
	 * connected.
	 */
	public void querySkuDetails(String sku, List<String> purchases, SkuDetailsResponseListener skuDetailsListener) {
		if (TextUtils.equals(XorCodec.decode(new byte[]{}, ""), sku)) {
			this.inAppSkus.addAll(purchases);
		} else {
			this.subscriptionSkus.addAll(purchases);
		}

		this.runWhenConnected(new SkuDetailsRequest(this, purchases, sku, skuDetailsListener));
	}

	/**
	 * A successful result is replayed through onPurchasesUpdated with a freshly built code 0,
	 * after processedPurchases is cleared. A null client or a nonzero code only logs.
	 */
	final void processPurchasesResult(Purchase.PurchasesResult result) {
		if (this.billingClient != null && result.getResponseCode() == 0) {
			BillingLog.d(TAG, XorCodec.decode(new byte[]{}, ""));
			this.processedPurchases.clear();
			BillingResult.Builder builder = BillingResult.newBuilder();
			builder.setResponseCode(0);
			this.onPurchasesUpdated(builder.build(), result.getPurchasesList());
		} else {
			BillingLog.d(TAG, XorCodec.decode(new byte[]{}, "") + result.getResponseCode() + XorCodec.decode(new byte[]{}, ""));
		}

	}

	/**
	 * Returns without reporting when purchase is null, has no skus, or its first sku is uncached.
	 * The amount is Ao() divided by one million, so 4990000 gives 4.99. Each tracker call has its
	 * own try, so a failure in the first does not stop the second.
	 */
	final void reportPurchaseAnalytics(Purchase purchase, String skuType) {
		if (purchase != null) {
			ArrayList<String> skuList = purchase.po();
			if (!skuList.isEmpty()) {
				SkuDetails skuDetails = this.getSkuDetails(skuList.get(0));
				if (skuDetails == null) {
					return;
				}

				String eventName = XorCodec.decode(new byte[]{}, "");
				// The event name switches from its default only when skuType equals the decoded
				// constant.
				if (TextUtils.equals(skuType, XorCodec.decode(new byte[]{}, ""))) {
					eventName = XorCodec.decode(new byte[]{}, "");
				}

				double amount = skuDetails.Ao() / 1000000D;
				String currencyCode = skuDetails.Bo();
				String orderId = purchase.getOrderId();

				try {
					com.appsflyer.AttributionTracker.trackMappedEvent(eventName, amount, currencyCode, orderId);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					AnalyticsAgent.onEvent(SharedState.currentActivity.getApplicationContext(), eventName, skuDetails.getPrice() + XorCodec.decode(new byte[]{}, "") + currencyCode + XorCodec.decode(new byte[]{}, "") + skuDetails.Ao());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	public static final int NO_STATE = -1;

	public interface ResponseCallback {
		void onResponse(int code);
	}

	public interface PurchaseListener {
		void onPurchase(Purchase purchase);

		void onError(String message, int code);

		void onReady();

		void onResponseCode(int responseCode);

		void onPurchaseHandled(Purchase purchase);

		void onConsumeResult(String purchaseToken, int responseCode);
	}
}
