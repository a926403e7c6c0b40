package app.events2;

import app.android.PrefsHelper;
import app.util2.XorCodec;

public class UserInfo
{
    public static String getStoredUserId() {
        return PrefsHelper.getString3(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }
    
    public static long getSavedLong() {
        return PrefsHelper.getLong3(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), -1L);
    }
    
    public static String getUid() {
        return PrefsHelper.getString3(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }
}
