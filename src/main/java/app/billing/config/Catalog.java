package app.billing.config;

import api.ApiResponse;

import java.util.List;
import java.util.Map;

public class Catalog extends ApiResponse<CouponApi.CouponResult> {

    public class Offer {
        @Json.FieldAlias("")
        public String label;
        @Json.FieldAlias("")
        public int count;
        @Json.FieldAlias("")
        public int priority;
    }

    public class Variant {
        @Json.FieldAlias("")
        public String label;
        @Json.FieldAlias("")
        public int count;
        @Json.FieldAlias("")
        public int priority;
    }

    public class Timing {
        @Json.FieldAlias("")
        public int startSeconds;
        @Json.FieldAlias("")
        public long durationMillis;
    }

    public class Balance {
        @Json.FieldAlias("")
        public float amount;

        public Balance() {
            this.amount = 0.0f;
        }
    }

    public static class Tag {
        @Json.FieldAlias("")
        public String label;
        @Json.FieldAlias("")
        public String name;
    }

    public static class TagGroups {
        @Json.FieldAlias("")
        public List<Tag> primary;
        @Json.FieldAlias("")
        public List<Tag> secondary;
    }

    public class Payload {
        @Json.FieldAlias("")
        public Balance balance;
        @Json.FieldAlias("")
        public TagGroups tags;
        @Json.FieldAlias("")
        public Map<String, Timing> timings;
        @Json.FieldAlias("")
        public Map<String, Object> extras;
        @Json.FieldAlias("")
        public Map<String, List<Variant>> offersA;
        @Json.FieldAlias("")
        public Map<String, List<Variant>> offersB;
        @Json.FieldAlias("")
        public Map<String, List<Variant>> offersC;
        @Json.FieldAlias("")
        public Map<String, List<Offer>> offerGroups;
        @Json.FieldAlias("")
        public String version;
        @Json.FieldAlias("")
        public Map<String, Map<String, String>> nested = null;
        @Json.FieldAlias("")
        public Map<String, Object> firstExtras = null;
        @Json.FieldAlias("")
        public Map<String, Object> secondExtras = null;
        @Json.FieldAlias("")
        public Map<String, Object> thirdExtras = null;
        @Json.FieldAlias("")
        public Map<String, Object> fourthExtras = null;
    }

    public static class Envelope {
        @Json.FieldAlias("")
        public Payload payload = null;
        @Json.FieldAlias("")
        public String token = null;
    }
}
