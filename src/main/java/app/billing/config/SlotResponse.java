package app.billing.config;

import java.util.List;

import api.ApiResponse;

public class SlotResponse extends ApiResponse<SlotResponse.SlotGroup> {

    public static class Slot {
        @Json.FieldAlias("")
        public int id;
        @Json.FieldAlias("")
        public int rank;
    }


    public static class SlotGroup {
        @Json.FieldAlias("")
        public List<Slot> slots;
    }
}
