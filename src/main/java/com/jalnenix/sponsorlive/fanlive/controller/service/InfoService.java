/*
 * Declares GET calls to one PHP script whose action query parameter selects what comes back:
 * standings, scorers, matches, a team list or a single team. Retrofit appends each @Query value to
 * the URL, URL-encoded, and leaves out any parameter whose value is null.
 */
package com.jalnenix.sponsorlive.fanlive.controller.service;

import com.jalnenix.sponsorlive.fanlive.controller.response.GetClassementResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetMatchResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetScorerResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.model.LeagueTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InfoService {

    @GET("api_orange.php")
    Call<GetClassementResponse> getClassement(
            @Query("action") String action,
            @Query("tag_compet") String tag_compet,
            @Query("tag_classement") String tag_classement
    );
    @GET("api_orange.php")
    Call<GetScorerResponse> getScorer(
            @Query("action") String action,
            @Query("tag_compet") String tag_compet,
            @Query("tag_classement") String tag_classement
    );

    /**
     * For example, getMatch("a", "b") requests api_orange.php?action=a&tag_compet=b, and a null
     * tag_compet would leave only action.
     */
    @GET("api_orange.php")
    Call<GetMatchResponse> getMatch(
            @Query("action") String action,
            @Query("tag_compet") String tag_compet
    );

    /**
     * The reply is a bare JSON array, read straight into a List of LeagueTeam with no wrapper
     * object.
     */
    @GET("api_orange.php")
    Call<List<LeagueTeam>> getTeams(
            @Query("action") String action,
            @Query("teams") String teams,
            @Query("tag_compet") String tag_compet
    );

    /**
     * Returns a single TeamInfo object rather than a list, chosen by the id_equipe and sport
     * parameters.
     */
    @GET("api_orange.php")
    Call<TeamInfo> getTeam(
            @Query("action") String action,
            @Query("id_equipe") String id_equipe,
            @Query("sport") String sport
    );
}
