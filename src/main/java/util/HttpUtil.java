package util;

import java.io.IOException;

import app.util2.XorCodec;

import na.Callback;
import na.MediaType;
import na.OkHttpClient;
import na.Request;
import na.RequestBody;
import na.Response;
import na.t_2;

public class HttpUtil {

    public static String fetchString(String url) {
        String result = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.BTy08nK_bbpp()
                    .ec(url)
                    .bn();

            try (Response response = client.b(request).Ma()) {
                result = response.xn().string();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsLogger.logEvent(app.events2.AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "") + url + XorCodec.xorToString(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts the body and returns the response text, or null on failure.
     */
    public static String postForResponse(String url, String jsonBody) {
        try {
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.qc(XorCodec.xorToString(new byte[]{}, ""));
            RequestBody body = RequestBody.a(mediaType, jsonBody);

            Request request = new Request.BTy08nK_bbpp()
                    .ec(url)
                    .c(body)
                    .bn();

            try (Response response = client.b(request).Ma()) {
                if (!response.isSuccessful()) {
                     AnalyticsLogger.logEvent(app.events2.AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "") + url);
                     throw new IOException(XorCodec.xorToString(new byte[]{}, "") + response);
                }
                return response.xn().string();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsLogger.logEvent(app.events2.AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "") + url + XorCodec.xorToString(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void getAsync(String url, Callback callback) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.BTy08nK_bbpp()
                    .ec(url)
                    .bn();

            client.b(request).a(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty form body asynchronously.
     */
    public static void postAsync(String url, Callback callback) {
        try {
            XorCodec.xorToString(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();
            MediaType.qc(XorCodec.xorToString(new byte[]{}, ""));
            
            t_2 formBody = new t_2.BTy08nK_bbpp()
                    .in();

            Request request = new Request.BTy08nK_bbpp()
                    .ec(url)
                    .c(formBody)
                    .bn();

            try {
                client.b(request).a(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
