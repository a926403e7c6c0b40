/*
 * Plain holder that pairs a product id with its store order id.
 */
package com.appsflyer;

/** An unconsumed purchase as the game's script receives it. */
public class UnconsumedPurchase {
    public String id;
    public String orderId;
}
