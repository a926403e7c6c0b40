package billing;

import java.util.Set;

import cache.TypedCache;

class StringSetCache extends TypedCache<Set<String>> {
    final BillingManager catalog;

    StringSetCache(BillingManager manager) {
        this.catalog = manager;
    }
}
