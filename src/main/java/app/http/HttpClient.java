/*
 * Declares a client whose newCall takes a builder carrying the request, its connect, read and
 * write timeouts and an optional proxy, and returns the Response. The builder's setters take a
 * value with a TimeUnit, while its getters report the timeouts in milliseconds.
 */
package app.http;

import org.jetbrains.annotations.Nullable;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class acts as an intermediator between the incoming request and recipient objects
 */
public interface HttpClient {

    interface HttpClientBuilder {

        HttpClientBuilder connectTimeout(int timeout, TimeUnit unit);

        HttpClientBuilder readTimeout(int timeout, TimeUnit unit);

        HttpClientBuilder writeTimeout(int timeout, TimeUnit unit);

        int connectTimeoutMillis();

        int readTimeoutMillis();

        int writeTimeoutMillis();

        @Nullable
        Proxy proxy();

        Request request();

        Response prepareCall(Request request) throws IOException;

        Call dispatcher();

    }

    Response newCall(HttpClientBuilder httpClientBuilder) throws IOException;

}
