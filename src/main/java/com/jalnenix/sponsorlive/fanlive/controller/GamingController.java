/*
 * Wraps the gaming service's endpoints in blocking calls that return parsed response objects.
 * afterInjection must run first: it builds one OkHttp client with 60-second connect and read
 * timeouts and both cookie interceptors, a Gson converter that ignores fields declared by
 * ActiveAndroid's Model, and the GamingService proxy every method uses. Each method runs its call
 * synchronously on the caller's thread and reports the outcome through its result. A parsed body
 * comes back with thread false, an InterruptedIOException such as a timeout gives a new empty
 * object with thread true, and any other IOException, error status or missing body gives null.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import com.activeandroid.Model;
import com.activeandroid.util.Log;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor;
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
import com.jalnenix.sponsorlive.fanlive.controller.service.GamingService;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EBean(scope = EBean.Scope.Singleton)
public class GamingController {


    /**
     * Used unchanged as the Retrofit base URL, so the configured value must end in "/" or building
     * Retrofit throws.
     */
    public static final String BASE_URL = ServerAddresses.BASE_REST.getValue();
    private GamingService gamingService;
    private Retrofit retrofit;

    private OkHttpClient okHttpClient;

    @Bean
    ReceivedCookiesInterceptor receivedCookiesInterceptor;

    @Bean
    AddCookiesInterceptor addCookiesInterceptor;

    @AfterInject
    public void afterInjection() {
        // OkHttp runs application interceptors in the order added: addCookiesInterceptor sees each
        // outgoing request first and its response last, around receivedCookiesInterceptor. A
        // server silent for over 60 seconds on connect or read ends the call with a
        // SocketTimeoutException.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(addCookiesInterceptor)
                .addInterceptor(receivedCookiesInterceptor)
                .build();

        // Skip the fields declared by ActiveAndroid's Model base class
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    // Returning false keeps every class; exclusion is decided field by field
                    // below.
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    public boolean shouldSkipField(FieldAttributes f) {
                        // Compares the declaring class, so only fields Model itself declares are
                        // skipped; fields declared in subclasses of Model are still written and
                        // read.
                        return f.getDeclaringClass().equals(Model.class);
                    }
                })
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        // The proxy is the only state the request methods read, and it stays null until this line
        // runs.
        gamingService = retrofit.create(GamingService.class);
    }

    /**
     * Pattern shared by every method below. execute() blocks until a response arrives or a timeout
     * fires. SocketTimeoutException is an InterruptedIOException, so a timeout returns a new empty
     * marker with thread true at once. Other IOExceptions leave object null without logging. An
     * error status also leaves body() null, so thread false is set only on a parsed body.
     */
    public GetAdPronosticResponse getAdPronostic() {
        Response<GetAdPronosticResponse> response;
        GetAdPronosticResponse object = null;
        try {
            response = gamingService.getAdPronostic().execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetAdPronosticResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Takes no arguments; a null result gives the caller no way to tell an error status from a
     * connection failure.
     */
    public GetAdSelfieResponse getAdSelfie() {
        Response<GetAdSelfieResponse> response;
        GetAdSelfieResponse object = null;
        try {
            response = gamingService.getAdSelfie().execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetAdSelfieResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * The request object is serialized by the Gson converter above, so any Model-declared fields
     * it inherits are left out of what is sent.
     */
    public GetFixtureResponse getFixtures(GetFixtureRequest request) {
        Response<GetFixtureResponse> response;
        GetFixtureResponse object = null;
        try {
            response = gamingService.getFixtures(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetFixtureResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Returns the same GetRankTeamResponse type as getRankTeam; only the request type and service
     * method differ, so the result type does not show which call produced it.
     */
    public GetRankTeamResponse getFullRankTeam(GetFullRankTeamRequest request) {
        Response<GetRankTeamResponse> response;
        GetRankTeamResponse object = null;
        try {
            response = gamingService.getFullRankTeam(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetRankTeamResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Shares GetRankUserResponse with getRankUser, differing only in request type and service
     * method.
     */
    public GetRankUserResponse getFullRankUser(GetFullRankUserRequest request) {
        Response<GetRankUserResponse> response;
        GetRankUserResponse object = null;
        try {
            response = gamingService.getFullRankUser(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetRankUserResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Shares GetLoterieResponse with getLoterieTicket, but sends a request object.
     */
    public GetLoterieResponse getLoterie(GetLoterieRequest request) {
        Response<GetLoterieResponse> response;
        GetLoterieResponse object = null;
        try {
            response = gamingService.getLoterie(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetLoterieResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Sends nothing and returns the same GetLoterieResponse type as getLoterie.
     */
    public GetLoterieResponse getLoterieTicket() {
        Response<GetLoterieResponse> response;
        GetLoterieResponse object = null;
        try {
            response = gamingService.getLoterieTicket().execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetLoterieResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Non-interrupt failures are not logged here, so null is the only trace of them.
     */
    public GetPronosticResponse getPronostic(GetPronosticRequest request) {
        Response<GetPronosticResponse> response;
        GetPronosticResponse object = null;
        try {
            response = gamingService.getPronostic(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetPronosticResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Unlike the methods above, a non-interrupt failure such as a refused connection is logged
     * under "fanlive-errors" with the exception text before null is returned.
     */
    public GetQuestionsDuelResponse getQuestionsDuel(String themeId) {
        Response<GetQuestionsDuelResponse> response;
        GetQuestionsDuelResponse object = null;
        try {
            response = gamingService.getQuestionsDuel(themeId).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetQuestionsDuelResponse();
                object.setThread(true);
                return object;
            }
            Log.i("fanlive-errors", e.toString());
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Sends no theme, returns the same type as getQuestionsSolo and, like it, logs non-interrupt
     * failures.
     */
    public GetQuestionsSoloResponse getQuestionsLogo() {
        Response<GetQuestionsSoloResponse> response;
        GetQuestionsSoloResponse object = null;
        try {
            response = gamingService.getQuestionsLogo().execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetQuestionsSoloResponse();
                object.setThread(true);
                return object;
            }
            Log.i("fanlive-errors", e.toString());
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * themeId goes to the service as given. Non-interrupt I/O errors are logged.
     */
    public GetQuestionsSoloResponse getQuestionsSolo(String themeId) {
        Response<GetQuestionsSoloResponse> response;
        GetQuestionsSoloResponse object = null;
        try {
            response = gamingService.getQuestionsSolo(themeId).execute();
            object = response.body();
        } catch (IOException e) {
            // The interrupt test comes first, so a timeout returns the marker and never reaches
            // the log line below.
            if (e instanceof InterruptedIOException) {
                object = new GetQuestionsSoloResponse();
                object.setThread(true);
                return object;
            }
            Log.i("fanlive-errors", e.toString());
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Delegates to the service's getQuestionYesNo. Unlike the duel, logo and solo question
     * getters, it does not log non-interrupt failures.
     */
    public GetQuestionsLiveResponse getQuestionsYesNo() {
        Response<GetQuestionsLiveResponse> response;
        GetQuestionsLiveResponse object = null;
        try {
            response = gamingService.getQuestionYesNo().execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetQuestionsLiveResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Request goes to the service's getRankTeam; its result type is shared with getFullRankTeam.
     */
    public GetRankTeamResponse getRankTeam(GetRankTeamRequest request) {
        Response<GetRankTeamResponse> response;
        GetRankTeamResponse object = null;
        try {
            response = gamingService.getRankTeam(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetRankTeamResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Request goes to the service's getRankUser; its result type is shared with getFullRankUser.
     */
    public GetRankUserResponse getRankUser(GetRankUserRequest request) {
        Response<GetRankUserResponse> response;
        GetRankUserResponse object = null;
        try {
            response = gamingService.getRankUser(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetRankUserResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * No arguments; the service call itself chooses what it returns.
     */
    public GetSelfieUserResponse getSelfieUser() {
        Response<GetSelfieUserResponse> response;
        GetSelfieUserResponse object = null;
        try {
            response = gamingService.getSelfieUser().execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetSelfieUserResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Request goes to the service's getSelfies; other I/O failures are not logged.
     */
    public GetSelfieResponse getSelfies(GetSelfieRequest request) {
        Response<GetSelfieResponse> response;
        GetSelfieResponse object = null;
        try {
            response = gamingService.getSelfies(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetSelfieResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * No arguments; an interrupt yields an empty GetThemeResponse marker rather than null.
     */
    public GetThemeResponse getThemes() {
        Response<GetThemeResponse> response;
        GetThemeResponse object = null;
        try {
            response = gamingService.getThemes().execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetThemeResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Picks between two service overloads by the request's user id. For example, "" calls the
     * parameterless getTournamentInfo, while "42" sends the request. A null request or null user
     * id throws NullPointerException, which the IOException handler does not catch. Non-interrupt
     * I/O failures are logged.
     */
    public GetTournamentInfoResponse getTournamentInfo(GetTournamentInfoRequest request) {
        Response<GetTournamentInfoResponse> response;
        GetTournamentInfoResponse object = null;
        try {
            if(!request.getUser_id().isEmpty()){
                response = gamingService.getTournamentInfo(request).execute();
                object = response.body();
            }
            else {
                response = gamingService.getTournamentInfo().execute();
                object = response.body();
            }
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetTournamentInfoResponse();
                object.setThread(true);
                return object;
            }
            Log.i("fanlive-errors", e.toString());
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * No arguments; its result type differs from getTournamentInfo's.
     */
    public GetTournamentsResponse getTournaments() {
        Response<GetTournamentsResponse> response;
        GetTournamentsResponse object = null;
        try {
            response = gamingService.getTournaments().execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new GetTournamentsResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Returns a plain CommonResponse, which carries the thread flag like the specific response
     * types.
     */
    public CommonResponse likeSelfie(LikeSelfieRequest request) {
        Response<CommonResponse> response;
        CommonResponse object = null;
        try {
            response = gamingService.likeSelfie(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new CommonResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Non-interrupt failures are logged under "fanlive-errors" before null is returned.
     */
    public SaveQuizDuelResponse saveDuelQuiz(SaveDuelQuizRequest request) {
        Response<SaveQuizDuelResponse> response;
        SaveQuizDuelResponse object = null;
        try {
            response = gamingService.saveDuelQuiz(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new SaveQuizDuelResponse();
                object.setThread(true);
                return object;
            }
            Log.i("fanlive-errors", e.toString());
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Takes the same SaveSoloQuizRequest as saveSoloQuiz and returns the same type, but calls the
     * service's saveLogoQuiz. It also logs non-interrupt failures.
     */
    public SaveQuizSoloResponse saveLogoQuiz(SaveSoloQuizRequest request) {
        Response<SaveQuizSoloResponse> response;
        SaveQuizSoloResponse object = null;
        try {
            response = gamingService.saveLogoQuiz(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new SaveQuizSoloResponse();
                object.setThread(true);
                return object;
            }
            Log.i("fanlive-errors", e.toString());
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * A read timeout can occur after the request was fully sent, so the thread-true marker does
     * not show that the server left the request unprocessed.
     */
    public CommonResponse saveLoterie(SaveLoterieRequest request) {
        Response<CommonResponse> response;
        CommonResponse object = null;
        try {
            response = gamingService.saveLoterie(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new CommonResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Same three outcomes; errors other than interrupts are not logged.
     */
    public SavePronosticResponse savePronostic(SavePronosticRequest request) {
        Response<SavePronosticResponse> response;
        SavePronosticResponse object = null;
        try {
            response = gamingService.savePronostic(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new SavePronosticResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Sends a two-part multipart request: a text/plain description part and a form field named
     * "file" that carries the file's own name and contents. A null file throws
     * NullPointerException before any request is made, outside the IOException handling. A file
     * that cannot be read fails as an ordinary IOException and yields null.
     */
    public CommonResponse saveSelfie(File file, String description) {
        Response<CommonResponse> response;
        CommonResponse object = null;
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            RequestBody descriptionBody = RequestBody.create(
                    MediaType.parse("text/plain"), description);

            response = gamingService.saveSelfie(descriptionBody, part).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new CommonResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Non-interrupt failures are logged before null is returned, as in saveLogoQuiz.
     */
    public SaveQuizSoloResponse saveSoloQuiz(SaveSoloQuizRequest request) {
        Response<SaveQuizSoloResponse> response;
        SaveQuizSoloResponse object = null;
        try {
            response = gamingService.saveSoloQuiz(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new SaveQuizSoloResponse();
                object.setThread(true);
                return object;
            }
            Log.i("fanlive-errors", e.toString());
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

    /**
     * Takes a SaveLiveQuizRequest, calls the service's saveYesQuiz and returns a
     * SaveQuizSoloResponse; non-interrupt failures are not logged.
     */
    public SaveQuizSoloResponse saveYesNoQuiz(SaveLiveQuizRequest request) {
        Response<SaveQuizSoloResponse> response;
        SaveQuizSoloResponse object = null;
        try {
            response = gamingService.saveYesQuiz(request).execute();
            object = response.body();
        } catch (IOException e) {
            if (e instanceof InterruptedIOException) {
                object = new SaveQuizSoloResponse();
                object.setThread(true);
                return object;
            }
        }
        if(object != null)
            object.setThread(false);
        return object;
    }

}
