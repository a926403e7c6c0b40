/*
 * Marker annotation with no members; without @Retention it cannot be read by reflection at
 * runtime.
 */
package app.mediation.meta;

public @interface Experimental {
}
