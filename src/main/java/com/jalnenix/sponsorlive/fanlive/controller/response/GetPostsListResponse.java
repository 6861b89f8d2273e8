/*
 * Returns two Post lists and one Ads list side by side, on top of the shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Ads;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPostsListResponse extends CommonResponse implements Serializable {

    /**
     * admin_news and api_news hold the same Post type, and only the list a post is placed in tells
     * them apart, so callers must fill the right one.
     */
    private List<Post> admin_news;
    private List<Post> api_news;
    /**
     * Set independently of the post lists; nothing here mixes ads in among posts.
     */
    private List<Ads> ads;

    public GetPostsListResponse() {
    }

    public List<Post> getAdmin_news() {
        return admin_news;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public List<Post> getApi_news() {
        return api_news;
    }

    public void setAdmin_news(List<Post> admin_news) {
        this.admin_news = admin_news;
    }

    public void setAds(List<Ads> ads) {
        this.ads = ads;
    }

    public void setApi_news(List<Post> api_news) {
        this.api_news = api_news;
    }
}
