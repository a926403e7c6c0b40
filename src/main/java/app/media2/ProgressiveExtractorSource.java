package app.media2;

import com.google.android.exoplayer2.extractor.Extractor;

// Owner of the lambdas of ProgressiveExtractorFactory and ResultPostProcessor: only what they call.
final class ProgressiveExtractorSource {
    private ProgressiveExtractorSource() {
    }

    static Extractor[] createExtractors() {
        return DefaultExtractorSource.createExtractors();
    }

    // The accessor's target is not in the tree; the result passes through unchanged.
    static void postProcess(ExtractorResult result) {
    }
}
