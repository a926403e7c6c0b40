/*
 * Response whose payload is an error detail that holds a single message string, bound through
 * FieldAlias.
 */
package app.billing.config;

import json.FieldAlias;
import api.ApiResponse;

public class ErrorResponse extends ApiResponse<ErrorResponse.ErrorDetail> {

    public static class ErrorDetail {
        @FieldAlias("")
        public String message;
    }

}
