/*
 * Each method wraps a payload in a SyncRequest with a Messages type and sends it on SocketClient;
 * nothing here waits for or reads an answer.
 */
package app.billing2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.billing.request.SocketClient;
import app.message.RequestMessage;
import app.model.Envelope;
import app.model.ProductConfig;
import model.RequestPayload;
import protocol.Messages;

/**
 * The new backend's twin of billing.PurchaseManager: the game's store requests (goods, exchange
 * orders, item lists) go to the server on the socket, with the same contents as the legacy ones.
 */
public class DataSyncManager {
    private static final DataSyncManager INSTANCE = new DataSyncManager();

    /**
     * A generic carrier that lets any RequestPayload go out under any message type string.
     */
    static class SyncRequest extends RequestMessage<RequestPayload> {
        SyncRequest(String type, RequestPayload payload) {
            this.type = type;
            this.data = payload;
        }
    }

    public static DataSyncManager getInstance() {
        return INSTANCE;
    }

    /** The goods list (legacy: requestList). */
    public void requestAll() {
        // productIds stays null, which asks for all goods.
        SocketClient.getInstance().sendMessage(new SyncRequest(Messages.GOODS_LIST, new ProductConfig()));
    }

    /** The user's order history: the goods list again (legacy: refresh). */
    public void postJsonRequest(String userId) {
        // userId is ignored; the same GOODS_LIST request as requestAll goes out.
        requestAll();
    }

    /** Legacy: handleError, which sends nothing. */
    public void parseItemList(String customerId) {
    }

    /** An exchange order for an item with its parameters (legacy: requestWithParams). */
    public void sendEvent(int actionId, Map<String, String> metadata) {
        SocketClient.getInstance().sendMessage(new SyncRequest(Messages.EXCHANGE_ORDER, envelope(actionId, metadata)));
    }

    /** The exchange list for the given ids (legacy: requestProducts). */
    public void sendIds(List<Integer> idList) {
        ProductConfig request = new ProductConfig();
        request.productIds = new LinkedList<>();
        // Each id becomes its decimal string, so [3, 12] is sent as ["3", "12"]. A null list
        // throws here, while a null element becomes the text "null".
        for (Integer id : idList) {
            request.productIds.add(String.valueOf(id));
        }
        SocketClient.getInstance().sendMessage(new SyncRequest(Messages.EXCHANGE_LIST, request));
    }

    /** An exchange order for an item with one value (legacy: sendItemInfo). */
    public void sendEmailEvent(int property, String value) {
        Map<String, String> params = new HashMap<>();
        // The property serves as both the item id and the single key: property 7 with "x" sends
        // sequence 7 and payload {"7": "x"}.
        params.put(String.valueOf(property), value);
        SocketClient.getInstance().sendMessage(new SyncRequest(Messages.EXCHANGE_ORDER, envelope(property, params)));
    }

    /**
     * token is left unset, so every envelope built here goes out with a null token.
     */
    private static Envelope envelope(int id, Map<String, String> params) {
        Envelope envelope = new Envelope();
        envelope.sequence = id;
        envelope.payload = params;
        return envelope;
    }
}
