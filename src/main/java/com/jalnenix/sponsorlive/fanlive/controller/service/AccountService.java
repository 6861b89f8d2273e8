/*
 * Declares the account endpoints as a Retrofit interface. Each method maps to an HTTP POST whose
 * relative path is resolved against the client's base URL, and it returns a Call that sends
 * nothing until execute or enqueue is called. A Call runs only once unless it is cloned. The
 * configured converter serializes @Body arguments, and each @Multipart method sends its @Part
 * arguments as separate form-data parts. Several paths are declared more than once with different
 * arguments, so the server sees the same URL and can tell those calls apart only by what they
 * send.
 */
package com.jalnenix.sponsorlive.fanlive.controller.service;

import com.jalnenix.sponsorlive.fanlive.controller.request.ConfirmCodeRequest;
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
import com.jalnenix.sponsorlive.fanlive.controller.request.UpdateFcmRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.VerifRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesWonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetInvitationInfo;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTokensResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.VerifResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AccountService {

    /**
     * Login with a SignInRequest. It shares the login path with signInSocial, which differs only
     * in the body type it sends.
     */
    @POST("login")
    Call<AccountResponse> signIn(
            @Body SignInRequest request
           );
    @POST("login")
    Call<AccountResponse> signInSocial(
            @Body SignInSocialRequest request
    );

    /**
     * send-code, verif-code and reset-password are three independent calls, and nothing in this
     * interface ties them together, so the caller must order them.
     */
    @POST("send-code")
    Call<CommonResponse> sendCode(
            @Body ForgetPasswordRequest request
    );
    @POST("verif-code")
    Call<CommonResponse> confirmCode(
            @Body ConfirmCodeRequest request
    );
    @POST("reset-password")
    Call<CommonResponse> resetPassword(
            @Body ResetPasswordRequest request
    );
    /**
     * Sends a GetUserIdRequest body. The overload below posts to the same path with no argument.
     */
    @POST("get-user-details")
    Call<AccountResponse> getUserDetails(
            @Body GetUserIdRequest request
    );
    @POST("get-user-details")
    Call<AccountResponse> getUserDetails(
    );
    @POST("sendResetPassword")
    Call<AccountResponse> sendResetPassword(
            @Body SendResetPasswordRequest request
    );
    @POST("signOut")
    Call<AccountResponse> signOut(
    );
    @POST("update-fcm")
    Call<AccountResponse> updateFcm(
            @Body UpdateFcmRequest request
    );
    /**
     * Creates an account with a password. Each RequestBody becomes a form-data part named by its
     * annotation, and Retrofit skips null parts, so a null profile_picture sends no picture. The
     * unnamed MultipartBody.Part must carry its own part name and filename.
     */
    @Multipart
    @POST("user")
    Call<AccountResponse> signUp(
            @Part("email") RequestBody email,
            @Part("password") RequestBody password,
            @Part("confirm_password") RequestBody confirm_password,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("pseudo") RequestBody pseudo,
            @Part("team_id") RequestBody team_id,
            @Part("fcm_id") RequestBody fcm_id,
            @Part("device_os") RequestBody device_os,
            @Part("device_version") RequestBody device_version,
            @Part("app_version") RequestBody app_version,
            @Part("invitation_code") RequestBody invitation_code,
            @Part("imei") RequestBody imei,
            @Part MultipartBody.Part profile_picture
    );
    /**
     * Same user path as signUp, but login_type and google_id take the place of password and
     * confirm_password. The picture part follows the same rules.
     */
    @Multipart
    @POST("user")
    Call<AccountResponse> signUpGoogle(
            @Part("login_type") RequestBody login_type,
            @Part("email") RequestBody email,
            @Part("google_id") RequestBody google_id,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("pseudo") RequestBody pseudo,
            @Part("team_id") RequestBody team_id,
            @Part("fcm_id") RequestBody fcm_id,
            @Part("device_os") RequestBody device_os,
            @Part("device_version") RequestBody device_version,
            @Part("app_version") RequestBody app_version,
            @Part("invitation_code") RequestBody invitation_code,
            @Part("imei") RequestBody imei,
            @Part MultipartBody.Part profile_picture
    );
    /**
     * Same parts as signUpGoogle, except that the provider id part is named facebook_id.
     */
    @Multipart
    @POST("user")
    Call<AccountResponse> signUpFacebook(
            @Part("login_type") RequestBody login_type,
            @Part("email") RequestBody email,
            @Part("facebook_id") RequestBody facebook_id,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("pseudo") RequestBody pseudo,
            @Part("team_id") RequestBody team_id,
            @Part("fcm_id") RequestBody fcm_id,
            @Part("device_os") RequestBody device_os,
            @Part("device_version") RequestBody device_version,
            @Part("app_version") RequestBody app_version,
            @Part("invitation_code") RequestBody invitation_code,
            @Part("imei") RequestBody imei,
            @Part MultipartBody.Part profile_picture
    );
    /**
     * Same parts as signUpGoogle, except that the provider id part is named twitter_id.
     */
    @Multipart
    @POST("user")
    Call<AccountResponse> signUpTwitter(
            @Part("login_type") RequestBody login_type,
            @Part("email") RequestBody email,
            @Part("twitter_id") RequestBody twitter_id,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("pseudo") RequestBody pseudo,
            @Part("team_id") RequestBody team_id,
            @Part("fcm_id") RequestBody fcm_id,
            @Part("device_os") RequestBody device_os,
            @Part("device_version") RequestBody device_version,
            @Part("app_version") RequestBody app_version,
            @Part("invitation_code") RequestBody invitation_code,
            @Part("imei") RequestBody imei,
            @Part MultipartBody.Part profile_picture
    );

    /**
     * Sends a GetBadgeRequest body. The overload below posts to the same path with an empty body.
     */
    @POST("get-user-badges")
    Call<GetBadgesResponse> getBadges(
            @Body GetBadgeRequest request
    );
    @POST("get-user-badges")
    Call<GetBadgesResponse> getBadges(
    );

    @POST("get-user-badges-won")
    Call<GetBadgesWonResponse> getWonBadges(
    );
    @POST("get-invitation-data")
    Call<GetInvitationInfo> invitationInfo(
    );

    /**
     * Multipart update of email, pseudo and favorite_team, with an optional picture. A null
     * RequestBody is skipped, so that field is not sent at all.
     */
    @Multipart
    @POST("update-info")
    Call<AccountResponse> update(
            @Part("email") RequestBody email,
            @Part("pseudo") RequestBody pseudo,
            @Part("favorite_team") RequestBody favorite_team,
            @Part MultipartBody.Part profile_picture
    );

    /**
     * Changes first and last name plus the picture through the update-profile path, separate from
     * the update-info call above.
     */
    @Multipart
    @POST("update-profile")
    Call<AccountResponse> edit(
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part MultipartBody.Part profile_picture
    );

    /**
     * Checks an app id and replies with a VerifResponse rather than an AccountResponse.
     */
    @POST("verif-app-id")
    Call<VerifResponse> verifUser(
            @Body VerifRequest request
    );

    @POST("get-tokens")
    Call<GetTokensResponse> getTokens(
            @Body GetTokensRequest request
    );

    /**
     * Both token saves reply with AccountResponse: this one sends a SavePaidTokenRequest body, and
     * save-free-tokens sends none.
     */
    @POST("save-tokens-order")
    Call<AccountResponse> savePaidToken(
            @Body SavePaidTokenRequest request
    );

    @POST("save-free-tokens")
    Call<AccountResponse> saveFreeToken(
    );


    /**
     * save-ad-click is declared twice. This one sends a SaveUserClickAdRequest and the one below a
     * SaveClickAdRequest, and the static type of the argument decides which method is called.
     */
    @POST("save-ad-click")
    Call<CommonResponse> saveClickAds(
            @Body SaveUserClickAdRequest request
    );

    @POST("save-share-news")
    Call<CommonResponse> saveSharePost(
    );

    @POST("save-ad-click")
    Call<CommonResponse> saveClickAds(
            @Body SaveClickAdRequest request
    );

}
