/*
 * Calls the controllers directly on the test thread, as the screens do, and checks the parsed
 * responses. Signing in stores a session token that later calls send, the info controller parses
 * standings, and the gaming controller takes a solo quiz whose saved score raises the fan's
 * points. Every call goes through the single account controller instance held in a field.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.app.Application;

import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.InfoController_;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseStatus;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveSoloQuizRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignInRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetClassementResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The controllers against the server stand-in, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ControllersTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountController account = AccountController_.getInstance_(app);

    private AccountResponse login(String email, String password) {
        // Only the email and password vary; the other request values are fixed device details.
        return account.signIn(new SignInRequest(email, password, "android", "35", "1.0", "fcm", "imei"));
    }

    @Test
    public void accountAndInfoCallsAreParsedAndTheSessionTokenGoesBack() {
        AccountResponse signedIn = login("karim@example.com", "secret1");
        assertEquals(ResponseStatus.SUCCESS, signedIn.getResponseStatus());
        // A successful sign-in leaves a non-empty session token in AppPref, which lets
        // getUserDetails below answer for this fan.
        assertFalse(new AppPref_(app).token().get().isEmpty());

        // The league code "FRA1" gives Ligue 1. Its first standings group has four rows, one per
        // team.
        GetClassementResponse table = InfoController_.getInstance_(app).getClassement("classement", "FRA1", "GENERAL");
        assertEquals("Ligue 1", table.getName());
        assertEquals(4, table.getClassement().get(0).getLignes().size());

        assertEquals("karim75", account.getUserDetails().getUser().getPseudo());
    }

    @Test
    public void signUpThenLoginThenASavedQuizRaisesThePoints() throws Exception {
        String email = newFanOnServer();
        // A wrong password gives FAILED and not an exception, so the test goes on to sign in
        // properly.
        assertEquals(ResponseStatus.FAILED, login(email, "wrong").getResponseStatus());
        int before = login(email, "secret9").getUser().getPoints();

        GetQuestionsSoloResponse quiz = GamingController_.getInstance_(app).getQuestionsSolo("1");
        assertTrue(quiz.getQuestions().size() > 0);
        // The key and quiz id from getQuestionsSolo go back with a score of 20. For example, 100
        // points before would become 120 after, as the last assert checks.
        assertEquals(ResponseStatus.SUCCESS, GamingController_.getInstance_(app)
                .saveSoloQuiz(new SaveSoloQuizRequest(quiz.getKey(), 20, quiz.getQuiz_id(), "android")).getResponseStatus());

        assertEquals(before + 20, account.getUserDetails().getUser().getPoints());
    }
}
