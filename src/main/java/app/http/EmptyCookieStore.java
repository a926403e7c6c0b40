package app.http;

import java.util.Collections;
import java.util.List;

final class EmptyCookieStore implements CookieStore {

    @Override
    public List<Cookie> loadForRequest(UrlCodec url) {
        return Collections.emptyList();
    }

    @Override
    public void saveFromResponse(UrlCodec url, List<Cookie> cookies) {

    }
}
