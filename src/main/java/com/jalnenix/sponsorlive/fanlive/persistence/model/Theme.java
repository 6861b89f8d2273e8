/*
 * Describes a theme with an id, a photo reference, a title and an integer active flag, filled by
 * Jackson from JSON with unknown keys skipped.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Theme implements Serializable {

    private String theme_id;
    private String photo;
    private String title;
    /**
     * This is a primitive int, so a JSON object without this key leaves it at 0 rather than null.
     */
    private int active;

    public int getActive() {
        return active;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists all four fields for logging; a string field that is unset prints as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "Theme{" +
                "theme_id='" + theme_id + '\'' +
                ", photo='" + photo + '\'' +
                ", title='" + title + '\'' +
                ", active=" + active +
                '}';
    }
}
