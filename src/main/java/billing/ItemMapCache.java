/*
 * Typed cache of a map from string keys to package signatures, bound to a BillingManager.
 */
package billing;

import java.util.HashMap;

import app.model.SignatureContext;

import cache.TypedCache;

class ItemMapCache extends TypedCache<HashMap<String, SignatureContext.PackageSignature>> {
    final BillingManager catalog;

    ItemMapCache(BillingManager manager) {
        this.catalog = manager;
    }
}
