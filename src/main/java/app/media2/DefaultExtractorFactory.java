package app.media2;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;

import java.util.List;
import java.util.Map;

public final class DefaultExtractorFactory implements ExtractorsFactory {
    public static final DefaultExtractorFactory INSTANCE = new DefaultExtractorFactory();

    private DefaultExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultExtractorSource.createExtractors();
    }

    // Falls back to the shared default that ignores the URI and headers as the supplier defines.
    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
