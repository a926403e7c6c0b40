// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central); called members only.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {
    final AdInfo adInfo;

    AdRequest(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public static class Builder {
        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(adInfo);
        }
    }
}
