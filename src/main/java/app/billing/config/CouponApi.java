package app.billing.config;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiResponse;
import app.billing2.ServerTimeSync;
import app.util2.XorCodec;

public class CouponApi extends ApiResponse<CouponApi.CouponResult> {

    public class Coupon {
        @Json.FieldAlias("")
        public String code;
        @Json.FieldAlias("")
        public int expiresAt;
        @Json.FieldAlias("")
        public int count;
        @Json.FieldAlias("")
        public String id;
        @Json.FieldAlias("")
        public String name;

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
            String str = this.id;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        public boolean isValid() {
            if (this.expiresAt == 0) {
                return true;
            }
            long serverTimeMs = ServerTimeSync.getInstance().getServerTimeMs();
            return ((long) this.expiresAt) * 1000 > serverTimeMs;
        }
    }

    public class CouponUpdate {
        @Json.FieldAlias("")
        public List<Coupon> items;
        @Json.FieldAlias("")
        public boolean applied;
        @Json.FieldAlias("")
        public String note;
        @Json.FieldAlias("")
        public int minDiscount;
        @Json.FieldAlias("")
        public float discount;
        @Json.FieldAlias("")
        public float ratio;

        public CouponUpdate() {
            this.minDiscount = Integer.MIN_VALUE;
            this.discount = 0.0f;
            this.ratio = -1.0f;
        }

        public void merge(CouponUpdate couponUpdate, JSONObject jSONObject) {
            if (couponUpdate.items != null) {
                this.items = couponUpdate.items;
            }
            if (couponUpdate.minDiscount != Integer.MIN_VALUE) {
                this.minDiscount = couponUpdate.minDiscount;
            }
            if (couponUpdate.discount != 0.0f) {
                this.discount = couponUpdate.discount;
            }
            if (jSONObject != null) {
                try {
                    boolean z = jSONObject.getBoolean(XorCodec.xorToString(new byte[0], ""));
                    if (z != this.applied) {
                        this.applied = z;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                boolean z2 = this.applied;
                if (!z2) {
                    boolean z3 = couponUpdate.applied;
                    if (z3 != z2) {
                        this.applied = z3;
                    }
                }
            }
            if (couponUpdate.ratio >= 0.0f) {
                this.ratio = couponUpdate.ratio;
            }
        }
    }

    public class CouponResult {
        @Json.FieldAlias("")
        public CouponUpdate update;
    }
}
