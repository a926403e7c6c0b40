/*
 * Recovers a subclass's type argument from its generic superclass, giving Gson a full type despite
 * erasure.
 */
package cache;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Names a generic type for Gson: a subclass's type argument, e.g. HashSet&lt;String&gt;. */
public abstract class TypedCache<T> {
    public Type getType() {
        // Needs a direct subclass with a concrete argument; a raw subclass has no
        // ParameterizedType superclass and the cast throws ClassCastException.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
