/*
 * Response whose payload pairs an integer status with one CouponApi.Coupon, which carries Coupon's
 * id-based equality and its expiry check.
 */
package app.billing.config;

import json.FieldAlias;
import api.ApiResponse;

public class StatusResponse extends ApiResponse<StatusResponse.StatusInfo> {
    public static class StatusInfo {
        @FieldAlias("")
        public int status;
        @FieldAlias("")
        public CouponApi.Coupon couponInfo;
    }
}
