/*
 * Acts as a Glide ResourceDecoder that takes any source as a File and wraps it in a FileFetcher
 * without reading its contents. The untyped interface methods cast to File and pass the work to
 * typed helpers.
 */
package app.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;
import java.io.IOException;

public class FileModelLoader implements ResourceDecoder {
    @Override
    public Resource decode(@NonNull Object model, int width, int height, @NonNull Options options)
            throws IOException {
        // A source that is not a File throws ClassCastException here; width, height and options
        // play no part in the result.
        return buildFetcher((File) model, width, height, options);
    }

    @NonNull
    public Resource<File> buildFetcher(@NonNull File model, int width, int height, @NonNull Options options) {
        return new FileFetcher(model);
    }

    @Override
    public boolean handles(@NonNull Object model, @NonNull Options options) throws IOException {
        return canHandle((File) model, options);
    }

    public boolean canHandle(@NonNull File model, @NonNull Options options) {
        // Accepts every file, so this decoder never turns a File source away.
        return true;
    }
}
