/*
 * Wraps the account endpoints declared in AccountService in blocking calls that return the parsed
 * response body. afterInjection builds one OkHttp client with both cookie interceptors, a Gson
 * that drops fields declared on the ActiveAndroid Model base, and a Retrofit instance. It then
 * creates the AccountService proxy that every public method uses, so it must run before any call.
 * Each call method runs synchronously and returns the body. An interrupted or timed-out call is
 * marked with setThread(true), and other I/O failures or a missing body give null. The upload
 * methods turn request fields into text/plain parts plus one photo part.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import com.activeandroid.Model;
import com.activeandroid.util.Log;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor;
import com.jalnenix.sponsorlive.fanlive.controller.request.ConfirmCodeRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.EditRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.ForgetPasswordRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetBadgeRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTokensRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetUserIdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.ResetPasswordRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveClickAdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SavePaidTokenRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveUserClickAdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SendResetPasswordRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignInRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignInSocialRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpFacebookRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpGoogleRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpTwitterRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.UpdateFcmRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.UpdateRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.VerifRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesWonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetInvitationInfo;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTokensResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.VerifResponse;
import com.jalnenix.sponsorlive.fanlive.controller.service.AccountService;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration.RegisterType;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton scope means AccountController_ hands out one shared instance, so the client, Retrofit
 * and service built once are reused by every caller.
 */
@EBean(scope = EBean.Scope.Singleton)
public class AccountController {

    /**
     * Resolved once when the class loads. Retrofit's builder rejects a base URL whose path does
     * not end in a slash, so this value must keep its trailing slash.
     */
    public static final String BASE_URL = ServerAddresses.BASE_REST.getValue();

    @App
    Fanlive fanlive;

    /**
     * Set by AccountController_ before afterInjection runs, which captures this instance in the
     * OkHttp client; assigning a different interceptor later would not reach the client.
     */
    @Bean
    AddCookiesInterceptor addCookiesInterceptor;

    /**
     * Same rule as addCookiesInterceptor: it must be set before afterInjection builds the client.
     */
    @Bean
    ReceivedCookiesInterceptor receivedCookiesInterceptor;

    /**
     * Preference store whose token entry removeSessionCookies overwrites.
     */
    @Pref
    AppPref_ appPref;

    /**
     * These three are null until afterInjection runs. Every call method goes through
     * accountService, so calling one earlier would throw a NullPointerException.
     */
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private AccountService accountService;

    /**
     * Overwrites the stored token with an empty string, so the key stays present with an empty
     * value rather than being removed.
     */
    private void removeSessionCookies() {
        appPref.token().put("");
    }

