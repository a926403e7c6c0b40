// Stand-in for the Adjust attribution SDK (com.adjust.sdk:adjust-android is not served here).
// The Adjust device id (adid) is handed out by Adjust's servers, which can't be reached: none is known.
package com.adjust.sdk;

public class Adjust {
    public static String getAdid() {
        return null;
    }
}
