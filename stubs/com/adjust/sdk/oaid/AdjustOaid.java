// Stand-in for Adjust's OAID plug-in (see ../Adjust.java). It would let the SDK read the device's
// OAID from the Huawei or MSA services, which aren't here: nothing is read.
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    public static void readOaid(Context context) {
    }
}
