/*
 * Declares the game endpoints as a Retrofit interface: quiz questions and saves, predictions,
 * selfies, lotteries, tournaments and rankings. Most calls are POSTs that send either a JSON body
 * or none. The two question fetches are GETs that put the theme id in the path, and saveSelfie is
 * multipart. Several endpoints share a response type, so a change to that type affects every call
 * that returns it.
 */
package com.jalnenix.sponsorlive.fanlive.controller.service;

import com.jalnenix.sponsorlive.fanlive.controller.request.GetFixtureRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetFullRankTeamRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetFullRankUserRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetLoterieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetPronosticRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetRankTeamRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetRankUserRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetSelfieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTournamentInfoRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.LikeSelfieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveDuelQuizRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveLiveQuizRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveLoterieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SavePronosticRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveSoloQuizRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetAdPronosticResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetAdSelfieResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetFixtureResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetLoterieResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetPronosticResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsDuelResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsLiveResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetRankTeamResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetRankUserResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetSelfieResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetSelfieUserResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetThemeResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTournamentInfoResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTournamentsResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.SavePronosticResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizDuelResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizSoloResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface GamingService {

    /**
     * Takes no argument, so Retrofit posts an empty body, as it does for each no-argument POST
     * here.
     */
    @POST("get-tf-questions")
    Call<GetQuestionsLiveResponse> getQuestionYesNo(
    );
    @POST("get-quiz-shirt-question")
    Call<GetQuestionsSoloResponse> getQuestionsLogo(
    );
    @POST("get-ad-selfie")
    Call<GetAdSelfieResponse> getAdSelfie(
    );
    @POST("get-ad-pronostic")
    Call<GetAdPronosticResponse> getAdPronostic(
    );

    /**
     * theme_id replaces {theme_id} and is URL-encoded by default. For example, "a b" gives
     * get-quiz-questions/a%20b, and a slash becomes %2F instead of a new path segment.
     */
    @GET("get-quiz-questions/{theme_id}")
    Call<GetQuestionsSoloResponse> getQuestionsSolo(
            @Path("theme_id") String theme_id
        );
    /**
     * Uses the same path-parameter handling as getQuestionsSolo but returns duel questions.
     */
    @GET("get-duo-quiz-game/{theme_id}")
    Call<GetQuestionsDuelResponse> getQuestionsDuel(
            @Path("theme_id") String theme_id
    );

    @POST("get-quiz-themes")
    Call<GetThemeResponse> getThemes(
    );

    @POST("get-fixtures")
    Call<GetFixtureResponse> getFixtures(
            @Body GetFixtureRequest request
    );
    /**
     * Replies with SavePronosticResponse, a subclass of AccountResponse, so the result is parsed
     * as account data.
     */
    @POST("save-pronostic-game")
    Call<SavePronosticResponse> savePronostic(
            @Body SavePronosticRequest request
    );
    @POST("get-fixture-matchs")
    Call<GetPronosticResponse> getPronostic(
            @Body GetPronosticRequest request
    );

    /**
     * The reply's notif field is filled only when the JSON supplies it, and otherwise it reads 0.
     */
    @POST("save-duo-quiz-game")
    Call<SaveQuizDuelResponse> saveDuelQuiz(
            @Body SaveDuelQuizRequest request
    );
    /**
     * saveSoloQuiz and saveLogoQuiz take the same request type and return the same response type,
     * differing only in path, so calling the wrong one still compiles and saves to the other game.
     */
    @POST("save-quiz-game")
    Call<SaveQuizSoloResponse> saveSoloQuiz(
            @Body SaveSoloQuizRequest request
    );
    @POST("save-quiz-shirt-game")
    Call<SaveQuizSoloResponse> saveLogoQuiz(
            @Body SaveSoloQuizRequest request
    );

    /**
     * Sends a SaveLiveQuizRequest yet still parses the reply as SaveQuizSoloResponse.
     */
    @POST("save-tf-game")
    Call<SaveQuizSoloResponse> saveYesQuiz(
            @Body SaveLiveQuizRequest request
    );


    @POST("get-user-selfie")
    Call<GetSelfieUserResponse> getSelfieUser(
    );
    /**
     * The path contains a slash but stays relative, so it resolves under the base URL's path.
     */
    @POST("get-selfies/bylikes")
    Call<GetSelfieResponse> getSelfies(
            @Body GetSelfieRequest request
    );

    /**
     * This call, which sends a body, and get-user-lottery-tickets, which sends none, both parse
     * into GetLoterieResponse.
     */
    @POST("get-lotteries-in-progress")
    Call<GetLoterieResponse> getLoterie(
            @Body GetLoterieRequest request
    );

    @POST("save-lottery-ticket")
    Call<CommonResponse> saveLoterie(
            @Body SaveLoterieRequest request
    );

    @POST("get-user-lottery-tickets")
    Call<GetLoterieResponse> getLoterieTicket(
    );
    @Multipart
    @POST("save-selfie")
    Call<CommonResponse> saveSelfie(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file
    );
    @POST("save-selfie-like")
    Call<CommonResponse> likeSelfie(
            @Body LikeSelfieRequest request
    );
    @POST("get-tournaments")
    Call<GetTournamentsResponse> getTournaments(
    );
    /**
     * Declared twice on this path, with and without a GetTournamentInfoRequest body, so the server
     * can tell the two apart only by the body.
     */
    @POST("get-tournament-info")
    Call<GetTournamentInfoResponse> getTournamentInfo(
            @Body GetTournamentInfoRequest request
    );
    @POST("get-tournament-info")
    Call<GetTournamentInfoResponse> getTournamentInfo(
    );
    /**
     * The tournament rank and full-rank calls for users share GetRankUserResponse, and the team
     * variants below share GetRankTeamResponse.
     */
    @POST("get-tournament-rank")
    Call<GetRankUserResponse> getRankUser(
            @Body GetRankUserRequest request
    );

    @POST("get-tournament-rank-by-team")
    Call<GetRankTeamResponse> getRankTeam(
            @Body GetRankTeamRequest request
    );

    @POST("get-full-rank")
    Call<GetRankUserResponse> getFullRankUser(
            @Body GetFullRankUserRequest request
    );
    @POST("get-full-rank-teams")
    Call<GetRankTeamResponse> getFullRankTeam(
            @Body GetFullRankTeamRequest request
    );
}
