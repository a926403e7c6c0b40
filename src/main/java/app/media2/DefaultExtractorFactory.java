package app.media2;

import android.net.Uri;

import extractor.ExtractorSupplier;
import extractor.ExtractorSupplierDefaults;
import extractor.FormatExtractor;

import java.util.List;
import java.util.Map;

public final class DefaultExtractorFactory implements ExtractorSupplier {
    public static final DefaultExtractorFactory INSTANCE = new DefaultExtractorFactory();

    private DefaultExtractorFactory() {
    }

    @Override
    public final FormatExtractor[] createExtractors() {
        return DefaultExtractorSource._lambda$static$0();
    }

    // Falls back to the shared default that ignores the URI and headers as the supplier defines.
    @Override
    public FormatExtractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return ExtractorSupplierDefaults.createExtractors(this, uri, map);
    }
}
