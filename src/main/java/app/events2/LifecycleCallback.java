/*
 * TrackingSdk passes each event and each lifecycle step to an implementation;
 * events2.SessionManager ignores isPriority and turns most steps into a queue flush.
 */
package app.events2;

import app.jsonitems.JsonItem;

/**
 * An upload backend of TrackingSdk: takes the events and hears the app's lifecycle.
 */
interface LifecycleCallback {

    void handleRequest(String eventName, JsonItem event, boolean isPriority);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onFinish();

    void onVisibilityChanged(boolean active);

    /** A new server address, start id and token were stored. */
    void onConfigSaved();
}
