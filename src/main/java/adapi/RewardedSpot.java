package adapi;

/** A rewarded ad spot. */
public interface RewardedSpot extends AdSpot {
}
