package app.billing.config;

import java.util.Map;

import api.ApiResponse;

public class AssetApi extends ApiResponse<AssetApi.Asset> {

    public static class DownloadInfo {
        @Json.FieldAlias("")
        public boolean resumable;
        @Json.FieldAlias("")
        public boolean cached;
        @Json.FieldAlias("")
        public String localPath;
        @Json.FieldAlias("")
        public String remotePath;
        @Json.FieldAlias("")
        public boolean force;
        @Json.FieldAlias("")
        public String md5;
        @Json.FieldAlias("")
        public String signature;
        @Json.FieldAlias("")
        public String url;
    }

    public static class AssetMeta {
        @Json.FieldAlias("")
        public String kind;
        @Json.FieldAlias("")
        public int width;
        @Json.FieldAlias("")
        public int height;
        @Json.FieldAlias("")
        public String path;
    }

    public static class Asset {
        @Json.FieldAlias("")
        public String label;
        @Json.FieldAlias("")
        public Catalog.Payload payload;
        @Json.FieldAlias("")
        public int flags;
        @Json.FieldAlias("")
        public String source;
        @Json.FieldAlias("")
        public int retryCount;
        @Json.FieldAlias("")
        public int maxRetries;
        @Json.FieldAlias("")
        public int progress;
        @Json.FieldAlias("")
        public int total;
        @Json.FieldAlias("")
        public int state;
        @Json.FieldAlias("")
        public boolean enabled;
        @Json.FieldAlias("")
        public int order;
        @Json.FieldAlias("")
        public String groupName;
        @Json.FieldAlias("")
        public String ownerName;
        @Json.FieldAlias("")
        public String locale;
        @Json.FieldAlias("")
        public String region;
        @Json.FieldAlias("")
        public AssetMeta meta;
        @Json.FieldAlias("")
        public Object extraA;
        @Json.FieldAlias("")
        public Object extraB;
        @Json.FieldAlias("")
        public Object extraC;
        @Json.FieldAlias("")
        public String title;
        @Json.FieldAlias("")
        public DownloadInfo download;
        @Json.FieldAlias("")
        public String subtitle;
        @Json.FieldAlias("")
        public String caption;
        @Json.FieldAlias("")
        public float weight;
        @Json.FieldAlias("")
        public String tag;
        @Json.FieldAlias("")
        public Map<String, Object> extras;
        @Json.FieldAlias("")
        public CouponApi.CouponUpdate couponUpdate = null;
        @Json.FieldAlias("")
        public String couponCode = null;
    }
}
