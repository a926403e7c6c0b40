/*
 * Declares a response whose payload is one Asset, read into plain public fields through the
 * FieldAlias annotation. Asset combines its own scalar fields with nested objects: an AssetMeta, a
 * DownloadInfo, a Catalog.Payload and a CouponApi.CouponUpdate, so it reaches into the other
 * models of this package. None of the classes here has methods; they only hold data for the code
 * that fills and reads them.
 */
package app.billing.config;

import json.FieldAlias;
import java.util.Map;

import api.ApiResponse;

public class AssetApi extends ApiResponse<AssetApi.Asset> {

    /**
     * Describes how an asset's file is fetched and stored; it is static, so it can be created
     * without an AssetApi instance.
     */
    public static class DownloadInfo {
        @FieldAlias("")
        public boolean resumable;
        @FieldAlias("")
        public boolean cached;
        @FieldAlias("")
        public String localPath;
        @FieldAlias("")
        public String remotePath;
        @FieldAlias("")
        public boolean force;
        @FieldAlias("")
        public String md5;
        @FieldAlias("")
        public String signature;
        @FieldAlias("")
        public String url;
    }

    public static class AssetMeta {
        @FieldAlias("")
        public String kind;
        @FieldAlias("")
        public int width;
        @FieldAlias("")
        public int height;
        @FieldAlias("")
        public String path;
    }

    public static class Asset {
        @FieldAlias("")
        public String label;
        @FieldAlias("")
        public Catalog.Payload payload;
        @FieldAlias("")
        public int flags;
        @FieldAlias("")
        public String source;
        @FieldAlias("")
        public int retryCount;
        @FieldAlias("")
        public int maxRetries;
        @FieldAlias("")
        public int progress;
        @FieldAlias("")
        public int total;
        @FieldAlias("")
        public int state;
        @FieldAlias("")
        public boolean enabled;
        @FieldAlias("")
        public int order;
        @FieldAlias("")
        public String groupName;
        @FieldAlias("")
        public String ownerName;
        @FieldAlias("")
        public String locale;
        @FieldAlias("")
        public String region;
        @FieldAlias("")
        public AssetMeta meta;
        @FieldAlias("")
        public Object extraA;
        @FieldAlias("")
        public Object extraB;
        @FieldAlias("")
        public Object extraC;
        @FieldAlias("")
        public String title;
        @FieldAlias("")
        public DownloadInfo download;
        @FieldAlias("")
        public String subtitle;
        @FieldAlias("")
        public String caption;
        @FieldAlias("")
        public float weight;
        @FieldAlias("")
        public String tag;
        @FieldAlias("")
        public Map<String, Object> extras;
        /**
         * CouponUpdate is a non-static inner class of CouponApi, so any instance placed here is
         * tied to an enclosing CouponApi object; both coupon fields start null when nothing
         * assigns them.
         */
        @FieldAlias("")
        public CouponApi.CouponUpdate couponUpdate = null;
        @FieldAlias("")
        public String couponCode = null;
    }
}
