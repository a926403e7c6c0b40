/*
 * Response whose payload is one notice with a title, a type and two integer fields, status and
 * priority, read through FieldAlias names.
 */
package app.billing.config;

import json.FieldAlias;
import api.ApiResponse;

public class NoticeResponse extends ApiResponse<NoticeResponse.Notice> {

    public static class Notice {
        @FieldAlias("")
        public String title;
        @FieldAlias("")
        public int status;
        @FieldAlias("")
        public String type;
        @FieldAlias("")
        public int priority;
    }

}
