/*
 * Declares an empty package-private interface annotated NonNullApi, with no members.
 */
package media.flac;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
interface MetadataMarker {
}