    /**
     * Runs once, after AccountController_ has set the injected fields; the order matters because
     * the interceptors are read here.
     */
    @AfterInject
    public void afterInjection() {
        // Connect and read limits are both one minute. A connect or read that stalls that long
        // raises SocketTimeoutException, which is an InterruptedIOException, so it reaches the
        // setThread(true) branch of each call method. Interceptors run in the order added, so
        // addCookiesInterceptor sees each outgoing request before receivedCookiesInterceptor, and
        // receivedCookiesInterceptor sees the response first.
        okHttpClient = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES).addInterceptor(addCookiesInterceptor)
                .addInterceptor(receivedCookiesInterceptor).build();
        // Skip the persistence fields inherited from the ActiveAndroid base model
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            // Matches on the declaring class, so only fields declared on Model itself are skipped;
            // fields that a subclass declares are still written and parsed.
            @Override public boolean shouldSkipField(FieldAttributes f) {
                return (f.getDeclaringClass().equals(Model.class));
            }
            // No type is skipped as a whole; the filtering is per field only.
            @Override public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        // The converter turns response JSON into the response classes through the Model-skipping
        // Gson built above.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
        // The proxy implements AccountService from its annotations; each of its methods returns a
        // new Call, and the public methods below execute each Call once.
        accountService = retrofit.create(AccountService.class);
    }

    /**
     * Example of the shared pattern: a read that stalls past one minute ends in
     * SocketTimeoutException, so the caller gets a fresh placeholder with thread set to true and
     * no server data. A refused connection is a plain IOException, leaves response null, and the
     * method returns null. Here the placeholder is an AccountResponse returned as CommonResponse.
     */
    public CommonResponse confirmCode(ConfirmCodeRequest req) {
        CommonResponse response = null;
        try {
            Response<CommonResponse> restResponse =
                    accountService.confirmCode(req).execute();
            // Retrofit yields a null body for a non-2xx status, so an HTTP error reaches the
            // caller as null rather than as an exception.
            response = restResponse.body();
        } catch (IOException e) {
            // Only interruption and timeouts get a placeholder; any other IOException falls
            // through with response still null.
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        // Clears the flag on a real body so callers can tell a server reply from the placeholder;
        // a null result passes through unchanged.
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Sends first and last name as text parts plus the file as the photo part. file must be
     * non-null because file.getName() is read before the request is sent. An unreadable file
     * surfaces while OkHttp writes the body, as an IOException that makes the method return null.
     */
    public AccountResponse edit(EditRequest req, File file) {
        AccountResponse response = null;
        try {
            // The file's bytes are read when the request body is written, not when this part is
            // created.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

            // The parts are passed by position, so their order must match the parameter order of
            // AccountService.edit.
            Response<AccountResponse> restResponse = accountService.edit(
                    RequestBody.create(MediaType.parse("text/plain"), req.getFirst_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getLast_name()),
                    body
            ).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
            // A non-timeout failure is logged with an empty tag, and the method then returns null.
            Log.i("", e.toString() + "");
        }
        if(response != null)
            response.setThread(false);
        return response;
    }

    /**
     * Same pattern as confirmCode, but the placeholder is a GetBadgesResponse, so the declared
     * type holds in the interrupted case too.
     */
    public GetBadgesResponse getBadges() {
        GetBadgesResponse response = null;
        try {
            Response<GetBadgesResponse> restResponse =
                    accountService.getBadges().execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new GetBadgesResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Overload that passes req to the service's getBadges(GetBadgeRequest); its result handling
     * matches the no-argument version.
     */
    public GetBadgesResponse getBadges(GetBadgeRequest req) {
        GetBadgesResponse response = null;
        try {
            Response<GetBadgesResponse> restResponse =
                    accountService.getBadges(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new GetBadgesResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Follows the same pattern, with a GetTokensResponse placeholder on interruption.
     */
    public GetTokensResponse getTokens(GetTokensRequest req) {
        GetTokensResponse response = null;
        try {
            Response<GetTokensResponse> restResponse =
                    accountService.getTokens(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new GetTokensResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Calls the no-argument getUserDetails endpoint; the overload below sends a GetUserIdRequest
     * instead.
     */
    public AccountResponse getUserDetails() {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.getUserDetails().execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Same handling as getUserDetails(), with req forwarded to the service.
     */
    public AccountResponse getUserDetails(GetUserIdRequest req) {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.getUserDetails(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Besides the usual handling, it logs a non-timeout failure under the fanlive-errors tag
     * before returning null.
     */
    public GetBadgesWonResponse getWonBadges() {
        GetBadgesWonResponse response = null;
        try {
            Response<GetBadgesWonResponse> restResponse =
                    accountService.getWonBadges().execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new GetBadgesWonResponse();
                response.setThread(true);
                return response;
            }
            Log.i("fanlive-errors", e.toString());
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Same pattern, with a GetInvitationInfo placeholder on interruption.
     */
    public GetInvitationInfo invitationInfo() {
        GetInvitationInfo response = null;
        try {
            Response<GetInvitationInfo> restResponse =
                    accountService.invitationInfo().execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new GetInvitationInfo();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Like confirmCode, the placeholder is an AccountResponse returned as CommonResponse;
     * saveClickAds, saveSharePost and sendCode do the same.
     */
    public CommonResponse resetPassword(ResetPasswordRequest req) {
        CommonResponse response = null;
        try {
            Response<CommonResponse> restResponse =
                    accountService.resetPassword(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Java picks between the two saveClickAds overloads by the static type of req, and each
     * forwards to the matching service overload.
     */
    public CommonResponse saveClickAds(SaveClickAdRequest req) {
        CommonResponse response = null;
        try {
            Response<CommonResponse> restResponse =
                    accountService.saveClickAds(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Overload for SaveUserClickAdRequest; its handling is identical to the SaveClickAdRequest
     * version.
     */
    public CommonResponse saveClickAds(SaveUserClickAdRequest req) {
        CommonResponse response = null;
        try {
            Response<CommonResponse> restResponse =
                    accountService.saveClickAds(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Sends no request object; the service call is saveFreeToken.
     */
    public AccountResponse saveFreeTokens() {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.saveFreeToken().execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Forwards req to savePaidToken, with the usual placeholder and null handling.
     */
    public AccountResponse savePaidTokens(SavePaidTokenRequest req) {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.savePaidToken(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Sends no request object, and the result handling matches resetPassword.
     */
    public CommonResponse saveSharePost() {
        CommonResponse response = null;
        try {
            Response<CommonResponse> restResponse =
                    accountService.saveSharePost().execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Takes a ForgetPasswordRequest and forwards it to the service's sendCode.
     */
    public CommonResponse sendCode(ForgetPasswordRequest req) {
        CommonResponse response = null;
        try {
            Response<CommonResponse> restResponse =
                    accountService.sendCode(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Forwards req to sendResetPassword, with the usual placeholder and null handling.
     */
    public AccountResponse sendResetPassword(SendResetPasswordRequest req) {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.sendResetPassword(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Returns the parsed sign-in body, or the placeholder or null as in confirmCode.
     */
    public AccountResponse signIn(SignInRequest req) {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.signIn(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Like signIn, but it also logs a non-timeout failure under the fanlive-errors tag.
     */
    public AccountResponse signInSocial(SignInSocialRequest req) {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.signInSocial(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
            Log.i("fanlive-errors", e.toString() + "");
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Only calls the endpoint; nothing in this method touches appPref.
     */
    public AccountResponse signOut() {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.signOut().execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Builds 13 text parts and one photo part. OkHttp cannot build a text part from a null string
     * and throws outside the IOException handling, so each field, invitation code included, needs
     * a non-null value, which may be empty. file must also be non-null.
     */
    public AccountResponse signUp(SignUpRequest req, File file) {
        AccountResponse response = null;
        try {
            // The photo part carries the file's own name as its filename and is read only when the
            // request is written.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

            // Positional arguments: this order, from email down to imei, must match the parameter
            // order of AccountService.signUp.
            Response<AccountResponse> restResponse = accountService.signUp(
                    RequestBody.create(MediaType.parse("text/plain"), req.getEmail()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getPassword()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getConfirm_password()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFirst_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getLast_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getPseudo()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getTeam_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFcm_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getDevice_os()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getDevice_version()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getApp_version()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getInvitation_code()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getImei()),
                    body
            ).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Uses the same part layout as signUp, except the password pair is replaced by a fixed
     * register type and the Facebook id, which keeps the count at 13 text parts plus the photo.
     */
    public AccountResponse signUpFacebook(SignUpFacebookRequest req, File file) {
        AccountResponse response = null;
        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

            Response<AccountResponse> restResponse = accountService.signUpFacebook(
                    RequestBody.create(MediaType.parse("text/plain"), RegisterType.FACEBOOK.name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getEmail()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFacebook_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFirst_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getLast_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getPseudo()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getTeam_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFcm_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getDevice_os()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getDevice_version()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getApp_version()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getInvitation_code()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getImei()),
                    body
            ).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Same layout as signUpFacebook, with the Google id and register type GOOGLE.
     */
    public AccountResponse signUpGoogle(SignUpGoogleRequest req, File file) {
        AccountResponse response = null;
        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

            Response<AccountResponse> restResponse = accountService.signUpGoogle(
                    RequestBody.create(MediaType.parse("text/plain"), RegisterType.GOOGLE.name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getEmail()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getGoogle_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFirst_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getLast_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getPseudo()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getTeam_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFcm_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getDevice_os()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getDevice_version()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getApp_version()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getInvitation_code()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getImei()),
                    body
            ).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Same layout as signUpFacebook, with the Twitter id and register type TWITTER.
     */
    public AccountResponse signUpTwitter(SignUpTwitterRequest req, File file) {
        AccountResponse response = null;
        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

            Response<AccountResponse> restResponse = accountService.signUpTwitter(
                    RequestBody.create(MediaType.parse("text/plain"), RegisterType.TWITTER.name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getEmail()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getTwitter_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFirst_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getLast_name()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getPseudo()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getTeam_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFcm_id()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getDevice_os()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getDevice_version()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getApp_version()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getInvitation_code()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getImei()),
                    body
            ).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Sends email, pseudo and favorite team as text parts plus the photo; these values and file
     * must be non-null for the same reasons as in signUp.
     */
    public AccountResponse update(UpdateRequest req, File file) {
        AccountResponse response = null;
        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

            Response<AccountResponse> restResponse = accountService.update(
                    RequestBody.create(MediaType.parse("text/plain"), req.getEmail()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getPseudo()),
                    RequestBody.create(MediaType.parse("text/plain"), req.getFavorite_team()),
                    body
            ).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
        }
        if(response != null) response.setThread(false);
        return response;
    }

    /**
     * Declared as CommonResponse, but whatever it returns is an AccountResponse or null, because
     * both the parsed body and the placeholder use that type. Non-timeout failures are logged
     * under fanlive-errors.
     */
    public CommonResponse updateFcm(UpdateFcmRequest req) {
        AccountResponse response = null;
        try {
            Response<AccountResponse> restResponse =
                    accountService.updateFcm(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new AccountResponse();
                response.setThread(true);
                return response;
            }
            Log.i("fanlive-errors", e.toString() + "");
        }
        if(response != null) response.setThread(false);
        return response;

    }

    /**
     * Calls the service's verifUser. A VerifResponse placeholder marks an interruption, and other
     * failures are logged under fanlive-errors and return null.
     */
    public VerifResponse verif(VerifRequest req) {
        VerifResponse response = null;
        try {
            Response<VerifResponse> restResponse =
                    accountService.verifUser(req).execute();
            response = restResponse.body();
        } catch (IOException e) {
            if(e instanceof InterruptedIOException) {
                response = new VerifResponse();
                response.setThread(true);
                return response;
            }
            Log.i("fanlive-errors", e.toString() + "");
        }
        if(response != null) response.setThread(false);
        return response;

    }
}
