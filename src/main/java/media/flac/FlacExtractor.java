/*
 * Extracts FLAC audio for ExoPlayer as a state machine that advances one step per read call. It
 * reads any ID3 data, peeks the stream header, consumes the stream marker, reads all metadata
 * blocks and publishes a seek map. After that it splits the audio into one sample per frame.
 * Frames are found by scanning a 32768-byte buffer for valid frame headers; bytes before the next
 * header go to the track output. A sample's metadata is emitted once the next header appears or
 * the input ends. seek clears the buffer and either restarts the state machine or hands the target
 * time to the binary seeker.
 */
package media.flac;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacMetadataReader;
import com.google.android.exoplayer2.extractor.FlacSeekTableSeekMap;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;

public final class FlacExtractor implements Extractor {
    public static final ExtractorsFactory FACTORY;
    public static final int FLAG_DISABLE_ID3_METADATA = 1;
    private static final int STATE_READ_ID3 = 0;
    private static final int STATE_READ_HEADER = 1;
    private static final int STATE_SKIP_ID3 = 2;
    private static final int STATE_READ_METADATA = 3;
    private static final int STATE_READ_STREAM_INFO = 4;
    private static final int STATE_READ_FRAMES = 5;
    private static final int MAX_BUFFER_SIZE = 32768;
    private static final int NO_POSITION = -1;
    /**
     * Holds the bytes peeked at the start of the stream in state 1; readStreamInfo later passes
     * them to getFormat.
     */
    private final byte[] streamHeaderBuffer = new byte[42];
    /**
     * Starts with limit 0, so the first readFrames call fills it from offset 0.
     */
    private final ParsableByteArray buffer = new ParsableByteArray(new byte[MAX_BUFFER_SIZE], 0);
    private final boolean disableId3;
    private final FlacFrameReader.SampleNumberHolder sampleNumberHolder;
    @Nullable
    private Metadata id3Metadata;
    private int state;
    private ExtractorOutput extractorOutput;
    private TrackOutput trackOutput;
    private FlacStreamMetadata streamInfo;
    private FlacBinarySeeker seeker;
    /**
     * Minimum frame size from the stream info, raised to at least 6. readFrames skips this far
     * into each frame before it looks for the next header.
     */
    private int minFrameSize;
    private int frameBlockSize;
    /**
     * Number of bytes of the current frame already written to trackOutput; outputSample reports it
     * as the sample size.
     */
    private int pendingBytes;
    /**
     * Sample number of the frame being written. -1 means it is unknown until readFrames reads it
     * from the input after a seek.
     */
    private long sampleNumber;

    public FlacExtractor() {
        this(0);
    }

