/*
 * Handles the result of the OkSpin.queryGSpaceRewards call made when a GSpace screen closes. It
 * stores the returned order list on the shared SpinManager. Each order's reward id and order id
 * then become one JSON object in an array, and that array is handed to the main listener as a
 * single placement event string.
 */
package spin.bridge;

import android.util.Log;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.XorCodec;

class GSpaceRewardsCallback implements OkSpin.QueryGSpaceRewardsCallback {
    /**
     * The adapter that issued the query. Its spinAd field gives access to SpinManager's orders and
     * main listener.
     */
    final SpinListenerAdapter spinListener;

    GSpaceRewardsCallback(SpinListenerAdapter spinListener) {
        this.spinListener = spinListener;
    }

    @Override
    public void onGetGSRewards(GSpaceReward gSpaceReward) {
        try {
            List<GSpaceReward.GSpaceOrder> pendingOrders = gSpaceReward.getOrders();
            // The list is stored even when it is null or empty, so each query replaces the earlier
            // orders. The listener is notified only when at least one order exists. For example,
            // two orders yield a two-element JSON array.
            spinListener.spinAd.orders = pendingOrders;
            if (pendingOrders != null && pendingOrders.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < pendingOrders.size(); i++) {
                    JSONObject json = new JSONObject();
                    GSpaceReward.GSpaceOrder order = pendingOrders.get(i);
                    json.put(XorCodec.xorToString(new byte[]{}, ""), order.getRewardId());
                    json.put(XorCodec.xorToString(new byte[]{}, ""), order.getOrderId());
                    jsonArray.put(json);

                    Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, "") + order.getRewardId()
                            + XorCodec.xorToString(new byte[]{}, "") +
                            order.getOrderId() + " " + order.getTimestamp());
                }
                if (spinListener.spinAd.mainListener != null) {
                    spinListener.spinAd.mainListener.onPlacementEvent(jsonArray.toString());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onGetGSRewardsError(com.spin.ok.gp.utils.Error error) {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
    }
}
