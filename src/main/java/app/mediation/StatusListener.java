package app.mediation;

/**
 * The interface Status listener.
 */
public interface StatusListener {
    /**
     * On fill success.
     *
     * @param adapter the adapter
     */
    void onFillSuccess(FullScreenAdapter adapter  );

    /**
     * On fill failed.
     *
     * @param adapter the adapter
     */
    void onFillFailed(FullScreenAdapter adapter  );


    /**
     * On fill state.
     *
     * @param adapter the adapter
     */
    void onFillState(FullScreenAdapter adapter);

    /** Shown: reported as filled. */
    default void onAdShow(FullScreenAdapter adapter) { onFillSuccess(adapter); }

    /** Closed: reported as the fill's end state. */
    default void onAdClose(FullScreenAdapter adapter) { onFillState(adapter); }

    default void onAdClick(FullScreenAdapter adapter) { }
}
