/*
 * A TypedCache of a HashSet of strings, holding the PurchaseManager it belongs to.
 */
package app.billing2;

import java.util.HashSet;

import cache.TypedCache;

class StringSetHolder extends TypedCache<HashSet<String>> {
    final PurchaseManager manager;

    StringSetHolder(PurchaseManager manager) {
        this.manager = manager;
    }
}
