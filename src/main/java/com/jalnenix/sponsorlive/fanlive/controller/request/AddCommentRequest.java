package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Comment on a news item: keys "post_id" and "comment" (the text).
 */
public class AddCommentRequest {

    private String post_id;
    private String comment;

    public AddCommentRequest() {
    }

    public AddCommentRequest(String post_id, String comment) {
        this.post_id = post_id;
        this.comment = comment;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getComment() {
        return comment;
    }
}
