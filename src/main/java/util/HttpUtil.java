/*
 * Wraps OkHttp for one-off HTTP requests, building a new OkHttpClient for each call. fetchString
 * and postForResponse block the calling thread and return the response body as text, or null when
 * anything fails. getAsync and postAsync enqueue the call and pass results to the caller's
 * Callback. The blocking methods report failures with printStackTrace and an
 * AnalyticsLogger.logEvent whose text includes the url, using the context from
 * AppContext.getContext().
 */
package util;

import java.io.IOException;

import app.util2.XorCodec;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;

public class HttpUtil {

    public static String fetchString(String url) {
        String result = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // try-with-resources closes the response after the body has been read into result,
            // which releases its connection.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // Thrown so that a status outside 200–299 falls into the catch below, leaving
                    // result null and logging the failure.
                    throw new IOException(response.toString());
                }
                result = response.body().string();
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
            MediaType mediaType = MediaType.parse(XorCodec.xorToString(new byte[]{}, ""));
            RequestBody body = RequestBody.create(mediaType, jsonBody);

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                     // A failed status is logged here with the url and then again by the catch
                     // below with the exception message.
                     AnalyticsLogger.logEvent(app.events2.AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "") + url);
                     throw new IOException(XorCodec.xorToString(new byte[]{}, "") + response);
                }
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsLogger.logEvent(app.events2.AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "") + url + XorCodec.xorToString(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns at once, and OkHttp calls callback on its own dispatcher thread. If building the
     * request throws, the exception is only printed and callback is never called.
     */
    public static void getAsync(String url, Callback callback) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(callback);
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
            MediaType.parse(XorCodec.xorToString(new byte[]{}, ""));
            
            // An empty FormBody still makes this a POST, with a zero-length body.
            FormBody formBody = new FormBody.Builder()
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            try {
                client.newCall(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
