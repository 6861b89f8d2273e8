/*
 * News item that serves two roles: Jackson builds it from JSON through the setters, and
 * ActiveAndroid saves and reloads the @Column fields as rows of "Post". Only annotated fields
 * reach the table, so a Post read back from the database has ads and comments null until the
 * client sets them again. The setters are the only way to change the fields, and the same instance
 * can be filled from JSON, then given a type by the client, then saved.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * News item, stored in the "Post" table (the cached first page of the public feed). The JSON keys
 * equal the field names. ads and comments are set by the client and never stored.
 */
@Table(name = "Post")
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Post extends BaseModel implements Serializable {

    /**
     * The server's id of the post, kept as text; it is a column of its own and not the table's row
     * id.
     */
    @Column(name = "post_id")
    private String post_id;

    /**
     * "admin_news", "api_news" or "app", set by the client.
     */
    @Column(name = "type")
    private String type;

    @Column(name = "title")
    private String title;

    @Column(name = "content")
    private String content;

    @Column(name = "url")
    private String url;

    @Column(name = "picture")
    private String picture;

    @Column(name = "admin_photo")
    private String admin_photo;

    @Column(name = "api_name")
    private String api_name;

    @Column(name = "api_logo")
    private String api_logo;

    /**
     * Kept as a String, so parse it before counting or comparing, e.g. "12" must become 12.
     */
    @Column(name = "nb_comments")
    private String nb_comments;

    /**
     * Epoch seconds.
     */
    @Column(name = "date")
    private Long date;

    private Ads ads;

    /**
     * Not a column either, so it is lost when the post is reloaded from the table.
     */
    private List<Comment> comments;

    /**
     * Jackson and ActiveAndroid both build instances through this no-argument constructor before
     * filling the fields.
     */
    public Post() {
        super();
    }

    public String getAdmin_photo() {
        return admin_photo;
    }

    public Ads getAds() {
        return ads;
    }

    public String getApi_logo() {
        return api_logo;
    }

    public String getApi_name() {
        return api_name;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    /**
     * May be null; multiply by 1000 for Java millisecond times, e.g. 1500000000 becomes
     * 1500000000000.
     */
    public Long getDate() {
        return date;
    }

    public String getNb_comments() {
        return nb_comments;
    }

    public String getPicture() {
        return picture;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAdmin_photo(String admin_photo) {
        this.admin_photo = admin_photo;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    public void setApi_logo(String api_logo) {
        this.api_logo = api_logo;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setNb_comments(String nb_comments) {
        this.nb_comments = nb_comments;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
