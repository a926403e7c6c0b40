// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central); called members only.
package com.google.android.gms.ads.query;

public class AdInfo {
    final QueryInfo queryInfo;
    final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }
}
