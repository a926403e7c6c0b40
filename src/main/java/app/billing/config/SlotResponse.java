/*
 * Response whose payload is a group of slots; each slot pairs an integer id with an integer rank,
 * and both classes are static data holders.
 */
package app.billing.config;

import json.FieldAlias;
import java.util.List;

import api.ApiResponse;

public class SlotResponse extends ApiResponse<SlotResponse.SlotGroup> {

    public static class Slot {
        @FieldAlias("")
        public int id;
        @FieldAlias("")
        public int rank;
    }


    public static class SlotGroup {
        @FieldAlias("")
        public List<Slot> slots;
    }
}
