// Stand-in for the Adjust SDK's log level (see Adjust.java).
package com.adjust.sdk;

/**
 * Only VERBOSE here; Adjust's enum has further levels.
 */
public enum LogLevel {
    VERBOSE
}
