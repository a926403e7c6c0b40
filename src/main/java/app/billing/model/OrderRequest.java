/*
 * Builds a SUBSCRIBE_CALLBACK socket message with an empty Data, which the caller fills with the
 * order id, package name, product id and purchase token before sending it.
 */
package app.billing.model;

import app.message.RequestMessage;
import protocol.Messages;

/** Hands a subscription to the server: its order, package, product and purchase token. */
public class OrderRequest extends RequestMessage<OrderRequest.Data> {
    public static class Data {
        public String orderId;
        public String packageName;
        public String productId;
        public String purchaseToken;
    }

    public OrderRequest() {
        type = Messages.SUBSCRIBE_CALLBACK;
        data = new Data();
    }
}
