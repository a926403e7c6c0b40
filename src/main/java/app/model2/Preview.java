/*
 * Models a preview response: a PreviewBundle with a path, size, metadata, tag, options, free-form
 * extras and a fallback payload. PreviewBundle is a static nested class, unlike the inner classes
 * beside it. PreviewMetadata can also fill itself from a JSONObject, using key names produced by
 * XorCodec.
 */
package app.model2;

import json.FieldAlias;

import app.billing.config.Catalog;
import app.util.JsonUtils;
import app.util2.XorCodec;

import api.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

public class Preview extends ApiResponse<Preview.PreviewBundle> {
    public static class PreviewBundle {
        @FieldAlias("")
        public String path;
        @FieldAlias("")
        public PreviewMetadata meta;
        @FieldAlias("")
        public long size;
        @FieldAlias("")
        public PreviewTag tag;
        @FieldAlias("")
        public PreviewOptions options;
        @FieldAlias("")
        public Map<String, Object> extras;
        @FieldAlias("")
        public Catalog.Payload fallback = null;
    }

    public class PreviewMetadata {
        @FieldAlias("")
        public String locale;
        @FieldAlias("")
        public boolean enabled = false;
        @FieldAlias("")
        public String kind;

        // Reads the values into this instance; the passed metadata is not used.
        public void bindJson(PreviewMetadata meta, JSONObject json) {
            if (json != null) {
                try {
                    // Each read passes the field's current value as its default, so keys missing
                    // from the JSON leave enabled, kind and locale as they were; a null json
                    // leaves all three untouched.
                    enabled = JsonUtils.getBoolean(json, XorCodec.xorToString(new byte[]{}, ""), enabled);
                    kind = JsonUtils.getString(json, XorCodec.xorToString(new byte[]{}, ""), kind);
                    locale = JsonUtils.getString(json, XorCodec.xorToString(new byte[]{}, ""), locale);
                } catch (Exception e) {
                    // Exceptions are only printed, so fields read before a failing key keep their
                    // new values.
                    e.printStackTrace();
                }
            }
        }
    }

    public class PreviewTag {
        @FieldAlias("")
        public String text;
    }

    public class PreviewOptions {
        @FieldAlias("")
        public String label;
        @FieldAlias("")
        public int mode = 1;
        @FieldAlias("")
        public int layout = 2;
        @FieldAlias("")
        public String url;
    }
}
