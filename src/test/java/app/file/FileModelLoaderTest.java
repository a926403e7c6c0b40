/*
 * Checks that FileModelLoader, used as a Glide ResourceDecoder from File to File, accepts any
 * file, even one that does not exist, and decodes it into a Resource whose get returns the very
 * same File object; the requested 100 by 100 size does not change the result.
 */
package app.file;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import org.junit.Test;

public class FileModelLoaderTest {

    @Test
    @SuppressWarnings("unchecked")
    public void decodesAnyFileIntoAResourceHoldingIt() throws Exception {
        ResourceDecoder<File, File> decoder = new FileModelLoader();
        File file = new File("cache/picture.png");
        Options options = new Options();
        assertTrue(decoder.handles(file, options));
        Resource<File> resource = decoder.decode(file, 100, 100, options);
        assertSame(file, resource.get());
    }
}
