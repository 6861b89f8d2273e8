package com.jalnenix.sponsorlive.fanlive.controller.model;

/**
 * One page of a list: keys "page" (1-based) and "n_posts" (items per page). Sent alone as the
 * body of get-news-public for guests, nested under "pagination" in the other requests.
 */
public class Pagination {

    private int page;
    private int n_posts;

    public Pagination() {
    }

    public int getPage() {
        return page;
    }

    public int getN_posts() {
        return n_posts;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setN_posts(int n_posts) {
        this.n_posts = n_posts;
    }
}
