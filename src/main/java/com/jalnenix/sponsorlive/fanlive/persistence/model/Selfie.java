/*
 * Selfie holds one photo entry read from JSON, with its User, likes, points, position and a
 * nullable auth_liked flag. Identity rests on selfie_id alone: equals and hashCode ignore every
 * other field. Collection lookups such as contains or indexOf therefore find an entry by id even
 * after its likes or points change.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Selfie implements Serializable {

    private User user;

    private int likes;

    private String selfie_id;

    /**
     * The JSON key created_at fills date as a Long. It is null when absent, so unboxing it into a
     * long throws NullPointerException.
     */
    @JsonProperty("created_at")
    @SerializedName("created_at")
    private Long date;

    private String photo;

    private String description;

    private int actual_points;

    private int position;

    /**
     * A Boolean wrapper: null when the key is absent, which is distinct from false.
     */
    private Boolean auth_liked;


    /**
     * Equality depends only on selfie_id. Null or non-Selfie arguments are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rather than getClass, so an instance of any Selfie subclass with the same id
        // is equal to a plain Selfie.
        if (!(o instanceof Selfie)) {
            return false;
        }
        String other = ((Selfie) o).getSelfie_id();
        // A null-safe comparison: two selfies whose ids are both null are equal, for example two
        // new instances before setSelfie_id is called.
        return selfie_id == null ? other == null : selfie_id.equals(other
        );
    }

    /**
     * Agrees with equals: equal ids give equal hashes, and a null id hashes to 0. Changing
     * selfie_id while the object is in a HashSet or used as a HashMap key leaves it in the wrong
     * bucket.
     */
    @Override
    public int hashCode() {
        return selfie_id != null ? selfie_id.hashCode() : 0;
    }

    public int getActual_points() {
        return actual_points;
    }

    public Boolean getAuth_liked() {
        return auth_liked;
    }

    public Long getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getLikes() {
        return likes;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPosition() {
        return position;
    }

    public String getSelfie_id() {
        return selfie_id;
    }

    public User getUser() {
        return user;
    }

    public void setActual_points(int actual_points) {
        this.actual_points = actual_points;
    }

    public void setAuth_liked(Boolean auth_liked) {
        this.auth_liked = auth_liked;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelfie_id(String selfie_id) {
        this.selfie_id = selfie_id;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
