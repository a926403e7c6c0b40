/*
 * Normalizes a base address, stores it with a start time and token as Android preference entries
 * through PrefsHelper, then tells TrackingSdk.impl the configuration is saved. The constructor
 * captures the values and run writes four entries before signalling.
 */
package app.events2;

import app.android.PrefsHelper;
import app.util.Logger;
import app.util2.XorCodec;

final class SendTokenTask implements Runnable {

    final long startTime;
    final String token;
    final String baseUrl;

    SendTokenTask(long startTime, String token, String baseUrl) {
        this.startTime = startTime;
        this.token = token;
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        Logger.verbose(TrackingSdk.TAG, XorCodec.xorToString(new byte[]{}, "") + startTime + XorCodec.xorToString(new byte[]{}, "") + token + XorCodec.xorToString(new byte[]{}, "") + baseUrl);
        // An empty baseUrl makes charAt(-1) throw. Only one slash is removed, so "a//" becomes
        // "a/" before the two replacements.
        String dataLocation = baseUrl;
        // Drop a single trailing slash before rewriting the address
        dataLocation = (dataLocation.charAt(dataLocation.length() - 1) == '/' ? dataLocation.substring(0, dataLocation.length() - 1) : dataLocation)
                .replace(XorCodec.xorToString(new byte[]{}, ""), "")
                .replace(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        Logger.verbose(TrackingSdk.TAG, XorCodec.xorToString(new byte[]{}, "") + dataLocation);
        PrefsHelper.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), dataLocation);
        // startTime is stored twice, as a long here and as decimal text next, e.g. 1500 and
        // "1500".
        PrefsHelper.putLong(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), startTime);
        PrefsHelper.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "")
                , "" + startTime);
        PrefsHelper.putString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), token);
        // Called last, so onConfigSaved runs only after all four entries have been written.
        TrackingSdk.impl.onConfigSaved();
    }
}
