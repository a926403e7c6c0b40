/*
 * A CookieStore that never stores cookies: saves are ignored and every load returns an empty list.
 */
package app.http;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

final class EmptyCookieStore implements CookieStore {

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return Collections.emptyList();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

    }
}
