/*
 * API response wrapper whose StatsInfo payload declares no fields.
 */
package app.model2;

import api.ApiResponse;

public class Stats extends ApiResponse<Stats.StatsInfo> {
    public class StatsInfo {
    }
}
