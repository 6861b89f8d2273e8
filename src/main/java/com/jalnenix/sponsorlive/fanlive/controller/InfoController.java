/*
 * Fetches competition standings, matches, scorers and team data through blocking REST calls to the
 * INFO_BASE_REST server, decoding JSON with Jackson. afterInjection must run once both cookie
 * interceptors are set, because it builds the shared OkHttpClient, Retrofit instance and
 * InfoService proxy that every fetch method then uses. Each fetch method runs its call
 * synchronously and returns the decoded body, or null when the call throws an IOException or the
 * reply carries no body.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetClassementResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetMatchResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetScorerResponse;
import com.jalnenix.sponsorlive.fanlive.controller.service.InfoService;
import com.jalnenix.sponsorlive.fanlive.persistence.model.LeagueTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@EBean(scope = EBean.Scope.Singleton)
public class InfoController {
    /**
     * Retrofit requires a base URL ending in a slash, which INFO_BASE_REST supplies by appending
     * "/" to INFO_BASE_URL.
     */
    public static final String BASE_URL= ServerAddresses.INFO_BASE_REST.getValue();

    private Retrofit retrofit;
    private InfoService infoService;
    private OkHttpClient okHttpClient;

    @Bean
    ReceivedCookiesInterceptor receivedCookiesInterceptor;

    @Bean
    AddCookiesInterceptor addCookiesInterceptor;

    @AfterInject
    public void afterInjection() {
        // Interceptors run in the order added, so the cookie-adding one sees each outgoing request
        // before the cookie-receiving one; the one-minute connect and read limits bound how long
        // each blocking call can hang.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(addCookiesInterceptor)
                .addInterceptor(receivedCookiesInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient)
                .build();
        // Until this line runs infoService is null, so calling any fetch method before
        // afterInjection throws a NullPointerException.
        infoService=retrofit.create(InfoService.class);
    }

    public GetClassementResponse getClassement(String action,String tagCompet,String tagClassement){
        GetClassementResponse getClassementResponse;
        try {
            // execute() blocks the calling thread until the reply arrives; body() is null for a
            // non-success HTTP status, so null reaches the caller in that case too.
            getClassementResponse =infoService.getClassement(action,tagCompet,tagClassement).execute().body();
        } catch (IOException e) {
            // Network and decoding failures are only printed, so callers see the same null as for
            // an error status.
            getClassementResponse = null;
            e.printStackTrace();
        }
        return getClassementResponse;
    }

    public GetMatchResponse getMatch(String action,String tagCompet){
        GetMatchResponse getMatchResponse;
        try {
            getMatchResponse =infoService.getMatch(action,tagCompet).execute().body();
        } catch (IOException e) {
            getMatchResponse = null;
            e.printStackTrace();
        }
        return getMatchResponse;
    }

    public GetScorerResponse getScorer(String action,String tagCompet,String tagClassement){
        GetScorerResponse getScorerResponse;
        try {
            getScorerResponse = infoService.getScorer(action,tagCompet,tagClassement).execute().body();
        } catch (IOException e) {
            getScorerResponse = null;
            e.printStackTrace();
        }
        return getScorerResponse;
    }

    public TeamInfo getTeam(String action,String teamId,String sport){
        TeamInfo teamInfo;
        try {
            teamInfo = infoService.getTeam(action,teamId,sport).execute().body();
        } catch (IOException e) {
            teamInfo = null;
            e.printStackTrace();
        }
        return teamInfo;
    }

    public List<LeagueTeam> getTeams(String action, String teams, String tagCompet){
        List<LeagueTeam> leagueTeams;
        try {
            leagueTeams = infoService.getTeams(action,teams,tagCompet).execute().body();
        } catch (IOException e) {
            leagueTeams = null;
            e.printStackTrace();
        }
        return leagueTeams;
    }
}
