package media.flac;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import qb.ActivityProvider;
import qb.ExtractorFactoryUtil;
import qb.ExtractorsFactory;

public final class FlacExtractorFactory implements ExtractorsFactory {
    public static final FlacExtractorFactory INSTANCE = new FlacExtractorFactory();

    private FlacExtractorFactory() {
    }

    @Override
    public final ActivityProvider[] createExtractors() {
        return new ActivityProvider[] { new FlacExtractor() };
    }

    @Override
    public ActivityProvider[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorFactoryUtil.sniffExtractors(this, uri, responseHeaders);
    }
}
