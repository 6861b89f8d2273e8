/*
 * Returns a list of Comment objects and an int total alongside the shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Comment;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddCommentsResponse extends CommonResponse implements Serializable {

    /**
     * Set separately from the list, so it need not equal comments.size(). An unset total reads as
     * 0.
     */
    private int total_comments;
    private List<Comment> comments;

    public AddCommentsResponse() {
    }

    public List<Comment> getComments() {
        return comments;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setTotal_comments(int total_comments) {
        this.total_comments = total_comments;
    }
}
