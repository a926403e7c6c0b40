// Stand-in for the OkSpin SDK's GSpace rewards (com.spin.ok.gp, not served): the user's reward
// orders not yet paid out.
package com.spin.ok.gp.model;

import java.util.List;

public class GSpaceReward {
    private final List<GSpaceOrder> orders;

    public GSpaceReward(List<GSpaceOrder> orders) {
        this.orders = orders;
    }

    public List<GSpaceOrder> getOrders() {
        return orders;
    }

    public static class GSpaceOrder {
        private final String rewardId;
        private final String orderId;
        private final long timestamp;

        public GSpaceOrder(String rewardId, String orderId, long timestamp) {
            this.rewardId = rewardId;
            this.orderId = orderId;
            this.timestamp = timestamp;
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
