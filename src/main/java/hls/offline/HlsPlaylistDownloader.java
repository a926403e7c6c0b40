/*
 * Lists what must be fetched to cache an HLS stream offline, for ExoPlayer's SegmentDownloader
 * base class. getSegments takes the parsed manifest: a multivariant playlist contributes all of
 * its media playlist URLs, while a lone media playlist contributes its own base URI. Each playlist
 * is then loaded and parsed, and its segments are passed to addSegment, with an initialization
 * segment placed ahead of them whenever it changes. addSegment resolves every URI against the
 * playlist URL and adds a key request only for key URIs it has not met before, using a set shared
 * across all playlists. The constructors chain to the four-argument one, which defaults to
 * HlsPlaylistParser and a same-thread executor.
 */
package hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.SegmentDownloader;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.UriUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

public final class HlsPlaylistDownloader extends SegmentDownloader<HlsPlaylist> {

    public HlsPlaylistDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory) {
        // Runnable::run as the executor runs download work on the calling thread.
        this(mediaItem, cacheDataSourceFactory, Runnable::run);
    }

    /**
     * Wraps each URI in a compressible DataSpec, appending to out in list order.
     */
    private void addDataSpecs(List<Uri> uris, List<DataSpec> out) {
        for (int i = 0; i < uris.size(); i++) {
            out.add(SegmentDownloader.getCompressibleDataSpec(uris.get(i)));
        }
    }

    @Override
    protected List<Segment> getSegments(DataSource loadable, HlsPlaylist manifest, boolean removing)
            throws IOException, InterruptedException {
        ArrayList<DataSpec> actualSegments = new ArrayList<>();
        // A multivariant playlist only points at media playlists, so each of those is loaded and
        // expanded below; a media playlist is itself the only entry.
        if (manifest instanceof HlsMultivariantPlaylist) {
            HlsMultivariantPlaylist multivariantPlaylist = (HlsMultivariantPlaylist) manifest;
            addDataSpecs(multivariantPlaylist.mediaPlaylistUrls, actualSegments);
        } else {
            actualSegments.add(SegmentDownloader.getCompressibleDataSpec(Uri.parse(manifest.baseUri)));
        }

        ArrayList<Segment> segments = new ArrayList<>();
        // Shared across all media playlists, so a key URI used by several renditions is requested
        // once.
        HashSet<Uri> seenEncryptionKeyUris = new HashSet<>();

        for (DataSpec dataSpec : actualSegments) {
            // The playlist file is cached too, at start time 0, and is added before loading so
            // that it stays listed even if loading it fails during removal.
            segments.add(new Segment(0, dataSpec));
            HlsMediaPlaylist mediaPlaylist;
            try {
                mediaPlaylist = (HlsMediaPlaylist) getManifest(loadable, dataSpec, removing);
            } catch (IOException e) {
                // When removing, an unreachable playlist is skipped and only its own entry gets
                // removed; when downloading, the error propagates and stops the download.
                if (removing) {
                    continue;
                }
                throw e;
            }

            // Consecutive segments often share one initialization segment object, and the
            // reference comparison adds it only when it changes: init A for segments 1–3 and then
            // init B for 4 gives A,1,2,3,B,4.
            HlsMediaPlaylist.Segment previousInitSegment = null;
            List<HlsMediaPlaylist.Segment> mediaPlaylistSegments = mediaPlaylist.segments;
            for (int j = 0; j < mediaPlaylistSegments.size(); j++) {
                HlsMediaPlaylist.Segment segment = mediaPlaylistSegments.get(j);
                HlsMediaPlaylist.Segment initSegment = segment.initializationSegment;
                if (initSegment != null && initSegment != previousInitSegment) {
                    previousInitSegment = initSegment;
                    addSegment(mediaPlaylist, initSegment, seenEncryptionKeyUris, segments);
                }
                addSegment(mediaPlaylist, segment, seenEncryptionKeyUris, segments);
            }
        }

        return segments;
    }

    public HlsPlaylistDownloader(
            MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        // Uses the stock HlsPlaylistParser to parse both multivariant and media playlists.
        this(mediaItem, new HlsPlaylistParser(), cacheDataSourceFactory, executor);
    }

    public HlsPlaylistDownloader(
            MediaItem mediaItem,
            ParsingLoadable.Parser<HlsPlaylist> manifestParser,
            CacheDataSource.Factory cacheDataSourceFactory,
            Executor executor) {
        // The base class fetches the manifest through manifestParser and then calls getSegments to
        // learn what to cache.
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor);
    }

    private void addSegment(
            HlsMediaPlaylist mediaPlaylist,
            HlsMediaPlaylist.Segment segment,
            HashSet<Uri> seenEncryptionKeyUris,
            ArrayList<Segment> out) {
        String playlistUrl = mediaPlaylist.baseUri;
        // Absolute start time is playlist start plus the segment offset, for example 10,000,000 +
        // 4,000,000 = 14,000,000 µs.
        long startUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs;
        String encryptionKeyUri = segment.fullSegmentEncryptionKeyUri;
        if (encryptionKeyUri != null) {
            Uri keyUri = UriUtil.resolveToUri(playlistUrl, encryptionKeyUri);
            // HashSet.add returns false for a URI it already holds, so each key is added once,
            // just before the first segment that uses it, and carries that segment's start time.
            if (seenEncryptionKeyUris.add(keyUri)) {
                out.add(new Segment(startUs, SegmentDownloader.getCompressibleDataSpec(keyUri)));
            }
        }
        Uri segmentUri = UriUtil.resolveToUri(playlistUrl, segment.url);
        // Offset and length select the segment's byte range within the resource; unlike playlists
        // and keys, this spec is not made compressible.
        DataSpec dataSpec =
                new DataSpec(segmentUri, segment.byteRangeOffset, segment.byteRangeLength);
        out.add(new Segment(startUs, dataSpec));
    }

}