    static {
        FACTORY = FlacExtractorFactory.INSTANCE;
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flags {
    }

    /**
     * Prefers the stream's own seek table. Otherwise it uses binary search when the input length
     * is known and the sample count is positive, and else marks the stream unseekable with its
     * duration. Only the binary-search branch sets this.seeker, which seek and readFrames consult.
     */
    private SeekMap createSeekMap(long firstFramePosition, long inputLength) {
        Assertions.checkNotNull(this.streamInfo);
        FlacStreamMetadata streamInfo = this.streamInfo;
        if (streamInfo.seekTable != null) {
            return new FlacSeekTableSeekMap(streamInfo, firstFramePosition);
        }
        if (inputLength != -1L && streamInfo.totalSamples > 0L) {
            this.seeker = new FlacBinarySeeker(streamInfo, this.frameBlockSize, firstFramePosition, inputLength);
            return this.seeker.getSeekMap();
        }
        return new SeekMap.Unseekable(this.streamInfo.getDurationUs());
    }

    private void outputSample() {
        // Multiplies before dividing to keep precision. Example: sample 88200 at 44100 Hz gives
        // 88200 * 1000000 / 44100 = 2000000 µs. Flag 1 marks the sample as a key frame, and the
        // offset 0 means the sample ends where the written data ends.
        long sampleTimeUs = this.sampleNumber * 1000000L / Util.castNonNull(this.streamInfo).sampleRate;
        TrackOutput trackOutput = Util.castNonNull(this.trackOutput);
        trackOutput.sampleMetadata(sampleTimeUs, 1, this.pendingBytes, 0, null);
    }

    private void outputSeekMap(ExtractorInput inputExtractorInput) throws IOException {
        // The value returned here becomes frameBlockSize for the frame header checks. The input
        // position afterwards is the first frame position the seek map uses.
        this.frameBlockSize = FlacMetadataReader.getFrameStartMarker(inputExtractorInput);
        ExtractorOutput extractorOutput = Util.castNonNull(this.extractorOutput);
        extractorOutput.seekMap(this.createSeekMap(inputExtractorInput.getPosition(), inputExtractorInput.getLength()));
        // From state 5 on, every read goes to readFrames.
        this.state = 5;
    }

    private void skipId3Tag(ExtractorInput inputExtractorInput) throws IOException {
        // Consumes the stream marker from the input, since state 1 only peeked at it.
        FlacMetadataReader.readStreamMarker(inputExtractorInput);
        this.state = 3;
    }

    private void readStreamMarker(ExtractorInput inputExtractorInput) throws IOException {
        byte streamMarker[] = this.streamHeaderBuffer;
        inputExtractorInput.peekFully(streamMarker, 0, streamMarker.length);
        // Resetting the peek leaves the input at the start of the header, so the next state reads
        // the marker itself.
        inputExtractorInput.resetPeekPosition();
        this.state = 2;
    }

    private void readId3Metadata(ExtractorInput inputExtractorInput) throws IOException {
        // The second argument is false when the constructor flags set FLAG_DISABLE_ID3_METADATA.
        Metadata id3Metadata = FlacMetadataReader.readId3Metadata(inputExtractorInput, !this.disableId3);
        this.id3Metadata = id3Metadata;
        this.state = 1;
    }

    private void readStreamInfo(ExtractorInput inputExtractorInput) throws IOException {
        FlacMetadataReader.FlacStreamMetadataHolder iMetadataHolder = new FlacMetadataReader.FlacStreamMetadataHolder(this.streamInfo);

        boolean isLastBlock;
        FlacStreamMetadata streamInfo;
        // Reads metadata blocks until one reports that it is the last. The holder starts from any
        // stream info already held, and this.streamInfo is updated after each block.
        for(isLastBlock = false; !isLastBlock; this.streamInfo = streamInfo) {
            isLastBlock = FlacMetadataReader.readMetadataBlock(inputExtractorInput, iMetadataHolder);
            streamInfo = Util.castNonNull(iMetadataHolder.flacStreamMetadata);
        }

        Assertions.checkNotNull(this.streamInfo);
        this.minFrameSize = Math.max(this.streamInfo.minFrameSize, 6);
        TrackOutput trackOutput = Util.castNonNull(this.trackOutput);
        // The format is published once, built from the stream info, the peeked header bytes and
        // any ID3 metadata.
        trackOutput.format(this.streamInfo.getFormat(this.streamHeaderBuffer, this.id3Metadata));
        this.state = 4;
    }

    @Override
    public void init(ExtractorOutput extractorOutput) {
        this.extractorOutput = extractorOutput;
        // Declares a single track of type 1, the audio track type, and endTracks signals that no
        // more tracks follow.
        this.trackOutput = extractorOutput.track(0, 1);
        extractorOutput.endTracks();
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skips any ID3 prefix without parsing it; the result is true only when the FLAC stream
        // marker follows.
        FlacMetadataReader.peekId3Metadata(input, false);
        return FlacMetadataReader.checkAndPeekStreamMarker(input);
    }

    @Override
    public void seek(long position, long timeUs) {
        // Position 0 restarts at state 0, so the headers are read again. Any other position passes
        // the target time to the binary seeker, if there is one.
        if (position == 0L) {
            this.state = 0;
        } else {
            BinarySearchSeeker seeker = this.seeker;
            if (seeker != null) {
                seeker.setSeekTargetUs(timeUs);
            }
        }

        // A non-zero target time sets -1, so readFrames reads the first sample number at the new
        // position; a seek to time 0 counts from sample 0. Pending bytes and buffered data belong
        // to the old position and are dropped.
        this.sampleNumber = timeUs != 0L ? -1L : 0L;
        this.pendingBytes = 0;
        this.buffer.reset(0);
    }

    public FlacExtractor(int flags) {
        // Only bit 1, FLAG_DISABLE_ID3_METADATA, is read; all other flag bits are ignored.
        this.disableId3 = (flags & 1) != 0;
        this.sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
        this.state = 0;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Each setup state does one step and returns 0, asking the caller to read again. Only
        // readFrames can return -1 for end of input or hand back a seek result.
        switch (this.state) {
            case 0:
                this.readId3Metadata(input);
                return 0;
            case 1:
                this.readStreamMarker(input);
                return 0;
            case 2:
                this.skipId3Tag(input);
                return 0;
            case 3:
                this.readStreamInfo(input);
                return 0;
            case 4:
                this.outputSeekMap(input);
                return 0;
            case 5:
                return this.readFrames(input, seekPosition);
            default:
                throw new IllegalStateException();
        }
    }

    private int readFrames(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        Assertions.checkNotNull(this.trackOutput);
        Assertions.checkNotNull(this.streamInfo);
        boolean lastByteRead;
        BinarySearchSeeker seeker = this.seeker;
        // While a binary search is under way, it takes over the read and may return a new input
        // position through seekPosition.
        if (seeker != null && seeker.isSeeking()) {
            return this.seeker.handlePendingSeek(input, seekPosition);
        }

        if (this.sampleNumber == -1L) {
            // Returns after reading only the sample number; the next call begins filling the
            // buffer.
            this.sampleNumber = FlacFrameReader.getFirstSampleNumber(input, this.streamInfo);
            return 0;
        } else {
            int previousFrameBufferPosition = this.buffer.limit();
            // Tops up the buffer from its limit, and skips reading when the buffer is full. At end
            // of input with nothing left in the buffer, the last frame is emitted and -1 ends
            // extraction.
            if (previousFrameBufferPosition < MAX_BUFFER_SIZE) {
                int bytesRead = input.read(this.buffer.getData(), previousFrameBufferPosition, MAX_BUFFER_SIZE - previousFrameBufferPosition);
                lastByteRead = bytesRead == -1;
                if (!lastByteRead) {
                    this.buffer.setLimit(previousFrameBufferPosition + bytesRead);
                } else if (this.buffer.bytesLeft() == 0) {
                    this.outputSample();
                    return -1;
                }
            } else {
                lastByteRead = false;
            }

            int originalPosition = this.buffer.getPosition();
            // Skipping up to minFrameSize into the frame stops the search from matching the
            // frame's own header at its start. Example: minFrameSize 16 and pendingBytes 10 skip 6
            // more bytes, fewer if the buffer holds less.
            if (this.pendingBytes < this.minFrameSize) {
                ParsableByteArray buffer = this.buffer;
                buffer.skipBytes(Math.min(this.minFrameSize - this.pendingBytes, buffer.bytesLeft()));
            }

            long nextFrameSampleNumber = this.findFrameStart(this.buffer, lastByteRead);
            // Everything from originalPosition to where the search stopped belongs to the current
            // frame. It is rewound and written to trackOutput, even when no next header has been
            // found yet.
            int bytesToWrite = this.buffer.getPosition() - originalPosition;
            this.buffer.setPosition(originalPosition);
            this.trackOutput.sampleData(this.buffer, bytesToWrite);
            this.pendingBytes += bytesToWrite;
            // A header found here closes the current frame: its metadata goes out with the bytes
            // accumulated so far, and the new frame's sample number becomes current.
            if (nextFrameSampleNumber != -1L) {
                this.outputSample();
                this.pendingBytes = 0;
                this.sampleNumber = nextFrameSampleNumber;
            }

            // Move the unread tail to the start of the buffer.
            if (this.buffer.bytesLeft() < 16) {
                int bytesRemaining = this.buffer.bytesLeft();
                System.arraycopy(this.buffer.getData(), this.buffer.getPosition(), this.buffer.getData(), 0, bytesRemaining);
                this.buffer.setPosition(0);
                this.buffer.setLimit(bytesRemaining);
            }

            return 0;
        }
    }

    private long findFrameStart(ParsableByteArray buffer, boolean isLastByte) {
        Assertions.checkNotNull(this.streamInfo);
        int searchPosition;

        // Positions are tried only while at least 16 bytes lie between them and the limit. On a
        // match the buffer is put back to the header start, so that header begins the next frame's
        // data.
        for (searchPosition = buffer.getPosition(); searchPosition <= buffer.limit() - 16; ++searchPosition) {
            buffer.setPosition(searchPosition);
            if (FlacFrameReader.checkAndReadFrameHeader(buffer, this.streamInfo, this.frameBlockSize, this.sampleNumberHolder)) {
                buffer.setPosition(searchPosition);
                return this.sampleNumberHolder.sampleNumber;
            }
        }

        // At end of input the last positions are tried too, up to minFrameSize before the limit. A
        // check that throws or ends beyond the limit does not count as a frame.
        if (isLastByte) {
            for (; searchPosition <= buffer.limit() - this.minFrameSize; ++searchPosition) {
                buffer.setPosition(searchPosition);
                boolean frameFound = false;
                boolean headerValid = false;

                try {
                    headerValid = FlacFrameReader.checkAndReadFrameHeader(buffer, this.streamInfo, this.frameBlockSize, this.sampleNumberHolder);
                } catch (IndexOutOfBoundsException e) {
                    // A truncated header at the end of the input is not a frame.
                }

                if (buffer.getPosition() <= buffer.limit()) {
                    frameFound = headerValid;
                }

                if (frameFound) {
                    buffer.setPosition(searchPosition);
                    return this.sampleNumberHolder.sampleNumber;
                }
            }

            // With no header at end of input, the whole remainder belongs to the current frame.
            // Otherwise the search resumes at searchPosition on the next call, and the bytes
            // before it are written as part of the current frame.
            buffer.setPosition(buffer.limit());
        } else {
            buffer.setPosition(searchPosition);
        }

        // -1 means the data seen so far holds no next frame header.
        return -1L;

    }

    @Override
    public void release() {
    }
}
