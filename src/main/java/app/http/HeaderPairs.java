/*
 * Serializes name/value pairs as a request body of the form name=value joined by '&', with each
 * pair percent-encoded by UrlCodec.canonicalize as the Builder adds it. The Builder collects names
 * and values into two parallel lists, and build wraps them as immutable lists, so index i in one
 * list matches index i in the other. contentLength runs the same writer as writeTo into a scratch
 * buffer to count the bytes. The index accessors return a pair either as stored or
 * percent-decoded.
 */
package app.http;

import org.jetbrains.annotations.Nullable;
import okio.Buffer;
import okio.BufferedSink;
import app.util2.XorCodec;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.UrlCodec;
import okhttp3.internal.Util;

/**
 * Responsible for holding the Key-Value pairs in the request in the form of String.
 */
public final class HeaderPairs extends RequestBody {

    /**
     * Parsed once at class load from an XorCodec string and returned by contentType.
     */
    private static final MediaType EMPTY_BODY = MediaType.parse(XorCodec.xorToString(new byte[]
            {}, ""));

    private final List<String> names;
    private final List<String> values;

    /**
     * Instances come from Builder.build; both lists must be the same length and already encoded.
     */
    HeaderPairs(List<String> encodedNames, List<String> encodedValues) {
        this.names = Util.immutableList(encodedNames);
        this.values = Util.immutableList(encodedValues);
    }

    /**
     * Writes the pairs as name=value joined by '&'. When counting, they go to a scratch
     * buffer whose size is returned; otherwise they go to the sink's buffer and 0 is returned.
     */
    private long writeEntries(@Nullable BufferedSink sink, boolean expectSink) {
        // Example: pairs (a,1),(b,2) write a=1&b=2, so counting returns 7 and discards the scratch
        // buffer.
        Buffer buffer = expectSink ? new Buffer() : sink.buffer();

        int size = names.size();
        for (int i = 0; i < size; i++) {
            if (i > 0)
                buffer.writeByte('&');
            buffer.writeUtf8(names.get(i));
            buffer.writeByte('=');
            buffer.writeUtf8(values.get(i));
        }

        if (expectSink) {
            long byteCount = buffer.size();
            // Only the byte count is needed, so the scratch contents are released.
            buffer.clear();
            return byteCount;
        }

        return 0;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        writeEntries(sink, false);
    }

    @Override
    public long contentLength() {
        // Recomputed on every call by encoding all the pairs.
        return writeEntries(null, true);
    }

    /**
     * Returns the encoded name at {@code index}.
     */
    public String encodedName(int index) {
        return names.get(index);
    }

    /**
     * Returns the encoded value at {@code index}.
     */
    public String encodedValue(int index) {
        return values.get(index);
    }

    /**
     * Returns the percent-decoded name at {@code index}.
     */
    public String name(int index) {
        return UrlCodec.percentDecode(encodedName(index), true);
    }

    @Override
    public MediaType contentType() {
        return EMPTY_BODY;
    }

    public int size() {
        return names.size();
    }

    /**
     * Returns the percent-decoded value at {@code index}.
     */
    public String value(int index) {
        return UrlCodec.percentDecode(encodedValue(index), true);
    }

    /** This class is for building new HeaderPairs body */
    public static final class Builder {

        /**
         * add and addEncoded always append one name and one value together, which keeps these
         * lists aligned.
         */
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();
        /**
         * Null when the no-argument constructor is used; passed through to canonicalize unchanged.
         */
        private final Charset charset;

        public Builder() {
            this(null);
        }

        public Builder(Charset charset) {
            this.charset = charset;
        }

        public Builder add(String name, String value) {
            // A null name or value is rejected before either list changes, so a failed call leaves
            // the lists aligned.
            if (name == null) {
                throw new NullPointerException(XorCodec.xorToString(new byte[]{}, ""));
            }
            if (value == null) {
                throw new NullPointerException(XorCodec.xorToString(new byte[]{}, ""));
            }
            // add passes true as the third canonicalize argument where addEncoded passes false;
            // the other flags match.
            names.add(UrlCodec.canonicalize(name, XorCodec.xorToString(new byte[]{},
                    ""), true, false, true, true, charset));
            values.add(UrlCodec.canonicalize(value, XorCodec.xorToString(new byte[]{},
                    ""), true, false, true, true, charset));
            return this;
        }

        public Builder addEncoded(String name, String value) {
            if (name == null) {
                throw new NullPointerException(XorCodec.xorToString(new byte[]{}, ""));
            }
            if (value == null) {
                throw new NullPointerException(XorCodec.xorToString(new byte[]{}, ""));
            }
            names.add(UrlCodec.canonicalize(name, XorCodec.xorToString(new byte[]{},
                    ""), false, false, true, true, charset));
            values.add(UrlCodec.canonicalize(value, XorCodec.xorToString(new byte[]{},
                    ""), false, false, true, true, charset));
            return this;
        }

        public HeaderPairs build() {
            return new HeaderPairs(names, values);
        }
    }
}
