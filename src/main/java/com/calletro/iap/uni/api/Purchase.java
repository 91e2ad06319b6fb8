package com.calletro.iap.uni.api;

/**
 * A purchase of one SKU as a store reported it: the store's receipt id (Amazon) or purchase token
 * (Google Play), the store's receipt JSON, and the store user who made it, when known.
 */
public class Purchase {

    /**
     * All fields are final and set only in the constructor. Any of them may be null, as
     * ReceiptJson.fromJSON shows.
     */
    private final String sku;
    private final String token;
    private final String json;
    private final String userId;

    public Purchase(String sku, String token, String json, String userId) {
        this.sku = sku;
        this.token = token;
        this.json = json;
        this.userId = userId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getJson() {
        return json;
    }

    public String getUserId() {
        return userId;
    }
}
