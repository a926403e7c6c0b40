package app.file;

import androidx.annotation.NonNull;

import com.appsflyer.glide.load.TrL5I9g_bbpp;
import com.appsflyer.glide.load.engine.fYPg05S_bbpp;
import com.appsflyer.glide.load.kkWbL2R_bbpp;

import java.io.File;
import java.io.IOException;

public class FileModelLoader implements kkWbL2R_bbpp {
    @Override
    public fYPg05S_bbpp BTy08nK_bbpp(@NonNull Object model, int width, int height, @NonNull TrL5I9g_bbpp options)
            throws IOException {
        return buildFetcher((File) model, width, height, options);
    }

    @NonNull
    public fYPg05S_bbpp<File> buildFetcher(@NonNull File model, int width, int height, @NonNull TrL5I9g_bbpp options) {
        return new FileFetcher(model);
    }

    @Override
    public boolean BTy08nK_bbpp(@NonNull Object model, @NonNull TrL5I9g_bbpp options) throws IOException {
        return canHandle((File) model, options);
    }

    public boolean canHandle(@NonNull File model, @NonNull TrL5I9g_bbpp options) {
        return true;
    }
}
