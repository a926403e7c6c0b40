package app.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback implementation for {@link Call} instance.
 */
public interface Callback {

    /**
     * Called when the request could not be executed.
     */
    void onFailure(Call call, IOException e);

    /**
     * Called when the HTTP response is received.
     */
    void onResponse(Call call, Response response) throws IOException;
}
