// Stand-in for Huawei's OAID client (HMS ads identifier SDK, not served here). The id comes from
// HMS Core on the device, which isn't here: the service can't be reached and no id is known.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core advertising id service not available");
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
