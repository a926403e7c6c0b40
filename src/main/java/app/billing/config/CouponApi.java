/*
 * Models coupon responses and holds the logic in this package: coupon identity, expiry checks
 * against server time, and merging of partial updates. CouponResult wraps one CouponUpdate, which
 * holds a list of Coupon objects plus discount settings. merge lets a later CouponUpdate overwrite
 * only the fields it set, using the constructor's sentinel values to spot the unset ones.
 */
package app.billing.config;

import json.FieldAlias;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiResponse;
import app.billing2.ServerTimeSync;
import app.util2.XorCodec;

public class CouponApi extends ApiResponse<CouponApi.CouponResult> {

    public class Coupon {
        @FieldAlias("")
        public String code;
        @FieldAlias("")
        public int expiresAt;
        @FieldAlias("")
        public int count;
        @FieldAlias("")
        public String id;
        @FieldAlias("")
        public String name;

        /**
         * Only ids are compared; TextUtils.equals also treats two null ids as equal, which matches
         * hashCode returning 0 for a null id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Coupon other = (Coupon) o;
            return TextUtils.equals(other.id, this.id);
        }

        @Override
        public int hashCode() {
            if (this.id != null) {
                return this.id.hashCode();
            }
            return 0;
        }

        public boolean isValid() {
            // Zero means the coupon never expires. Otherwise expiresAt is in seconds and is scaled
            // to milliseconds, and the long cast avoids int overflow, since 2000000000 * 1000 is
            // outside the int range.
            if (this.expiresAt == 0) {
                return true;
            }
            long serverTimeMs = ServerTimeSync.getInstance().getServerTimeMs();
            return ((long) this.expiresAt) * 1000 > serverTimeMs;
        }
    }

    public class CouponUpdate {
        @FieldAlias("")
        public List<Coupon> coupons;
        @FieldAlias("")
        public boolean applied;
        @FieldAlias("")
        public String note;
        @FieldAlias("")
        public int minDiscount;
        @FieldAlias("")
        public float discount;
        @FieldAlias("")
        public float ratio;

        /**
         * Integer.MIN_VALUE and -1 mark minDiscount and ratio as unset, and discount uses 0 for
         * the same purpose, so merge can skip them.
         */
        public CouponUpdate() {
            this.minDiscount = Integer.MIN_VALUE;
            this.discount = 0.0f;
            this.ratio = -1.0f;
        }

        public void merge(CouponUpdate couponUpdate, JSONObject json) {
            if (couponUpdate.coupons != null) {
                this.coupons = couponUpdate.coupons;
            }
            if (couponUpdate.minDiscount != Integer.MIN_VALUE) {
                this.minDiscount = couponUpdate.minDiscount;
            }
            if (couponUpdate.discount != 0.0f) {
                this.discount = couponUpdate.discount;
            }
            if (json != null) {
                try {
                    // With JSON present, applied comes from it directly; a missing or non-boolean
                    // key throws JSONException, which is printed and leaves applied unchanged.
                    boolean applied = json.getBoolean(XorCodec.xorToString(new byte[0], ""));
                    if (applied != this.applied) {
                        this.applied = applied;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Without JSON, applied can only turn from false to true, so a current true is
                // never reset by an update carrying false.
                if (!this.applied) {
                    if (couponUpdate.applied != this.applied) {
                        this.applied = couponUpdate.applied;
                    }
                }
            }
            // A ratio of zero or more is copied over, while the -1 default is skipped.
            if (couponUpdate.ratio >= 0.0f) {
                this.ratio = couponUpdate.ratio;
            }
        }
    }

    public class CouponResult {
        @FieldAlias("")
        public CouponUpdate update;
    }
}
