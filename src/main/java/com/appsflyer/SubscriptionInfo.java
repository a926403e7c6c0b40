/*
 * Plain holder of a subscription id and its expiry time, with no behaviour.
 */
package com.appsflyer;

/** A subscription as the game's script receives it; expireTime in epoch milliseconds. */
public class SubscriptionInfo {
    public String id;
    public long expireTime;
}
