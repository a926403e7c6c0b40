package app.mediation;

import app.util2.XorCodec;

/**
 * The type Mediation constants.
 */
public class MediationConstants {
    /**
     * The constant MEDIATION_CATEGORY.
     */
    public static final String MEDIATION_CATEGORY = XorCodec.xorToString(new byte[]{}, "");
    /**
     * The constant MISC_CATEGORY.
     */
    public static final String MISC_CATEGORY = XorCodec.xorToString(new byte[]{}, "");
}
