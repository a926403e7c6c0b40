package app.billing.config;

import api.ApiResponse;

public class StatusResponse extends ApiResponse<StatusResponse.StatusInfo> {
    public static class StatusInfo {
        @Json.FieldAlias("")
        public int status;
        @Json.FieldAlias("")
        public CouponApi.Coupon couponInfo;
    }
}
