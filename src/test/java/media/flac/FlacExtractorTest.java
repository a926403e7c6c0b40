/*
 * Drives the FLAC extractor over a small resource file the way a player would. It uses an
 * ExtractorInput over the bytes and a read loop that reopens the input wherever the extractor asks
 * to seek, and one Output object serves as both the extractor output and its only track. Output
 * records the format, the seek map, and each sample's time and size, and the tests compare these
 * with values worked out from the file's layout. The last test checks that both of the app's
 * extractor factories include an extractor that recognises the same file.
 */
package media.flac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media2.DefaultExtractorFactory;
import app.media2.ProgressiveExtractorFactory;
import org.cocos2dx.javascript.AppActivity;

/** tone.flac: 1 s of a 440 Hz tone, 8 kHz mono 16-bit, 16 frames of 512 samples (the last 320), no seek table. */
@RunWith(RobolectricTestRunner.class)
public class FlacExtractorTest {

    /** What the extractor hands out: the format, each sample's time and size, the bytes, the seek map. */
    static final class Output implements ExtractorOutput, TrackOutput {
        /**
         * These fields are filled by the extractor's callbacks and read by the tests afterwards;
         * times holds sample times in microseconds, in delivery order.
         */
        Format format;
        SeekMap seekMap;
        final List<Long> times = new ArrayList<>();
        int sampleBytes;
        int dataBytes;

