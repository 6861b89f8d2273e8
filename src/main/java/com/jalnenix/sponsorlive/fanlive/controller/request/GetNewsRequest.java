package com.jalnenix.sponsorlive.fanlive.controller.request;

import com.jalnenix.sponsorlive.fanlive.controller.model.Pagination;

/**
 * Public news for a signed-in user: keys "user_id" and "pagination" ({"page", "n_posts"}).
 */
public class GetNewsRequest {

    private String user_id;
    private Pagination pagination;

    public GetNewsRequest() {
    }

    public GetNewsRequest(String user_id, Pagination pagination) {
        this.user_id = user_id;
        this.pagination = pagination;
    }

    public String getUser_id() {
        return user_id;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
