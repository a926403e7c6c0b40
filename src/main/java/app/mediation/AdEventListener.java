package app.mediation;

/**
 * The interface Ad event listener.
 */
public interface AdEventListener {
    /**
     * On ad loaded.
     *
     * @param adapter the adapter
     */
    void onAdLoaded(RewardedVideoAdapter adapter);

    /**
     * On ad failed.
     *
     * @param adapter the adapter
     */
    void onAdFailed(RewardedVideoAdapter adapter);

    /**
     * On ad opened.
     *
     * @param adapter the adapter
     */
    void onAdOpened(RewardedVideoAdapter adapter);

    /**
     * On ad closed.
     *
     * @param adapter the adapter
     */
    void onAdClosed(RewardedVideoAdapter adapter);

    /** Shown: reported as opened. */
    default void onAdShow(RewardedVideoAdapter adapter) { onAdOpened(adapter); }

    /** Closed. */
    default void onAdClose(RewardedVideoAdapter adapter) { onAdClosed(adapter); }

    default void onAdClick(RewardedVideoAdapter adapter) { }

    default void onAdRewarded(RewardedVideoAdapter adapter) { }
}
