/*
 * Runnable that hands the stored order id to SpinManager's consumeGSpaceOrder once the task is
 * run.
 */
package ads.bridge;

import spin.bridge.SpinManager;

class ConsumeGSpaceOrderTask implements Runnable {
    final String orderId;

    ConsumeGSpaceOrderTask(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void run() {
        SpinManager.getInstance().consumeGSpaceOrder(orderId);
    }
}