        /**
         * Every track id maps to this one object, so all samples land in the same counters; the
         * file has a single track.
         */
        @Override public TrackOutput track(int id, int type) { return this; }
        @Override public void endTracks() { }
        @Override public void seekMap(SeekMap seekMap) { this.seekMap = seekMap; }
        @Override public void format(Format format) { this.format = format; }
        /**
         * The extractor must write sample bytes through the ParsableByteArray overload; any call
         * to this one fails the test.
         */
        @Override public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) {
            throw new UnsupportedOperationException();
        }
        @Override public void sampleData(ParsableByteArray data, int length, int part) {
            // Skipping consumes the bytes, because the caller's array position must move past each
            // chunk, as it would with a real output.
            data.skipBytes(length);
            dataBytes += length;
        }
        @Override public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            // The assertion runs inside the callback, so the first sample not flagged as a key
            // frame fails extraction on the spot.
            assertEquals(C.BUFFER_FLAG_KEY_FRAME, flags);
            times.add(timeUs);
            sampleBytes += size;
        }
    }

    static final byte[] TONE = load();

    static byte[] load() {
        try (InputStream in = FlacExtractorTest.class.getResourceAsStream("tone.flac")) {
            return in.readAllBytes();
        } catch (IOException e) {
            // An IOException while reading becomes an AssertionError, so the static initialiser
            // needs no checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The data source is opened at position with no length limit, while length, which may be
     * C.LENGTH_UNSET, goes only to DefaultExtractorInput, which reports it to the extractor as the
     * stream size. position tells the input where its first byte lies in the stream.
     */
    static ExtractorInput input(byte[] data, long position, long length) throws IOException {
        ByteArrayDataSource source = new ByteArrayDataSource(data);
        source.open(new DataSpec(Uri.EMPTY, position, C.LENGTH_UNSET));
        return new DefaultExtractorInput(source, position, length);
    }

    /** Reads until the end of input, opening the input anew where the extractor asks to seek. */
    static void readToEnd(Extractor extractor, long position, long length) throws IOException {
        ExtractorInput input = input(TONE, position, length);
        PositionHolder seekPosition = new PositionHolder();
        int result;
        // Any result other than end of input or a seek means the loop keeps reading from the same
        // input.
        while ((result = extractor.read(input, seekPosition)) != Extractor.RESULT_END_OF_INPUT) {
            if (result == Extractor.RESULT_SEEK) {
                // After RESULT_SEEK the extractor has put the byte offset it wants into
                // seekPosition; a fresh input starting there replaces the old one and keeps the
                // same total length.
                input = input(TONE, seekPosition.position, length);
            }
        }
    }

    static Output extract(long length) throws IOException {
        Extractor extractor = FlacExtractor.FACTORY.createExtractors()[0];
        Output output = new Output();
        extractor.init(output);
        readToEnd(extractor, 0, length);
        return output;
    }

    @Test
    public void sniffsAndReadsEveryFrameWithASeekMap() throws IOException {
        assertTrue(new FlacExtractor().sniff(input(TONE, 0, TONE.length)));
        Output output = extract(TONE.length);
        assertEquals(MimeTypes.AUDIO_FLAC, output.format.sampleMimeType);
        assertEquals(8000, output.format.sampleRate);
        assertEquals(1, output.format.channelCount);
        // At 8000 samples per second a 512-sample frame lasts 512 / 8000 s = 64 ms, so frame i
        // starts at i × 64,000 µs and the 16th frame starts at 960,000 µs.
        assertEquals(16, output.times.size());
        for (int i = 0; i < 16; i++) {
            assertEquals(i * 64_000L, (long) output.times.get(i));
        }
        // Equal totals mean the sizes declared for the samples add up to the bytes actually
        // written for them.
        assertEquals(output.dataBytes, output.sampleBytes);
        assertTrue(output.seekMap.isSeekable());
        // 15 × 512 + 320 = 8000 samples, which at 8 kHz is exactly 1,000,000 µs.
        assertEquals(1_000_000L, output.seekMap.getDurationUs());
    }

    @Test
    public void seeksToTheFrameHoldingATime() throws IOException {
        Extractor extractor = new FlacExtractor();
        Output output = new Output();
        extractor.init(output);
        // The first pass to the end delivers the seek map; its times are then cleared so that only
        // samples read after the seek are counted.
        readToEnd(extractor, 0, TONE.length);
        output.times.clear();
        // 500,000 µs falls in frame 7, which spans 448,000 to 512,000 µs, and the seek point gives
        // the byte position where that frame starts.
        long position = output.seekMap.getSeekPoints(500_000).first.position;
        // seek tells the extractor the new byte position and time before reading resumes from
        // there.
        extractor.seek(position, 500_000);
        readToEnd(extractor, position, TONE.length);
        assertEquals(448_000L, (long) output.times.get(0));
        // Frames 7 through 15 remain, which is 9 samples.
        assertEquals(9, output.times.size());
    }

    @Test
    public void unknownLengthGivesAnUnseekableMap() throws IOException {
        // Only the length differs from the first test, so the loss of seekability comes from the
        // unknown size alone; the duration and the frame count stay the same.
        Output output = extract(C.LENGTH_UNSET);
        assertFalse(output.seekMap.isSeekable());
        assertEquals(1_000_000L, output.seekMap.getDurationUs());
        assertEquals(16, output.times.size());
    }

    @Test
    public void sniffRefusesOtherData() throws IOException {
        // These bytes do not begin with the FLAC stream marker, so sniff must return false.
        byte[] data = "RIFF....WAVEfmt not a flac stream".getBytes();
        assertFalse(new FlacExtractor().sniff(input(data, 0, data.length)));
    }

    @Test
    public void theAppsExtractorFactoriesHandOutTheirSetWithAFlacExtractor() throws IOException {
        Robolectric.buildActivity(AppActivity.class).setup();
        for (ExtractorsFactory factory : new ExtractorsFactory[] {
                DefaultExtractorFactory.INSTANCE, ProgressiveExtractorFactory.INSTANCE}) {
            Extractor[] extractors = factory.createExtractors();
            // At least two extractors are required, so a factory that returns only the FLAC
            // extractor fails.
            assertTrue(extractors.length > 1);
            boolean flac = false;
            for (Extractor extractor : extractors) {
                // An extractor counts only if its class is named FlacExtractor and it also sniffs
                // the resource file successfully. Because of &&, sniff is called only for
                // extractors with that name.
                flac |= extractor.getClass().getSimpleName().equals("FlacExtractor")
                        && extractor.sniff(input(TONE, 0, TONE.length));
            }
            assertTrue(flac);
        }
    }
}
