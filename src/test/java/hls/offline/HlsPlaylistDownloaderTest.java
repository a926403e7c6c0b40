/*
 * Tests which segments `HlsPlaylistDownloader.getSegments` lists for a multivariant playlist
 * written to a temporary folder. `segments` writes a master playlist naming the given variants and
 * parses it with ExoPlayer's `HlsPlaylistParser`. It builds the downloader on a fresh
 * `SimpleCache` and reads each segment's `dataSpec` by reflection into "name" or
 * "name@position+length". `mediaPlaylist` writes a variant whose two media byte ranges share one
 * AES key and one init segment.
 */
package hls.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsPlaylistDownloaderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    File write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A media playlist: one key and one init segment for two byte ranges of one media file. */
    void mediaPlaylist(String name) throws IOException {
        // Both segments name the same media file with different byte ranges and share the key and
        // map lines above them.
        write(name + ".m3u8", "#EXTM3U\n#EXT-X-VERSION:6\n#EXT-X-TARGETDURATION:4\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x1\n#EXT-X-MAP:URI=\"" + name + "-init.mp4\"\n"
                + "#EXTINF:4.0,\n#EXT-X-BYTERANGE:100@0\n" + name + ".mp4\n"
                + "#EXTINF:4.0,\n#EXT-X-BYTERANGE:100@100\n" + name + ".mp4\n#EXT-X-ENDLIST\n");
    }

    /** The segment list for a multivariant playlist of the given variants, each as "name[@offset+length]". */
    List<String> segments(boolean removing, String... variants) throws Exception {
        StringBuilder text = new StringBuilder("#EXTM3U\n");
        for (String variant : variants) {
            text.append("#EXT-X-STREAM-INF:BANDWIDTH=1000\n").append(variant).append(".m3u8\n");
        }
        File master = write("master.m3u8", text.toString());
        Uri uri = Uri.fromFile(master);
        HlsPlaylist playlist;
        try (InputStream in = new FileInputStream(master)) {
            playlist = new HlsPlaylistParser().parse(uri, in);
        }
        SimpleCache cache = new SimpleCache(folder.newFolder(), new NoOpCacheEvictor());
        // Each call builds its own cache in a new folder, so two calls within one test do not
        // share cached data.
        HlsPlaylistDownloader downloader = new HlsPlaylistDownloader(MediaItem.fromUri(uri), new CacheDataSource.Factory().setCache(cache));
        List<String> names = new ArrayList<>();
        // A `FileDataSource` is passed because the playlists are local files.
        for (Object segment : downloader.getSegments(new FileDataSource(), playlist, removing)) {
            // The segment type is not named here, so its public `dataSpec` field is read by
            // reflection.
            DataSpec spec = (DataSpec) segment.getClass().getField("dataSpec").get(segment);
            // A length of -1 means an unbounded spec, listed by name alone. Byte ranges get
            // "@position+length".
            names.add(spec.uri.getLastPathSegment() + (spec.length == -1 ? "" : "@" + spec.position + "+" + spec.length));
        }
        cache.release();
        return names;
    }

    @Test
    public void listsPlaylistsKeysInitAndMediaSegmentsOnce() throws Exception {
        mediaPlaylist("a");
        mediaPlaylist("b");
        write("key.bin", "0123456789abcdef");
        // Each variant lists its playlist, then key, init and media ranges. key.bin appears once
        // although both variants use it.
        assertEquals(List.of("a.m3u8", "key.bin", "a-init.mp4", "a.mp4@0+100", "a.mp4@100+100",
                "b.m3u8", "b-init.mp4", "b.mp4@0+100", "b.mp4@100+100"), segments(false, "a", "b"));
    }

    @Test
    public void missingMediaPlaylistIsSkippedOnlyWhenRemoving() throws Exception {
        mediaPlaylist("a");
        // key.bin is listed although this test never writes it. When removing, the missing variant
        // contributes its playlist entry alone; otherwise it raises `IOException`.
        assertEquals(List.of("a.m3u8", "key.bin", "a-init.mp4", "a.mp4@0+100", "a.mp4@100+100", "gone.m3u8"),
                segments(true, "a", "gone"));
        try {
            segments(false, "a", "gone");
            fail();
        } catch (IOException expected) {
        }
    }
}
