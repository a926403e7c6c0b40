/*
 * Empty package-private interface carrying ExoPlayer's NonNullApi annotation; it declares no
 * members.
 */
package hls.offline;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
interface HlsMarker {
}
