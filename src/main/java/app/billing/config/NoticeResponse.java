package app.billing.config;

import api.ApiResponse;

public class NoticeResponse extends ApiResponse<NoticeResponse.Notice> {

    public static class Notice {
        @Json.FieldAlias("")
        public String title;
        @Json.FieldAlias("")
        public int status;
        @Json.FieldAlias("")
        public String type;
        @Json.FieldAlias("")
        public int priority;
    }

}
