/*
 * Pairs a Pagination with a sort flag, both fixed at construction.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

import com.jalnenix.sponsorlive.fanlive.controller.model.Pagination;

/**
 * A page of selfies: keys "pagination" ({"page", "n_posts"}) and "by_likes".
 */
public class GetSelfieRequest {

    private Pagination pagination;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean by_likes;

    public GetSelfieRequest() {
    }

    public GetSelfieRequest(Pagination pagination, Boolean by_likes) {
        // Stores the caller's Pagination object itself, so later setPage calls on that object
        // change this body too.
        this.pagination = pagination;
        this.by_likes = by_likes;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public Boolean getBy_likes() {
        return by_likes;
    }
}
