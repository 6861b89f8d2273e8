/*
 * Four purchase strings, set once through the constructor and exposed only through getters.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * A store purchase of a token pack: keys "product_id" (the pack), "package_name", "purchase_product_id", "purchase_token".
 */
public class SavePaidTokenRequest {

    /**
     * Distinct from purchase_product_id below; the two hold different values and must not be
     * swapped.
     */
    private String product_id;
    private String package_name;
    private String purchase_product_id;
    private String purchase_token;

    public SavePaidTokenRequest() {
    }

    /**
     * All four parameters are Strings, so product_id and purchase_product_id in swapped positions
     * still compile.
     */
    public SavePaidTokenRequest(String product_id, String package_name, String purchase_product_id, String purchase_token) {
        this.product_id = product_id;
        this.package_name = package_name;
        this.purchase_product_id = purchase_product_id;
        this.purchase_token = purchase_token;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPurchase_product_id() {
        return purchase_product_id;
    }

    public String getPurchase_token() {
        return purchase_token;
    }
}
