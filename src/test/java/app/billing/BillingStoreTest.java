/*
 * Tests the billing bridge and helper against a Play Billing client whose state is static. setUp
 * clears that state, registers two products (an in-app one and one of type SUBS) and gives the
 * bridge a SKU list that includes one the store lacks. attach starts a fresh Activity, connects
 * through BillingBridge.attach with a listener writing every callback into heard, and idles the
 * looper so that connection, detail queries and purchase restoration finish. Purchases added to
 * the client before attach are handled during that restoration.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.XorCodec;

@RunWith(RobolectricTestRunner.class)
public class BillingStoreTest {
    static final String SUBS = XorCodec.decode(new byte[]{}, ""); // the subscription type as the code names it
    static final String GEMS = "{\"orderId\":\"GPA.1\",\"productId\":\"gems\",\"purchaseToken\":\"t1\"}";
    static final String VIP = "{\"orderId\":\"GPA.2\",\"productId\":\"vip\",\"purchaseToken\":\"t2\"}";
    /**
     * Every ResultListener callback as text, in arrival order.
     */
    final List<String> heard = new ArrayList<>();
    BillingHelper helper;

    @Before
    public void setUp() throws Exception {
        BillingClient.reset();
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"title\":\"Gems\",\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}"));
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"vip\",\"type\":\"" + SUBS + "\",\"price\":\"$4.99\"}"));
        // The list includes nope, which has no details, so lookups of an unknown product are
        // covered.
        BillingBridge.setSkuLists(null, new String[]{"gems", "vip", "nope"});
    }

    private void attach() {
        BillingBridge.attach(Robolectric.buildActivity(Activity.class).setup().get(), new ResultListener() {
            public void onErrorCode(int errorCode) { heard.add("code " + errorCode); }
            public void onComplete() { heard.add("complete"); }
            public void onToken(String message) { heard.add("order " + message); }
            public void onPair(String purchaseData, String signature) { heard.add("purchase " + purchaseData + " " + signature); }
        });
        // The helper the bridge created on attach, taken from SharedState for direct calls.
        helper = SharedState.currentHelper.helper;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsAndCachesProductDetails() {
        attach();
        assertTrue(BillingBridge.isBillingInitSuccess());
        assertEquals(Arrays.asList("complete", "code 0"), heard); // restored: nothing owned
        assertEquals("Gems", helper.getSkuTitle("gems"));
        assertEquals("$0.99", BillingBridge.getSkuDetails("gems"));
        assertEquals(990000L, helper.getPriceAmountMicros("gems"));
        assertEquals("USD", BillingBridge.getSkuExtra("gems"));
        assertFalse(BillingBridge.isSubscription("gems"));
        assertTrue(helper.isSubscriptionSku("vip"));
        assertNull(helper.getSkuDetails("nope"));
        // An unknown SKU yields an empty price string from the bridge and 0 micros from the
        // helper, not an exception.
        assertEquals("", BillingBridge.getSkuDetails("nope"));
        assertEquals(0L, helper.getPriceAmountMicros("nope"));
        // The list starts holding one null, so a size of 1 after idling means the query for other
        // added no details.
        List<SkuDetails> answer = new ArrayList<>(Arrays.asList((SkuDetails) null));
        helper.querySkuDetails(SUBS, Collections.singletonList("other"), (result, list) -> answer.addAll(list));
        idle();
        assertEquals(1, answer.size());

        // onDestroy with the current activity ends the connection, so init success reads false
        // again.
        BillingBridge.onDestroy(SharedState.currentActivity);
        assertFalse(BillingBridge.isBillingInitSuccess());
    }

    @Test
    public void purchaseFlowEndsCancelledAndUnpaid() {
        attach();
        // gems launches, while nope, lacking details, is refused; the flow then ends with code 1,
        // the third message after complete and code 0.
        assertTrue(BillingBridge.launchBillingFlow("gems"));
        assertFalse(BillingBridge.launchBillingFlow("nope"));
        idle();
        assertEquals("code 1", heard.get(heard.size() - 1));
        assertEquals(3, heard.size());
        // Nothing is owned after the cancelled flow.
        assertEquals(0, helper.billingClient.queryPurchases(SUBS).getPurchasesList().size());
    }

    @Test
    public void ownedPurchasesAreConsumedOrAcknowledgedAndHandedOn() throws Exception {
        // Three purchases are owned before connecting: gems, the vip subscription and a second
        // gems purchase with purchaseState 4.
        BillingClient.addPurchase(SUBS, new Purchase(GEMS, "sig1"));
        Purchase vip = new Purchase(VIP, "sig2");
        BillingClient.addPurchase(SUBS, vip);
        BillingClient.addPurchase(SUBS, new Purchase("{\"productId\":\"gems\",\"purchaseToken\":\"t3\",\"purchaseState\":4}", "s"));
        attach();
        // During restoration gems is consumed and handed on with its signature, vip goes out as an
        // order and ro() turns true, and token t1 is gone while t2 and t3 remain.
        assertTrue(heard.contains("purchase " + GEMS + " sig1"));
        assertTrue(heard.contains("order " + VIP));
        assertTrue(vip.ro());
        List<Purchase> left = helper.billingClient.queryPurchases(SUBS).getPurchasesList();
        assertEquals(Arrays.asList("t2", "t3"), Arrays.asList(left.get(0).getPurchaseToken(), left.get(1).getPurchaseToken()));

        // History: the consumed purchase can't be consumed again, so it isn't handed on twice
        heard.clear();
        // The second pass over the same type still reports vip but not gems.
        helper.acknowledgePurchase(SUBS);
        idle();
        assertFalse(heard.contains("purchase " + GEMS + " sig1"));
        assertTrue(heard.contains("order " + VIP));
    }

    @Test
    public void consumesByTokenOnce() throws Exception {
        BillingClient.addPurchase(SUBS, new Purchase("{\"productId\":\"gems\",\"purchaseToken\":\"t9\",\"purchaseState\":4}", "s"));
        attach();
        heard.clear();
        // Three queries yield only code 0 and code 8: consuming t9 succeeds once, and the later
        // two calls together add a single code 8.
        helper.queryInventory("t9", SUBS);
        helper.queryInventory("t9", SUBS);
        helper.queryInventory("gone", SUBS);
        idle();
        assertEquals(Arrays.asList("code 0", "code 8"), heard);
    }
}
