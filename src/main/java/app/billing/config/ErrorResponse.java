package app.billing.config;

import api.ApiResponse;

public class ErrorResponse extends ApiResponse<ErrorResponse.ErrorDetail> {

    public static class ErrorDetail {
        @Json.FieldAlias("")
        public String message;
    }

}
