package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * A badge and the user's progress towards it (user_value out of max_value). JSON keys equal the
 * field names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Badge implements Serializable {

    private String title;
    private String object;
    private String bonus;
    private String image;
    private int user_value;
    /**
     * Divisor of the progress bar; the server sends a non-zero value.
     */
    private int max_value;

    public String getBonus() {
        return bonus;
    }

    public String getImage() {
        return image;
    }

    public int getMax_value() {
        return max_value;
    }

    public String getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_value() {
        return user_value;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMax_value(int max_value) {
        this.max_value = max_value;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_value(int user_value) {
        this.user_value = user_value;
    }
}
