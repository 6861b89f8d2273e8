/*
 * Plain Jackson bean for one tournament prize, filled through its setters with unknown keys
 * ignored; it has no table, so it is never stored locally.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * A tournament prize; position is the rank that wins it. JSON keys equal the field names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Gift implements Serializable {

    /**
     * An int, so it reads 0 when the JSON has no "position" key.
     */
    private int position;
    private String name;
    private String description;
    private String photo;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPosition() {
        return position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Shows only position and name; description and photo are left out of the text.
        return "Gift{" +
                "position=" + position +
                ", name='" + name + '\'' +
                '}';
    }
}
