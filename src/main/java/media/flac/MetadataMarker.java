package media.flac;

import com.google.android.exoplayer2.util.L_2;

@L_2
interface MetadataMarker {
}
