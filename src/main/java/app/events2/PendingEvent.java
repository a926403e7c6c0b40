/*
 * Holds one event waiting to be sent: its name, its JSON payload, when sending started, how many
 * retries it has had, and when it was created. The creation time is stamped from
 * AppUtils.getCurrentTime() in the constructor and cannot be changed afterwards.
 */
package app.events2;

import app.jsonitems.JsonItem;

class PendingEvent
{
    private String eventName;
    private JsonItem event;
    private long startTime;
    private int retryCount;
    private int createTime;
    
    /**
     * A new event has startTime 0 and retryCount 0; the code that sends events updates these
     * through the setters.
     */
    PendingEvent(final String eventName, final JsonItem event) {
        this.startTime = 0L;
        this.retryCount = 0;
        this.createTime = AppUtils.getCurrentTime();
        this.eventName = eventName;
        this.event = event;
    }
    
    JsonItem getEvent() {
        return this.event;
    }
    
    String getEventName() {
        return this.eventName;
    }
    
    public int getRetryCount() {
        return this.retryCount;
    }
    
    long getStartTime() {
        return this.startTime;
    }
    
    int getCreateTime() {
        return this.createTime;
    }
    
    void setStartTime(final long startTime) {
        this.startTime = startTime;
    }
    
    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }
}
