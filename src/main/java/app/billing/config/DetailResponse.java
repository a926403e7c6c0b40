/*
 * Response whose payload is one product, reusing every field of ProductResponse.Product unchanged.
 */
package app.billing.config;

import api.ApiResponse;

public class DetailResponse extends ApiResponse<DetailResponse.DetailItem> {
    public static class DetailItem extends ProductResponse.Product {

    }
}
