/*
 * A TypedCache of purchase requests in a HashMap keyed by string, holding the PurchaseManager it
 * was created for.
 */
package app.billing2;

import java.util.HashMap;

import app.billing.model.PurchaseRequest;
import cache.TypedCache;

class HashMapHolder extends TypedCache<HashMap<String, PurchaseRequest>> {
    final PurchaseManager manager;

    HashMapHolder(PurchaseManager manager) {
        this.manager = manager;
    }
}
