/*
 * Singleton ExtractorsFactory that hands out the extractors built by ProgressiveExtractorSource.
 * The URI-aware overload defers to the interface's default method and does not look at the URI or
 * headers itself, and the factory keeps no state of its own.
 */
package app.media2;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;

import java.util.List;
import java.util.Map;

public final class ProgressiveExtractorFactory implements ExtractorsFactory {
    public static final ProgressiveExtractorFactory INSTANCE = new ProgressiveExtractorFactory();

    private ProgressiveExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return ProgressiveExtractorSource.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
