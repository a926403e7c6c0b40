/*
 * Holds one mutable static debug switch, which is off by default.
 */
package app.events2;

public class GlobalFlags {
    public static boolean debugEnabled = false;
}
