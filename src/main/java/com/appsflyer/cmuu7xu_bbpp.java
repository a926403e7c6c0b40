package com.appsflyer;

/** An unconsumed purchase as the game's script receives it. */
public class cmuu7xu_bbpp {
    public String id;
    public String orderId;
}
