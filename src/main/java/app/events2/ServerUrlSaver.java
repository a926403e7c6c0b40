package app.events2;

import app.util2.XorCodec;
import com.appsflyer.g38K495_bbpp;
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
		g38K495_bbpp.v(TrackingSdk.TAG, XorCodec.xorToString(new byte[] {},"") + this.appKey + XorCodec.xorToString(new byte[] {},"") + this.serverUrl);

		// store the server URL without a trailing slash
		String tmp = this.serverUrl;
		String name = null;
		if(tmp.charAt(tmp.length()-1)=='/'){
			name = tmp.substring(0, tmp.length() -1);
		}
		else{
			name = tmp;
		}

		AppUtils.putString5(AppContext.getContext(), XorCodec.xorToString(new byte[] {},""), name);

		g38K495_bbpp.v(TrackingSdk.TAG,XorCodec.xorToString(new byte[] {},"") + this.serverUrl);
		AppUtils.putString5(AppContext.getContext(), XorCodec.xorToString(new byte[] {},""), this.appKey);
		TrackingSdk.impl.onStop();
		try{
			AnalyticsLogger.logValue(AppContext.getContext(), XorCodec.xorToString(new byte[] {},""), serverUrl);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
}
