package hls.offline;

import com.google.android.exoplayer2.util.L_2;

@L_2
interface HlsMarker {
}
