/*
 * Single-method callback that takes a SCAR error as plain text.
 */
package app.ads.scar.common;

/** Hears the errors of SCAR loads and shows (texts made by ScarErrors). */
public interface ErrorHandler {
    void handleError(String error);
}
