/*
 * Static helpers only: createExtractors hands out the same default set as DefaultExtractorSource,
 * and postProcess leaves the result untouched.
 */
package app.media2;

import com.google.android.exoplayer2.extractor.Extractor;

// The work behind ProgressiveExtractorFactory and ResultPostProcessor.
final class ProgressiveExtractorSource {
    private ProgressiveExtractorSource() {
    }

    static Extractor[] createExtractors() {
        return DefaultExtractorSource.createExtractors();
    }

    // Nothing more is done to a result: it passes through unchanged.
    static void postProcess(ExtractorResult result) {
    }
}
