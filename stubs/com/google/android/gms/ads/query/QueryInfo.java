// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central); called members only.
package com.google.android.gms.ads.query;

public class QueryInfo {
}
