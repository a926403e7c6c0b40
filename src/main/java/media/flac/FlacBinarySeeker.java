/*
 * Lets ExoPlayer seek in FLAC streams that have no seek table, using the library's
 * BinarySearchSeeker to narrow a byte range toward a target sample. The constructor converts times
 * to sample numbers through the stream metadata. At each probed position, the nested timestamp
 * seeker finds the next two valid frame headers. It then reports whether the target sample lies
 * between them, past them or before them, and the base class picks the next range from that
 * answer.
 */
package media.flac;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.FlacFrameReader;

final class FlacBinarySeeker extends BinarySearchSeeker {
    public FlacBinarySeeker(FlacStreamMetadata flacStreamInfo, int frameBlockSize, long firstFramePosition, long inputLength) {
        // Arguments follow BinarySearchSeeker's order: sample converter, timestamp seeker,
        // duration, sample floor 0 and ceiling totalSamples, byte floor firstFramePosition and
        // ceiling inputLength, an estimate of bytes per frame, and a minimum search range of at
        // least six bytes.
        super(flacStreamInfo::getSampleNumber, new FlacBinarySeeker.FlacTimestampSeeker(flacStreamInfo, frameBlockSize), flacStreamInfo.getDurationUs(), 0L, flacStreamInfo.totalSamples, firstFramePosition, inputLength, flacStreamInfo.getApproxBytesPerFrame(), Math.max(6, flacStreamInfo.minFrameSize));
    }

    private static final class FlacTimestampSeeker implements BinarySearchSeeker.TimestampSeeker {
        private final int firstFramePosition;
        private final FlacStreamMetadata flacStreamInfo;
        private final FlacFrameReader.SampleNumberHolder sampleNumberHolder;

        @Override
        public void onSeekFinished() {
            BinarySearchSeeker.TimestampSeeker.super.onSeekFinished();
        }

        private long findSampleNumber(ExtractorInput input) throws IOException {
            // Moves the peek forward one byte at a time until a frame header validates, giving up
            // once fewer than six bytes remain before the end of the input.
            while(input.getPeekPosition() < input.getLength() - 6L && !FlacFrameReader.checkFrameHeaderFromPeek(input, this.flacStreamInfo, this.firstFramePosition, this.sampleNumberHolder)) {
                input.advancePeekPosition(1);
            }

            long sampleNumber;
            if (input.getPeekPosition() < input.getLength() - 6L) {
                sampleNumber = this.sampleNumberHolder.sampleNumber;
            } else {
                // If no header is found, the peek moves to the end of the input and the result is
                // totalSamples, so the end counts as the boundary after the last sample.
                input.advancePeekPosition((int)(input.getLength() - input.getPeekPosition()));
                sampleNumber = this.flacStreamInfo.totalSamples;
            }

            return sampleNumber;
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSampleNumber) throws IOException {
            long singleFrameStartPosition = input.getPosition();
            long leftFrameSampleNumber = this.findSampleNumber(input);
            long leftFrameEndPosition = input.getPeekPosition();
            // Skipping at least the minimum frame size, and never fewer than six bytes, makes the
            // second search look for a later frame rather than the same one.
            input.advancePeekPosition(Math.max(6, this.flacStreamInfo.minFrameSize));
            long rightFrameSampleNumber = this.findSampleNumber(input);
            long rightFrameEndPosition = input.getPeekPosition();
            BinarySearchSeeker.TimestampSearchResult searchResult;
            // Example with the left frame at sample 4096 and the right at 8192. Target 5000 is
            // found at leftFrameEndPosition. Target 9000 is underestimated, so the search
            // continues from the right frame. Target 1000 is overestimated, so the search
            // continues before singleFrameStartPosition.
            if (leftFrameSampleNumber <= targetSampleNumber && rightFrameSampleNumber > targetSampleNumber) {
                searchResult = BinarySearchSeeker.TimestampSearchResult.targetFoundResult(leftFrameEndPosition);
            } else if (rightFrameSampleNumber <= targetSampleNumber) {
                searchResult = BinarySearchSeeker.TimestampSearchResult.underestimatedResult(rightFrameSampleNumber, rightFrameEndPosition);
            } else {
                searchResult = BinarySearchSeeker.TimestampSearchResult.overestimatedResult(leftFrameSampleNumber, singleFrameStartPosition);
            }

            return searchResult;
        }

        /**
         * The second argument is stored as firstFramePosition and passed to
         * checkFrameHeaderFromPeek; the outer constructor passes its frameBlockSize here.
         */
        private FlacTimestampSeeker(FlacStreamMetadata flacStreamInfo, int firstFramePosition) {
            this.flacStreamInfo = flacStreamInfo;
            this.firstFramePosition = firstFramePosition;
            this.sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
        }
    }
}
