/*
 * Fetches team lists and team and public posts, and adds comments, through blocking REST calls to
 * the BASE_REST server, using Gson for JSON. afterInjection builds the shared OkHttpClient,
 * Retrofit instance and TeamService proxy, and it must run after both cookie interceptors are set
 * and before any call method. Each call method runs synchronously and has three outcomes: the
 * decoded body with its thread flag false, a fresh empty response with the flag true when the call
 * was interrupted or timed out, or null for other I/O failures and bodiless replies.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import com.activeandroid.Model;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor;
import com.jalnenix.sponsorlive.fanlive.controller.model.Pagination;
import com.jalnenix.sponsorlive.fanlive.controller.request.AddCommentRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetNewsRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTeamPostRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTeamsPronosticRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AddCommentsResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetPostsListResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamPostsResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamsListResponse;
import com.jalnenix.sponsorlive.fanlive.controller.service.TeamService;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EBean(scope = EBean.Scope.Singleton)
public class TeamController {
    /**
     * The property is read when ServerAddresses is first loaded, so setting fanlive.server after
     * that has no effect on this URL.
     */
    public static final String BASE_URL= ServerAddresses.BASE_REST.getValue();

    private Retrofit retrofit;
    private TeamService teamService;
    private OkHttpClient okHttpClient;

    @Bean
    ReceivedCookiesInterceptor receivedCookiesInterceptor;

    @Bean
    AddCookiesInterceptor addCookiesInterceptor;

    @AfterInject
    public void afterInjection() {
        // Connect and read are each capped at one minute; exceeding either raises a
        // SocketTimeoutException, an InterruptedIOException subclass, which the call methods turn
        // into a response flagged with setThread(true).
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(addCookiesInterceptor)
                .addInterceptor(receivedCookiesInterceptor)
                .build();

        // Fields declared on the ActiveAndroid Model base class are skipped, so serializing or
        // parsing a Model subclass covers only the subclass's own fields.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaringClass().equals(Model.class);
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No whole class is excluded; the filter works per field only.
                return false;
            }
        }).create();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
        teamService=retrofit.create(TeamService.class);
    }

    public GetTeamsListResponse getTeams(){
        GetTeamsListResponse apiGetTeamsListResponse;
        try {
            // The Response is kept whole only to call body(), which is null for a non-success
            // status; that null then skips setThread and is returned as is.
            Response<GetTeamsListResponse> apiGetTeamsListResponseResponse =teamService.getTeams().execute();
            apiGetTeamsListResponse = apiGetTeamsListResponseResponse.body();
        } catch (IOException e) {
            // Interruption and timeouts map to a placeholder flagged true and return early,
            // skipping the reset to false below; callers can tell this apart from the null of
            // other failures such as a refused connection.
            if ( e instanceof InterruptedIOException) {
                apiGetTeamsListResponse=new GetTeamsListResponse();
                apiGetTeamsListResponse.setThread(true);
                return apiGetTeamsListResponse;
            } else {
                apiGetTeamsListResponse=null;
            }
        }
        // Only a decoded body reaches this point non-null, and it is marked false to set it apart
        // from the placeholder.
        if (apiGetTeamsListResponse!=null)
            apiGetTeamsListResponse.setThread(false);
        return apiGetTeamsListResponse;
    }

    public GetTeamsListResponse getTeamsPronostic(GetTeamsPronosticRequest request){
        GetTeamsListResponse apiGetTeamsListResponse;
        try {
            // Same outcomes as getTeams, but the request object is passed to the TeamService
            // overload that takes it.
            Response<GetTeamsListResponse> apiGetTeamsListResponseResponse =teamService.getTeams(request).execute();
            apiGetTeamsListResponse = apiGetTeamsListResponseResponse.body();
        } catch (IOException e) {
            if ( e instanceof InterruptedIOException) {
                apiGetTeamsListResponse=new GetTeamsListResponse();
                apiGetTeamsListResponse.setThread(true);
                return apiGetTeamsListResponse;
            } else {
                apiGetTeamsListResponse=null;
            }
        }
        if (apiGetTeamsListResponse!=null)
            apiGetTeamsListResponse.setThread(false);
        return apiGetTeamsListResponse;
    }

    public GetTeamPostsResponse getTeamPost(GetTeamPostRequest request){
        GetTeamPostsResponse getTeamPostsResponse;
        try {
            // Same three outcomes as getTeams: decoded body flagged false, interrupted placeholder
            // flagged true, or null.
            getTeamPostsResponse =teamService.getTeamPost(request).execute().body();
        } catch (IOException e) {
            if ( e instanceof InterruptedIOException) {
                getTeamPostsResponse=new GetTeamPostsResponse();
                getTeamPostsResponse.setThread(true);
                return getTeamPostsResponse;
            } else {
                getTeamPostsResponse=null;
            }
        }
        if (getTeamPostsResponse !=null)
            getTeamPostsResponse.setThread(false);
        return getTeamPostsResponse;
    }

    public GetPostsListResponse getPublicPost(Pagination pagination){
        GetPostsListResponse getPostsListResponse;
        try {
            getPostsListResponse =teamService.getPublicPost(pagination).execute().body();
        } catch (IOException e) {
            if ( e instanceof InterruptedIOException) {
                getPostsListResponse=new GetPostsListResponse();
                getPostsListResponse.setThread(true);
                return getPostsListResponse;
            } else {
                getPostsListResponse=null;
            }
        }
        if (getPostsListResponse !=null)
            getPostsListResponse.setThread(false);
        return getPostsListResponse;
    }

    /**
     * The Pagination and GetNewsRequest overloads differ only in which TeamService method they
     * call; both share the same flag handling.
     */
    public GetPostsListResponse getPublicPost(GetNewsRequest request){
        GetPostsListResponse getPostsListResponse;
        try {
            getPostsListResponse =teamService.getPublicPost(request).execute().body();
        } catch (IOException e) {
            if ( e instanceof InterruptedIOException) {
                getPostsListResponse=new GetPostsListResponse();
                getPostsListResponse.setThread(true);
                return getPostsListResponse;
            } else {
                getPostsListResponse=null;
            }
        }
        if (getPostsListResponse !=null)
            getPostsListResponse.setThread(false);
        return getPostsListResponse;
    }

    public AddCommentsResponse addComment(AddCommentRequest request){
        AddCommentsResponse addCommentsResponse;
        try {
            // A timed-out comment still yields a flagged placeholder, so the caller cannot tell
            // from it whether the server stored the comment.
            addCommentsResponse =teamService.addComment(request).execute().body();
        } catch (IOException e) {
            if ( e instanceof InterruptedIOException) {
                addCommentsResponse=new AddCommentsResponse();
                addCommentsResponse.setThread(true);
                return addCommentsResponse;
            } else {
                addCommentsResponse=null;
            }
        }
        if (addCommentsResponse !=null)
            addCommentsResponse.setThread(false);
        return addCommentsResponse;
    }

}
