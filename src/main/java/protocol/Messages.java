/*
 * String constants shared by the client protocol: route names sent as request types, plus the
 * prefixes and keys that tag server notifies and responses.
 */
package protocol;

public class Messages {

    // Client request message type ids
    public static final String CONN_TEST = "conn.handler.test";
    public static final String CONN_LOGIN = "conn.handler.login";
    /**
     * Routes under user.handler cover the goods, exchange, in-app purchase and subscription flows,
     * while the two above use conn.handler.
     */
    public static final String GOODS_LIST = "user.handler.goodsList";
    public static final String EXCHANGE_ORDER = "user.handler.exchangeOrder";
    public static final String EXCHANGE_LIST = "user.handler.exchangeList";
    public static final String IAP_ORDER = "user.handler.iapOrder";
    public static final String IAP_CALLBACK = "user.handler.iapCallback";
    public static final String IAP_NOTIFY_ACK = "user.handler.iapNotifyAck";
    public static final String SUBSCRIBE_ORDER = "user.handler.subscribeOrder";
    public static final String SUBSCRIBE_CALLBACK = "user.handler.subscribeCallback";

    // Server notify prefix
    public static final String NOTIFY_PREFIX = "NOTIFY_";

    // Server response prefix
    public static final String RESPONSE_PREFIX = "RESPONSE_";

    // Notify list
    public static final String NOTIFY_UPDATE_USER_INFO_KEY = "NOTIFY_UPDATE_USER_INFO";
    /**
     * Like the key above, each notify key begins with NOTIFY_PREFIX, so a single prefix check
     * matches all four.
     */
    public static final String NOTIFY_UPDATE_USER_EXCHANGE_KEY = "NOTIFY_UPDATE_USER_EXCHANGE";
    public static final String NOTIFY_UPDATE_USER_IAP_KEY = "NOTIFY_UPDATE_USER_IAP";
    public static final String NOTIFY_UPDATE_USER_SUBSCRIBE_KEY = "NOTIFY_UPDATE_USER_SUBSCRIBE";

}
