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
    void onAdLoaded(BannerAdapter adapter);

    /**
     * On ad failed.
     *
     * @param adapter the adapter
     */
    void onAdFailed(BannerAdapter adapter);

    /**
     * On ad opened.
     *
     * @param adapter the adapter
     */
    void onAdOpened(BannerAdapter adapter);

    /**
     * On ad closed.
     *
     * @param adapter the adapter
     */
    void onAdClosed(BannerAdapter adapter);

    /** Shown: reported as opened. */
    default void onAdShow(BannerAdapter adapter) { onAdOpened(adapter); }

    /** Closed. */
    default void onAdClose(BannerAdapter adapter) { onAdClosed(adapter); }

    default void onAdClick(BannerAdapter adapter) { }

    default void onAdRewarded(BannerAdapter adapter) { }
}
