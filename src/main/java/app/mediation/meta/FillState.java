/*
 * Fill states; a Status annotation carries exactly one as its required value.
 */
package app.mediation.meta;

public enum FillState {
    PASS_THROUGH,
    FULL,
    SPECIAL,
    UNBOUNDED_IN,
    ERROR,
    NONE
}
