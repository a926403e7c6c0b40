/*
 * A Runnable that saves a server URL and an app key into preferences, then calls onStop on
 * TrackingSdk.impl and reports the URL to AnalyticsLogger. A failure of that analytics call is
 * printed and leaves the saved values in place.
 */
package app.events2;

import app.android.PrefsHelper;
import app.util2.XorCodec;
import app.util.Logger;
import util.AnalyticsLogger;

final class ServerUrlSaver implements Runnable {

	final String appKey;
	final String serverUrl;

	ServerUrlSaver(String appKey, String serverUrl) {
		this.appKey = appKey;
		this.serverUrl = serverUrl;
	}

	@Override
	public void run() {
		Logger.verbose(TrackingSdk.TAG, XorCodec.xorToString(new byte[] {},"") + this.appKey + XorCodec.xorToString(new byte[] {},"") + this.serverUrl);

		// store the server URL without a trailing slash
		String tmp = this.serverUrl;
		String name = null;
		// Only one slash is removed, so "a//" is stored as "a/"; an empty URL throws here, because
		// charAt(-1) is out of range.
		if(tmp.charAt(tmp.length()-1)=='/'){
			name = tmp.substring(0, tmp.length() -1);
		}
		else{
			name = tmp;
		}

		PrefsHelper.putString(AppContext.getContext(), XorCodec.xorToString(new byte[] {},""), name);

		Logger.verbose(TrackingSdk.TAG,XorCodec.xorToString(new byte[] {},"") + this.serverUrl);
		PrefsHelper.putString(AppContext.getContext(), XorCodec.xorToString(new byte[] {},""), this.appKey);
		// Both values are already saved when this runs.
		TrackingSdk.impl.onStop();
		try{
			AnalyticsLogger.logValue(AppContext.getContext(), XorCodec.xorToString(new byte[] {},""), serverUrl);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
}
