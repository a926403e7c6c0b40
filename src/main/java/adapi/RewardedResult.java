/*
 * Adds onReward to the events that a shown rewarded spot reports.
 */
package adapi;

/** A rewarded spot's events: the reward. */
public interface RewardedResult extends AdEventsListener {
    void onReward();
}
