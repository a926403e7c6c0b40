/*
 * Static readers of values stored in shared preferences, using AppContext's context. A missing
 * string comes back as "" and a missing long as -1. TrackingSdk.getUid returns getUid's value.
 */
package app.events2;

import app.android.PrefsHelper;
import app.util2.XorCodec;

public class UserInfo
{
    public static String getStoredUserId() {
        return PrefsHelper.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }
    
    public static long getSavedLong() {
        return PrefsHelper.getLong(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), -1L);
    }
    
    public static String getUid() {
        return PrefsHelper.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }
}
