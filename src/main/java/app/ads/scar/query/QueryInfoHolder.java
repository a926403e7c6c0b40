/*
 * Immutable wrapper around one Google Mobile Ads QueryInfo, set once in the constructor and
 * returned as is.
 */
package app.ads.scar.query;

import com.google.android.gms.ads.query.QueryInfo;

/** Holds the query info of the bid that a SCAR ad is loaded for. */
public class QueryInfoHolder {
    private final QueryInfo queryInfo;

    public QueryInfoHolder(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }
}
