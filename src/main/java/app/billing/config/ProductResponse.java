package app.billing.config;

import java.util.List;

import api.ApiResponse;

public class ProductResponse extends ApiResponse<ProductResponse.ProductList> {

    public static class Product {
        @Json.FieldAlias("")
        public String code;
        @Json.FieldAlias("")
        public String currency;
        @Json.FieldAlias("")
        public int id;
        @Json.FieldAlias("")
        public String type;
        @Json.FieldAlias("")
        public float rating;
        @Json.FieldAlias("")
        public String description;
        @Json.FieldAlias("")
        public float weight;
        @Json.FieldAlias("")
        public String image;
        @Json.FieldAlias("")
        public int stock;
        @Json.FieldAlias("")
        public String sku;
    }

    public static class ProductList {
        @Json.FieldAlias("")
        public String category;
        @Json.FieldAlias("")
        public List<Product> products;
        @Json.FieldAlias("")
        public int status;
    }
}
