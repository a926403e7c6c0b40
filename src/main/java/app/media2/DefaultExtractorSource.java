/*
 * Each call builds a new DefaultExtractorsFactory and returns a fresh array of its extractors;
 * nothing is cached.
 */
package app.media2;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;

// The extractors behind DefaultExtractorFactory: ExoPlayer's default set.
final class DefaultExtractorSource {
    private DefaultExtractorSource() {
    }

    static Extractor[] createExtractors() {
        return new DefaultExtractorsFactory().createExtractors();
    }
}
