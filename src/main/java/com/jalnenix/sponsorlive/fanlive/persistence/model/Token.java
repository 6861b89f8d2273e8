package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * A pack of tokens or diamonds on sale. code is the store product id; product_id is the server's id
 * of the pack. JSON keys equal the field names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Token implements Serializable {

    private String product_id;
    private String code;
    private String name;
    private String image;
    private String price;
    /**
     * A Boolean, so it stays null when the key is absent; rest_seconds is only sent with a promo.
     */
    private Boolean promo;
    private String promo_price;
    private Long rest_seconds;

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public Boolean getPromo() {
        return promo;
    }

    public String getPromo_price() {
        return promo_price;
    }

    public Long getRest_seconds() {
        return rest_seconds;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setPromo(Boolean promo) {
        this.promo = promo;
    }

    public void setPromo_price(String promo_price) {
        this.promo_price = promo_price;
    }

    public void setRest_seconds(Long rest_seconds) {
        this.rest_seconds = rest_seconds;
    }
}
