/*
 * Carries a list of comments with two integers, a position and a comment count, as one mutable
 * message; the constructor sets all three and each has a setter, so a receiver can change it after
 * posting.
 */
package com.jalnenix.sponsorlive.fanlive.otto.events;

import com.jalnenix.sponsorlive.fanlive.persistence.model.Comment;

import java.util.List;

public class AddCommentEvent {
    /**
     * The list reference is stored as passed, so later changes the sender makes to that list show
     * through to receivers.
     */
    private List<Comment> comments;

    private int position;

    private int nbrComments;

    public AddCommentEvent(List<Comment> comments, int position,int nbrComments){
        this.comments=comments;
        this.position=position;
        this.nbrComments=nbrComments;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public int getNbrComments() {
        return nbrComments;
    }

    public int getPosition() {
        return position;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setNbrComments(int nbrComments) {
        this.nbrComments = nbrComments;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
