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
}
