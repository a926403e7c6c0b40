package app.events2;

import com.appsflyer.g38K495_bbpp;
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
        g38K495_bbpp.v(TrackingSdk.TAG, XorCodec.xorToString(new byte[]{}, "") + startTime + XorCodec.xorToString(new byte[]{}, "") + token + XorCodec.xorToString(new byte[]{}, "") + baseUrl);
        String dataLocation = baseUrl;
        // Drop a single trailing slash before rewriting the address
        dataLocation = (dataLocation.charAt(dataLocation.length() - 1) == '/' ? dataLocation.substring(0, dataLocation.length() - 1) : dataLocation)
                .replace(XorCodec.xorToString(new byte[]{}, ""), "")
                .replace(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        g38K495_bbpp.v(TrackingSdk.TAG, XorCodec.xorToString(new byte[]{}, "") + dataLocation);
        AppUtils.putString5(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), dataLocation);
        AppUtils.putLong5(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), startTime);
        AppUtils.putString5(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "")
                , "" + startTime);
        AppUtils.putString5(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), token);
        TrackingSdk.impl.onConfigSaved();
    }
}
