package app.file;

import resource.SimpleResource;

import java.io.File;

public class FileFetcher extends SimpleResource<File> {
    public FileFetcher(File model) {
        super(model);
    }
}
