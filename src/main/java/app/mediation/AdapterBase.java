package app.mediation;

import android.content.Context;
import android.util.Log;
import app.android.PrefsHelper;
import app.util2.XorCodec;

/**
 * The type Adapter base.
 */
public abstract class AdapterBase {
    private final String TAG=XorCodec.xorToString(new byte[]{}, "");
    private int impressionLimit=-1;
    private int loopLimit=-1;
    private int loopCount=0;
    private int impressionCount=0;
    /**
     * The Placement.
     */
    protected String placement="";
    private String network="";
    private String info= "";
    private String adType="";
    private Context context;


    /**
     * Instantiates a new Adapter base.
     *
     * @param context   the context
     * @param placement the placement
     */
    public AdapterBase(Context context, String placement){
        this.context=context;
        this.placement=placement;
        this.impressionCount= PrefsHelper.getInt(context,getStorageKey(),0);
    }

    /**
     * Save counts
     */
    private void saveCounts(){
        PrefsHelper.putInt(context,getStorageKey(),impressionCount);
    }

    /**
     * Returns key under which the impression count is stored.
     * @return the storage key
     */
    abstract String getStorageKey();

    /**
     * Sets impression limit.
     *
     * @param impressionLimit the impression limit
     */
    public void setImpressionLimit(int impressionLimit){
        this.impressionLimit=impressionLimit;
    }

    /**
     * Record impression.
     */
    public void recordImpression(){
        loopCount++;
        impressionCount++;
        saveCounts();
    }

    /**
     * Gets placement.
     *
     * @return the placement
     */
    public String getPlacement(){
        return placement;
    }

    /**
     * Gets network.
     *
     * @return the network
     */
    public String getNetwork(){
        return network;
    }
    /**
     * Gets info.
     *
     * @return the info
     */
    public String getInfo(){return info;}

    /**
     * Pre emptive warning
     * @return boolean
     */
    public boolean isNearLimit(){
        boolean lc = loopLimit>0 && loopCount>=loopLimit-1;
        boolean ic = impressionLimit>0 && impressionCount>=impressionLimit-1;
        boolean fl=lc || ic;
        Log.v(TAG,placement+XorCodec.xorToString(new byte[]{}, "")+fl);
        return fl;
    }

    /**
     * Gets state of impressions and loops
     *
     * @return the boolean
     */
    public boolean isLimited(){
        boolean lc = loopLimit>0 && loopCount>=loopLimit;
        boolean ic = impressionLimit>0 && impressionCount>=impressionLimit;
        boolean fl=lc || ic;
        Log.v(TAG,
                XorCodec.xorToString(new byte[]{}, "")+ adType + XorCodec.xorToString(new byte[]{}, "")+placement+ XorCodec.xorToString(new byte[]{}, "")+fl+ XorCodec.xorToString(new byte[]{}, "")+loopCount+ XorCodec.xorToString(new byte[]{}, "")+loopLimit+ XorCodec.xorToString(new byte[]{}, "")+impressionCount+ XorCodec.xorToString(new byte[]{}, "")+impressionLimit);
        return fl;
    }



    /**
     * Sets network.
     *
     * @param network the network
     */
    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Sets info.
     *
     * @param info the info
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Reset counts.
     */
    public void resetCounts() {
        loopCount = 0;
        impressionCount = 0;
        saveCounts();

    }

    /**
     * Resets loop count to zero.
     */
    public void resetLoopCount() {
        loopCount = 0;
    }


    /**
     * Sets ad type.
     *
     * @param adType the ad type
     */
    protected void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Sets loop count.
     *
     * @param loopCount the loop count
     */
    public void setLoopCount(int loopCount) {
        this.loopLimit = loopCount;
    }



}
