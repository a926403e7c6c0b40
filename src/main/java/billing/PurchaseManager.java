/*
 * Singleton that requests item data over Pomelo, converts each reply into product, section or
 * notice objects, and passes them as JSON to AdCallbackRouter. Each request method sends a route
 * and payload along with a callback. The callback calls updateList, updateItems or sendItemStatus
 * once a non-empty body arrives. updateItems fills itemsById, and the per-item callbacks later
 * read it for type names. Replies are used only when their code is zero.
 */
package billing;

import android.text.TextUtils;
import android.util.Log;

import ads.bridge.AdCallbackRouter;

import app.billing.config.NoticeResponse.Notice;
import app.billing.config.ProductResponse.Product;
import app.billing.config.Sections.Section;
import app.model.Envelope;
import app.model.ProductConfig;
import app.model2.ArticleModels;
import app.model2.ArticleModels.Article;
import app.model2.ArticleModels.ArticleList;
import app.model2.Ranking;
import app.model2.Ranking.RankItem;
import app.model2.SectionList;
import app.pomelo.bridge.PomeloSender;
import app.util2.XorCodec;

import com.appsflyer.GsonProvider;

import app.events.EventListener;
import app.events.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PurchaseManager implements EventListener {
    public final String TAG = XorCodec.xorToString(new byte[] {}, "");
    /**
     * Articles from the last non-empty updateItems list, keyed by id. Each such list clears and
     * refills the map.
     */
    Map<Integer, Article> itemsById = new HashMap<>();
    private static PurchaseManager instance;

    /**
     * Handles one pushed item from CacheEventHandler. It parses the item as RankItem, converts it
     * with fillItem in the same way as each updateList entry, and sends the JSON to the
     * rewarded-video route. Parse errors are printed and swallowed.
     */
    public void handleSingleItem(String payload) {
        try {
            RankItem item = GsonProvider.gson().fromJson(payload, RankItem.class);
            Product data = new Product();
            fillItem(item, data);
            AdCallbackRouter.getInstance().loadRewardedVideo(GsonProvider.gson().toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is not used; a refresh only reissues the list request.
     */
    public void refresh(String payload) {
        requestList();
    }

    /**
     * The envelope carries the item id as sequence and the caller's extras as payload.
     * ItemUpdateCallback reports the reply under the same id.
     */
    public void requestWithParams(int itemId, Map<String, String> extras) {
        Envelope envelope = new Envelope();
        envelope.sequence = itemId;
        envelope.payload = extras;
        envelope.token = XorCodec.xorToString(new byte[] {}, "");
        PomeloSender.getInstance().sendEvent(XorCodec.xorToString(new byte[] {}, ""), envelope, new ItemUpdateCallback(this, itemId));
    }

    /**
     * Sends a ProductConfig whose productIds holds one fixed key. ProductListCallback routes the
     * reply to updateItems.
     */
    public void requestProducts(List<Integer> list) {
        ProductConfig request = new ProductConfig();
        List<String> keys = new LinkedList<>();
        keys.add(XorCodec.xorToString(new byte[] {}, ""));
        request.productIds = keys;
        PomeloSender.getInstance().sendEvent(XorCodec.xorToString(new byte[] {}, ""), request, new ProductListCallback(this));
    }

    public void requestList() {
        ProductConfig request = new ProductConfig();
        PomeloSender.getInstance().sendEvent(XorCodec.xorToString(new byte[] {}, ""), request, new PageListCallback(this));
    }

    /**
     * Copies a RankItem into a Product. Stock and type are set only when an article is attached,
     * and sku only for non-empty label text. Otherwise those fields keep their Product defaults.
     */
    private void fillItem(RankItem rankItem, Product response) {
        response.id = rankItem.id;
        if (rankItem.article != null) {
            response.stock = rankItem.article.id;
            response.type = typeName(rankItem.article);
        }
        response.weight = rankItem.weight;
        response.code = rankItem.caption;
        // Status 3 and status 4 each pick their own image value; any other status, including 0 or
        // a negative one, gets the third.
        int status = rankItem.status;
        if (status == 3) {
            response.image = XorCodec.xorToString(new byte[] {}, "");
        } else if (status == 4) {
            response.image = XorCodec.xorToString(new byte[] {}, "");
        } else {
            response.image = XorCodec.xorToString(new byte[] {}, "");
        }
        if (rankItem.label != null && !TextUtils.isEmpty(rankItem.label.text)) {
            response.sku = rankItem.label.text;
        }
    }

    /**
     * Like requestWithParams, but with a one-entry map built here. A null or empty identifier is
     * replaced by a fixed default, so the entry always has a value.
     */
    public void sendItemInfo(int itemId, String identifier) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(identifier)) {
            identifier = XorCodec.xorToString(new byte[] {}, "");
        }
        params.put(XorCodec.xorToString(new byte[] {}, ""), identifier);
        Envelope envelope = new Envelope();
        envelope.sequence = itemId;
        envelope.payload = params;
        envelope.token = XorCodec.xorToString(new byte[] {}, "");
        PomeloSender.getInstance().sendEvent(XorCodec.xorToString(new byte[] {}, ""), envelope, new ItemDetailCallback(this, itemId));
    }

    /**
     * Article types 1, 2 and 4 map to their own suffix. Any other type, or a null article such as
     * an id missing from itemsById, returns the default assigned first.
     */
    final String typeName(Article article) {
        String suffix = XorCodec.xorToString(new byte[] {}, "");
        if (article != null) {
            if (article.type == 1) {
                suffix = XorCodec.xorToString(new byte[] {}, "");
            } else if (article.type == 2) {
                suffix = XorCodec.xorToString(new byte[] {}, "");
            } else if (article.type == 4) {
                suffix = XorCodec.xorToString(new byte[] {}, "");
            }
        }
        return suffix;
    }

    public void handleError(String payload) {
    }

    /**
     * Lazy creation without locking, as in the other singletons here.
     */
    public static PurchaseManager getInstance() {
        if (PurchaseManager.instance == null) {
            PurchaseManager.instance = new PurchaseManager();
        }
        return PurchaseManager.instance;
    }

    /**
     * Reports a reply as a Notice, with status from the reply code, type from the caller and
     * priority set to the item id. A title is set only for a nonzero status, so a success notice
     * has none.
     */
    final void sendItemStatus(int id, String payload, String type) {
        SectionList buildResponse = GsonProvider.gson().fromJson(payload, SectionList.class);
        Notice notice = new Notice();
        // The int cast keeps the low 32 bits, so a code of 4294967297 becomes status 1.
        notice.status = (int) buildResponse.code;
        notice.type = type;
        notice.priority = id;
        if (notice.status != 0) {
            notice.title = buildResponse.message;
        }

        AdCallbackRouter.getInstance().showBanner(GsonProvider.gson().toJson(notice));
    }

    /**
     * A nonzero code is logged and ends the call, and null data ends it without a log. Each
     * article becomes a Section that takes its id, comments as links and category as timing. The
     * list is then sent to the native-ad route.
     */
    final void updateItems(String payload) {
        ArticleModels response = GsonProvider.gson().fromJson(payload, ArticleModels.class);
        if (response.code != 0L) {
            Log.e(TAG, response.message);
            return;
        }
        if (response.data == null) {
            return;
        }
        // Assumes data deserialized as ArticleList; any other type throws ClassCastException,
        // which nothing here catches.
        List<Article> itemList = ((ArticleList) response.data).articles;
        if ((itemList != null) && (itemList.size() > 0)) {
            List<Section> data = new ArrayList<>();
            // Clearing happens only after a non-empty list arrives, so an empty or null list keeps
            // the previous cache.
            itemsById.clear();
            for (int i = 0; i < itemList.size(); i++) {
                Section model = new Section();
                model.id = itemList.get(i).id;
                model.links = itemList.get(i).comments;
                model.timing = itemList.get(i).category;
                data.add(model);
                // With duplicate ids, the map keeps the last article, while the section list still
                // has one entry per article.
                itemsById.put(itemList.get(i).id, itemList.get(i));
            }

            AdCallbackRouter.getInstance().loadNativeAd(GsonProvider.gson().toJson(data));
        }
    }

    /**
     * Uses the same code and data checks as updateItems. A non-empty list becomes Products through
     * fillItem, and an empty list sends a fixed string instead. Either way, the interstitial route
     * is called for every successful reply that has data.
     */
    final void updateList(String payload) {
        Ranking response = GsonProvider.gson().fromJson(payload, Ranking.class);
        if (response.code != 0L) {
            Log.e(TAG, response.message);
            return;
        }
        if (response.data == null) {
            return;
        }
        // Assumes data deserialized as a list of RankItem.
        List<RankItem> list = (List<RankItem>) response.data;
        if (list.size() > 0) {
            List<Product> goodsList = new LinkedList<>();
            for (int i = 0; i < list.size(); i++) {
                RankItem rankItem = list.get(i);
                Product data = new Product();
                fillItem(rankItem, data);
                goodsList.add(data);
            }
            AdCallbackRouter.getInstance().loadInterstitial(GsonProvider.gson().toJson(goodsList));
        } else {
            AdCallbackRouter.getInstance().loadInterstitial(XorCodec.xorToString(new byte[] {}, ""));
        }
    }

    @Override
    public void onEvent(EventType type, Object data) {
    }

    private PurchaseManager() {
    }

    public void init() {
    }
}
