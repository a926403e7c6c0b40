package app.http;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Loads and saves cookies for a URL. */
public interface CookieStore {

    /** A store that keeps no cookies. */
    CookieStore NO_COOKIES = new EmptyCookieStore();

    /**
     * Save {@code cookies} from a response to the store.
     */
    void saveFromResponse(HttpUrl url, List<Cookie> cookies);

    /**
     * Load cookies from the store for the request.
     */
    List<Cookie> loadForRequest(HttpUrl url);
}
