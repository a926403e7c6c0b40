/*
 * Declared in package okhttp3 so it can call HttpUrl's package-private static helpers. Both
 * methods pass every argument straight through, so the results and failures are HttpUrl's own.
 */
package okhttp3;

import java.nio.charset.Charset;

/**
 * HttpUrl's percent-decoding and canonicalizing, which OkHttp keeps package-private, for
 * app.http.HeaderPairs (a form body written against them).
 */
public final class UrlCodec {
    /**
     * Private constructor: only the static forwarders are meant to be used.
     */
    private UrlCodec() {
    }

    public static String percentDecode(String encoded, boolean plusIsSpace) {
        return HttpUrl.percentDecode(encoded, plusIsSpace);
    }

    public static String canonicalize(String input, String encodeSet, boolean alreadyEncoded, boolean strict,
            boolean plusIsSpace, boolean asciiOnly, Charset charset) {
        return HttpUrl.canonicalize(input, encodeSet, alreadyEncoded, strict, plusIsSpace, asciiOnly, charset);
    }
}
