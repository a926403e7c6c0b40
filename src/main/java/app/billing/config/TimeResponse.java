/*
 * Response whose payload is a single integer time value, read through FieldAlias.
 */
package app.billing.config;

import json.FieldAlias;
import api.ApiResponse;

public class TimeResponse extends ApiResponse<TimeResponse.TimeInfo> {
    public static class TimeInfo {
        @FieldAlias("")
        public int time;
    }
}
