/*
 * Provides one shared factory, also published as FlacExtractor.FACTORY. Each createExtractors call
 * returns a new FlacExtractor, so every extraction has its own state. The variant that takes a Uri
 * and headers defers to the interface default.
 */
package media.flac;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class FlacExtractorFactory implements ExtractorsFactory {
    public static final FlacExtractorFactory INSTANCE = new FlacExtractorFactory();

    private FlacExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[] { new FlacExtractor() };
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }
}
