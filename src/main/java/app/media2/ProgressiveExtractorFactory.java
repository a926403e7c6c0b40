package app.media2;

import android.net.Uri;

import extractor.ExtractorSupplier;
import extractor.ExtractorSupplierDefaults;
import extractor.FormatExtractor;

import java.util.List;
import java.util.Map;

public final class ProgressiveExtractorFactory implements ExtractorSupplier {
    public static final ProgressiveExtractorFactory INSTANCE = new ProgressiveExtractorFactory();

    private ProgressiveExtractorFactory() {
    }

    @Override
    public final FormatExtractor[] createExtractors() {
        return ProgressiveExtractorSource._lambda$static$0();
    }

    @Override
    public FormatExtractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return ExtractorSupplierDefaults.createExtractors(this, uri, map);
    }
}
