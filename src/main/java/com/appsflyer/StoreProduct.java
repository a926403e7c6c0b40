/*
 * Plain holder of four public String fields, with no behaviour of its own.
 */
package com.appsflyer;

/** A store product as the game's script receives it: id, local price, currency code and type. */
public class StoreProduct {
    public String id;
    public String BybIXIZ_bbpp;
    public String xvjvmhH_bbpp;
    public String type;
}
