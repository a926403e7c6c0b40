package app.media2;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;

// Owner of DefaultExtractorFactory's lambda: the served default set of extractors.
final class DefaultExtractorSource {
    private DefaultExtractorSource() {
    }

    static Extractor[] createExtractors() {
        return new DefaultExtractorsFactory().createExtractors();
    }
}
