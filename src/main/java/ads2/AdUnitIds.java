/*
 * Key names for the four ad formats, plus net-opt variants made by prefixing NET_OPT_; for
 * example, NET_OPT_REWARD_UNIT_ID is "NET_OPT_MAX_UNIT_ID_REWARD".
 */
package ads2;

public class AdUnitIds {

    public static final String BANNER_UNIT_ID = "MAX_UNIT_ID_BANNER";
    public static final String INTERSTITIAL_UNIT_ID = "MAX_UNIT_ID_INTERSTITIAL";
    public static final String REWARD_UNIT_ID = "MAX_UNIT_ID_REWARD";
    public static final String APP_OPEN_UNIT_ID = "MAX_UNIT_ID_APP_OPEN";

    public static final String NET_OPT_BANNER_UNIT_ID = "NET_OPT_" + BANNER_UNIT_ID;
    public static final String NET_OPT_INTERSTITIAL_UNIT_ID = "NET_OPT_" + INTERSTITIAL_UNIT_ID;
    public static final String NET_OPT_REWARD_UNIT_ID = "NET_OPT_" + REWARD_UNIT_ID;
    public static final String NET_OPT_APP_OPEN_UNIT_ID = "NET_OPT_" + APP_OPEN_UNIT_ID;
}
