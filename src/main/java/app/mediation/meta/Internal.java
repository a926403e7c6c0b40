/*
 * Marker annotation with no members; without @Retention it cannot be read at runtime.
 */
package app.mediation.meta;

public @interface Internal {
}
