package app.events2;

import app.util2.XorCodec;

public class UserInfo
{
    public static String getStoredUserId() {
        return AppUtils.getString6(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }
    
    public static long getSavedLong() {
        return AppUtils.getLong6(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), -1L);
    }
    
    public static String getUid() {
        return AppUtils.getString6(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }
}
