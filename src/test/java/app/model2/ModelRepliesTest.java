/*
 * Parses sample server replies with the shared Gson from GsonProvider into each model class and
 * checks that nested objects, lists, longs and floats land in the right fields. Each reply has the
 * code, optional message and data envelope; the last lines check only the envelope for models
 * whose data is empty.
 */
package app.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.appsflyer.GsonProvider;

import org.json.JSONObject;
import org.junit.Test;

public class ModelRepliesTest {
    private final Gson gson = GsonProvider.gson();

    @Test
    public void parsesEachReply() throws Exception {
        ArticleModels articles = gson.fromJson("{\"code\":0,\"data\":{\"articles\":[{\"id\":7,\"type\":2,\"title\":\"A\","
                + "\"category\":{\"startSeconds\":5,\"durationMillis\":900},\"comments\":[{\"href\":\"h\"}]}],"
                + "\"pinnedComments\":[{\"id\":3,\"author\":{\"label\":\"me\"}}]}}", ArticleModels.class);
        // data.articles is a list, and the sample holds a single article.
        ArticleModels.Article article = articles.data.articles.get(0);
        assertEquals(7, article.id);
        assertEquals(900L, article.category.durationMillis);
        assertEquals("h", article.comments.get(0).href);
        assertEquals("me", articles.data.pinnedComments.get(0).author.label);

        Ranking ranking = gson.fromJson("{\"code\":0,\"data\":[{\"id\":1,\"caption\":\"c\",\"status\":3,\"weight\":1.5,"
                + "\"article\":{\"id\":9},\"label\":{\"text\":\"sku\"}}]}", Ranking.class);
        Ranking.RankItem item = ranking.data.get(0);
        assertEquals(9, item.article.id);
        assertEquals("sku", item.label.text);
        assertEquals(1.5f, item.weight, 0);

        assertEquals(123L, gson.fromJson("{\"code\":0,\"data\":{\"timestamp\":123}}", Clock.class).data.timestamp);
        Preview preview = gson.fromJson("{\"code\":0,\"data\":{\"path\":\"p\",\"size\":4,\"meta\":{\"kind\":\"k\"},"
                + "\"options\":{\"url\":\"u\"},\"tag\":{\"text\":\"t\"}}}", Preview.class);
        assertEquals("k", preview.data.meta.kind);
        assertEquals("u", preview.data.options.url);
        assertEquals(4L, preview.data.size);
        Preview.PreviewMetadata meta = gson.fromJson("{\"kind\":\"k\"}", Preview.PreviewMetadata.class);
        // PreviewMetadata is also parsed on its own, and bindJson then reads its flag from a
        // JSONObject; a null first argument is accepted here.
        meta.bindJson(null, new JSONObject("{\"\":true}"));
        // enabled comes from the JSONObject handed to bindJson, not from the Gson parse.
        assertTrue(meta.enabled);

        // A non-zero code with a message still parses; no model throws on an error code.
        assertEquals("no", gson.fromJson("{\"code\":5,\"message\":\"no\",\"data\":{}}", Profile.class).message);
        assertEquals(5L, gson.fromJson("{\"code\":5,\"data\":{}}", SectionList.class).code);
        assertEquals(6L, gson.fromJson("{\"code\":6,\"data\":{}}", Settings.class).code);
        assertEquals(7L, gson.fromJson("{\"code\":7,\"data\":{}}", Stats.class).code);
    }
}
