package media.flac;

import java.io.IOException;

import qb.BinarySearchSeeker;
import qb.BinarySearchSeekerUtil;
import qb.ExtractorInput;
import qb.FlacStreamInfo;
import qb.Proxy2;

final class FlacBinarySeeker extends BinarySearchSeeker {
    public FlacBinarySeeker(FlacStreamInfo flacStreamInfo, int frameBlockSize, long firstFramePosition, long inputLength) {
        super(flacStreamInfo::getFrameOffset, new FlacBinarySeeker.FlacTimestampSeeker(flacStreamInfo, frameBlockSize), flacStreamInfo.getDurationUs(), 0L, flacStreamInfo.totalSamples, firstFramePosition, inputLength, flacStreamInfo.getApproxBytesPerFrame(), Math.max(6, flacStreamInfo.minFrameSize));
    }

    private static final class FlacTimestampSeeker implements BinarySearchSeeker.TimestampSeeker {
        private final int firstFramePosition;
        private final FlacStreamInfo flacStreamInfo;
        private final Proxy2.SampleNumberHolder sampleNumberHolder;

        @Override
        public void releaseSeekOperation() {
            BinarySearchSeekerUtil.releaseSeeker(this);
        }

        private long findSampleNumber(ExtractorInput input) throws IOException {
            while(input.getPeekPosition() < input.getLength() - 6L && !Proxy2.checkFrameHeaderFromPeek(input, this.flacStreamInfo, this.firstFramePosition, this.sampleNumberHolder)) {
                input.advancePeekPosition(1);
            }

            long sampleNumber;
            if (input.getPeekPosition() < input.getLength() - 6L) {
                sampleNumber = this.sampleNumberHolder.sampleNumber;
            } else {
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
            input.advancePeekPosition(Math.max(6, this.flacStreamInfo.minFrameSize));
            long rightFrameSampleNumber = this.findSampleNumber(input);
            long rightFrameEndPosition = input.getPeekPosition();
            BinarySearchSeeker.TimestampSearchResult searchResult;
            if (leftFrameSampleNumber <= targetSampleNumber && rightFrameSampleNumber > targetSampleNumber) {
                searchResult = BinarySearchSeeker.TimestampSearchResult.targetFoundResult(leftFrameEndPosition);
            } else if (rightFrameSampleNumber <= targetSampleNumber) {
                searchResult = BinarySearchSeeker.TimestampSearchResult.underestimatedResult(rightFrameSampleNumber, rightFrameEndPosition);
            } else {
                searchResult = BinarySearchSeeker.TimestampSearchResult.overestimatedResult(leftFrameSampleNumber, singleFrameStartPosition);
            }

            return searchResult;
        }

        private FlacTimestampSeeker(FlacStreamInfo flacStreamInfo, int firstFramePosition) {
            this.flacStreamInfo = flacStreamInfo;
            this.firstFramePosition = firstFramePosition;
            this.sampleNumberHolder = new Proxy2.SampleNumberHolder();
        }
    }
}
