/*
 * Builds an IAP_NOTIFY_ACK socket message whose Data starts empty; the caller sets purchaseToken
 * before the message is sent.
 */
package app.billing.model;

import app.message.RequestMessage;
import protocol.Messages;

/** Tells the server that the game has used up an in-app purchase, by its purchase token. */
public class ConsumeRequest extends RequestMessage<ConsumeRequest.Data> {
    public static class Data {
        public String purchaseToken;
    }

    public ConsumeRequest() {
        type = Messages.IAP_NOTIFY_ACK;
        data = new Data();
    }
}
