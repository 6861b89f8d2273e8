/*
 * Declares team and news endpoints as Retrofit POST calls: teams grouped by country, public and
 * team news, and adding a comment. Two paths are declared twice with different arguments, so the
 * server tells those calls apart only by the body.
 */
package com.jalnenix.sponsorlive.fanlive.controller.service;

import com.jalnenix.sponsorlive.fanlive.controller.model.Pagination;
import com.jalnenix.sponsorlive.fanlive.controller.request.AddCommentRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetNewsRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTeamPostRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTeamsPronosticRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AddCommentsResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetPostsListResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamPostsResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamsListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TeamService {

    @POST("get-teams-by-countries")
    Call<GetTeamsListResponse> getTeams(
            @Body GetTeamsPronosticRequest request
    );
    /**
     * Posts to get-teams-by-countries with an empty body, unlike the overload above, which sends a
     * GetTeamsPronosticRequest.
     */
    @POST("get-teams-by-countries")
    Call<GetTeamsListResponse> getTeams(
    );

    /**
     * Sends a Pagination object as the whole JSON body. The overload below posts a GetNewsRequest
     * to the same path, and the static type of the argument decides which method is called.
     */
    @POST("get-news-public")
    Call<GetPostsListResponse> getPublicPost(
            @Body Pagination pagination
    );
    @POST("get-news-public")
    Call<GetPostsListResponse> getPublicPost(
            @Body GetNewsRequest request
    );
    @POST("get-team-news")
    Call<GetTeamPostsResponse> getTeamPost(
            @Body GetTeamPostRequest request
    );
    @POST("add-comment")
    Call<AddCommentsResponse> addComment(
            @Body AddCommentRequest request
    );

}
