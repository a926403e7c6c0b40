package com.appsflyer;

/** A subscription as the game's script receives it; expireTime in epoch milliseconds. */
public class ttoI2zT_bbpp {
    public String id;
    public long expireTime;
}
