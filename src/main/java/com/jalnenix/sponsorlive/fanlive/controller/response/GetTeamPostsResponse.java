/*
 * Returns a list of Post objects together with a team's id, logo and name strings, on top of the
 * shared status fields.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTeamPostsResponse extends CommonResponse implements Serializable {

    /**
     * Each field is set on its own, so nothing here checks that the posts relate to the team named
     * by team_id, team_logo and team_name.
     */
    private List<Post> posts;
    private String team_id;
    private String team_logo;
    private String team_name;

    public GetTeamPostsResponse() {
    }

    public List<Post> getPosts() {
        return posts;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }
}
