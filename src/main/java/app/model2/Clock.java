/*
 * API response whose payload holds a single long timestamp field.
 */
package app.model2;

import json.FieldAlias;

import api.ApiResponse;

public class Clock extends ApiResponse<Clock.Timestamps> {
    public class Timestamps {
        @FieldAlias("")
        public long timestamp;
    }
}
