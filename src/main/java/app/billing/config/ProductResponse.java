/*
 * Response whose payload is a list of products under one category, with an integer status. Product
 * is also the base class of DetailResponse.DetailItem, so any field added to it appears in detail
 * responses too.
 */
package app.billing.config;

import json.FieldAlias;
import java.util.List;

import api.ApiResponse;

public class ProductResponse extends ApiResponse<ProductResponse.ProductList> {

    public static class Product {
        @FieldAlias("")
        public String code;
        @FieldAlias("")
        public String currency;
        @FieldAlias("")
        public int id;
        @FieldAlias("")
        public String type;
        @FieldAlias("")
        public float rating;
        @FieldAlias("")
        public String description;
        @FieldAlias("")
        public float weight;
        @FieldAlias("")
        public String image;
        @FieldAlias("")
        public int stock;
        @FieldAlias("")
        public String sku;
    }

    /**
     * No default list is assigned, so products stays null unless something fills it.
     */
    public static class ProductList {
        @FieldAlias("")
        public String category;
        @FieldAlias("")
        public List<Product> products;
        @FieldAlias("")
        public int status;
    }
}
