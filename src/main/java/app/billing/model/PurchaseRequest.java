/*
 * Builds an IAP_CALLBACK socket message with an empty Data, which the caller fills with the
 * purchase JSON, its signature and the package name before sending it.
 */
package app.billing.model;

import app.message.RequestMessage;
import protocol.Messages;

/** Hands an in-app purchase to the server: the store's purchase JSON, its signature and the app's package. */
public class PurchaseRequest extends RequestMessage<PurchaseRequest.Data> {
    public static class Data {
        public String purchaseJson;
        public String signature;
        public String packageName;
    }

    public PurchaseRequest() {
        type = Messages.IAP_CALLBACK;
        data = new Data();
    }
}
