package app.mediation;

import android.content.Context;
import app.util2.XorCodec;

/**
 * The type Full screen adapter.
 */
public abstract class FullScreenAdapter extends AdapterBase {

    private static String keyPrefix = "";
    static {
        keyPrefix = XorCodec.xorToString(new byte[]{}, "");
    }
    private StatusListener listener;

    /**
     * Instantiates a new Full screen adapter.
     *
     * @param context   the context
     * @param placement the placement
     */
    public FullScreenAdapter(Context context, String placement)
    {
        super(context, placement);
        setAdType( XorCodec.xorToString(new byte[]{}, ""));
    }


    @Override
    String getStorageKey() {
        return keyPrefix+placement;
    }

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    public boolean isReady(){return isLoaded()&&!isLimited();}

    /**
     * Is loaded boolean.
     *
     * @return the boolean
     */
    abstract public boolean isLoaded();

    /**
     * Show ad.
     *
     * @param option the option
     */
    abstract public void showAd(String option);

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Gets listener.
     *
     * @return the listener
     */
    public StatusListener getListener(){
        return listener;
    }


}
