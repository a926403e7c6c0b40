/*
 * Models a response whose payload type is CouponApi.CouponResult. Its nested classes describe a
 * catalog Payload made of a balance, tag groups, timings and several string-keyed maps of offer
 * and variant lists, and Envelope pairs one Payload with a token. Offer, Variant, Timing, Balance
 * and Payload are inner, non-static classes, so each instance is tied to a Catalog object; Tag,
 * TagGroups and Envelope are static and stand alone.
 */
package app.billing.config;

import json.FieldAlias;
import api.ApiResponse;

import java.util.List;
import java.util.Map;

public class Catalog extends ApiResponse<CouponApi.CouponResult> {

    public class Offer {
        @FieldAlias("")
        public String label;
        @FieldAlias("")
        public int count;
        @FieldAlias("")
        public int priority;
    }

    public class Variant {
        @FieldAlias("")
        public String label;
        @FieldAlias("")
        public int count;
        @FieldAlias("")
        public int priority;
    }

    /**
     * The two fields use different units and types: startSeconds is an int count of seconds, while
     * durationMillis is a long count of milliseconds.
     */
    public class Timing {
        @FieldAlias("")
        public int startSeconds;
        @FieldAlias("")
        public long durationMillis;
    }

    public class Balance {
        @FieldAlias("")
        public float amount;

        /**
         * Setting amount to zero gives the same value a float field has by default, so a Balance
         * that is never filled reads as 0.0.
         */
        public Balance() {
            this.amount = 0.0f;
        }
    }

    public static class Tag {
        @FieldAlias("")
        public String label;
        @FieldAlias("")
        public String name;
    }

    public static class TagGroups {
        @FieldAlias("")
        public List<Tag> primary;
        @FieldAlias("")
        public List<Tag> secondary;
    }

    public class Payload {
        @FieldAlias("")
        public Balance balance;
        @FieldAlias("")
        public TagGroups tags;
        @FieldAlias("")
        public Map<String, Timing> timings;
        @FieldAlias("")
        public Map<String, Object> extras;
        @FieldAlias("")
        public Map<String, List<Variant>> offersA;
        @FieldAlias("")
        public Map<String, List<Variant>> offersB;
        @FieldAlias("")
        public Map<String, List<Variant>> offersC;
        @FieldAlias("")
        public Map<String, List<Offer>> offerGroups;
        @FieldAlias("")
        public String version;
        @FieldAlias("")
        public Map<String, Map<String, String>> nested = null;
        @FieldAlias("")
        public Map<String, Object> firstExtras = null;
        @FieldAlias("")
        public Map<String, Object> secondExtras = null;
        @FieldAlias("")
        public Map<String, Object> thirdExtras = null;
        @FieldAlias("")
        public Map<String, Object> fourthExtras = null;
    }

    public static class Envelope {
        @FieldAlias("")
        public Payload payload = null;
        @FieldAlias("")
        public String token = null;
    }
}
