/*
 * Guava Function singleton that hands each result to ProgressiveExtractorSource for
 * post-processing and returns that same object.
 */
package app.media2;

import com.google.common.base.Function;

public final class ResultPostProcessor implements Function {
    public static final ResultPostProcessor INSTANCE = new ResultPostProcessor();

    private ResultPostProcessor() {
    }

    @Override
    public final Object apply(Object obj) {
        // Any input that is not an ExtractorResult throws ClassCastException here.
        ExtractorResult result = (ExtractorResult) obj;
        ProgressiveExtractorSource.postProcess(result);
        return result;
    }
}
