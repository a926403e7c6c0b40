package app.billing.config;

import api.ApiResponse;

public class TimeResponse extends ApiResponse<TimeResponse.TimeInfo> {
    public static class TimeInfo {
        @Json.FieldAlias("")
        public int time;
    }
}
