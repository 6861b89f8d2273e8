/*
 * Holds one ad as eight String properties filled from JSON by Jackson, which matches a key such as
 * ad_title to the getAd_title and setAd_title pair; unknown keys are skipped instead of failing
 * the parse. Nothing is converted or checked, so any absent key leaves its field null. Being
 * Serializable, an instance can be passed whole between components.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * Ad model
 * Transform JSON ad result to object
 */
@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ads implements Serializable {

    private String ad_description;
    private String ad_title;
    /**
     * Stored exactly as received; nothing here checks that it is a well-formed URL.
     */
    private String ad_url;
    private String sponsor_id;
    private String sponsor_name;
    private String sponsor_photo;
    /**
     * Like sponsor_id this is a String, so compare ids with equals, not numerically.
     */
    private String ad_id;
    private String ad_image;

    public String getAd_description() {
        return ad_description;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_image() {
        return ad_image;
    }

    public String getAd_title() {
        return ad_title;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getSponsor_id() {
        return sponsor_id;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public String getSponsor_photo() {
        return sponsor_photo;
    }

    public void setAd_description(String ad_description) {
        this.ad_description = ad_description;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_image(String ad_image) {
        this.ad_image = ad_image;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setSponsor_id(String sponsor_id) {
        this.sponsor_id = sponsor_id;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public void setSponsor_photo(String sponsor_photo) {
        this.sponsor_photo = sponsor_photo;
    }
}
