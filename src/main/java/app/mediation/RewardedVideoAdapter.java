/*
 * Adds listener storage, readiness and a per-placement storage key to AdapterBase; subclasses
 * supply loading and showing through isLoaded and showBanner.
 */
package app.mediation;

import android.content.Context;
import app.util2.XorCodec;

/**
 * A rewarded-video adapter of the ad waterfall.
 */
public abstract class RewardedVideoAdapter extends AdapterBase {

    private static String keyPrefix ="";
    static {
        // Computed once at class load and shared by the storage key of every instance.
        keyPrefix = XorCodec.xorToString(new byte[]{}, "");
    }


    private AdEventListener listener;


    /**
     * Instantiates a new rewarded-video adapter.
     *
     * @param context   the context
     * @param placement the placement
     */
    public RewardedVideoAdapter(Context context, String placement)
    {
        super(context, placement);
        // The ad type is set in the constructor from a codec-produced string, so every subclass
        // gets the same type.
        setAdType(XorCodec.xorToString(new byte[]{}, ""));
    }




    /**
     * Is loaded boolean.
     *
     * @return the boolean
     */
    abstract public boolean isLoaded();

    /**
     * Show banner.
     *
     * @param pos    the pos
     */
    abstract public void showBanner(String pos);


    @Override
    String getStorageKey() {
        // The prefix joined with the inherited placement, so adapters with different placements
        // keep separate keys.
        return keyPrefix+placement;
    }

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    public boolean isReady(){return isLoaded()&&!isLimited();}

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Gets listener.
     *
     * @return the listener
     */
    public AdEventListener getListener(){
        return listener;
    }

    /**
     * Gets ad listener.
     *
     * @return the ad listener
     */
    public AdEventListener getAdListener(){
        // The same field as getListener; both return null until setListener is called.
        return listener;
    }

}
