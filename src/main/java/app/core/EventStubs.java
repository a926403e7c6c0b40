/*
 * Holds static event hooks and an initialize method that takes an application, key and channel.
 * Every body is empty, so each call returns at once with no effect, and the calls need no
 * ordering.
 */
package app.core;

import android.app.Application;

public class EventStubs {

    public static void openVideo() {

    }

    public static void logEventIc(String s) {
    }

    public static void logEventHc(String s) {
    }

    public static void logEventJc(String s) {
    }

    public static void logEventKc(String s) {
    }

    public static void logEventLc(String s) {
    }

    public static void logEventGc(String s) {
    }

    public static void logEventOp() {
    }

    public static void logEventPp() {
    }

    public static void logEventSp() {
    }

    public static void logEventQp() {
    }

    public static void logEventUp() {
    }

    public static void logEventTp() {
    }

    public static void logEventRp() {
    }

    public static void logEventVp() {

    }

    /**
     * The application, key and channel are accepted and ignored.
     */
    public static void initialize(Application application, String appKey, String channel) {

    }
}
