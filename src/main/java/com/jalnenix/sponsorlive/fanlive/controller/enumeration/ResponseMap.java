/*
 * Turns a ResponseText code into a message the user can read, mostly through Android string
 * resources. getError is the single entry point. Its switch picks one resource per code, sends
 * unlisted codes and MISSING_PARAMETER to a generic "try again" text, and returns INVALID_TOKEN as
 * the literal constant name. A catch-all around the switch means a failure while mapping falls
 * back to the same generic text rather than reaching the caller. The class keeps no state, so
 * calls can come in any order.
 */
package com.jalnenix.sponsorlive.fanlive.controller.enumeration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.R;

/**
 * When Jackson deserializes into this class, unknown JSON properties are skipped instead of
 * failing. The class declares no fields, so any bound JSON is discarded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseMap {

        /**
         * Reads every message from the given context, which must be non-null because the fallback
         * path reads from it as well. The result is localized text in each case except
         * INVALID_TOKEN.
         */
        public static String getError(ResponseText text, android.content.Context context) {
        String errorMessage;
        try {

            // A null text makes the enum switch throw NullPointerException. The catch below turns
            // that into the generic message, so a null code and an unmapped code give the same
            // result.
            switch (text) {
                // A missing parameter is shown as the same generic "unexpected error, try again"
                // text used by default, not as a message of its own.
                case MISSING_PARAMETER:
                    errorMessage = context.getString(R.string.unexpected_error_try_again);
                    break;
                case PSEUDO_OR_EMAIL_MUST_BE_UNIQUE:
                    errorMessage = context.getString(R.string.error_pseudo_email_unique);
                    break;
                case EMAIL_MUST_BE_UNIQUE:
                    errorMessage = context.getString(R.string.error_email_unique);
                    break;
                case PSEUDO_MUST_BE_UNIQUE:
                    errorMessage = context.getString(R.string.error_pseudo_unique);
                    break;
                case SHORT_PASSWORD:
                    errorMessage = context.getString(R.string.error_short_password);
                    break;
                case CONFIRM_PASSWORD:
                    errorMessage = context.getString(R.string.error_confirm_password);
                    break;
                case MUST_BE_INTEGER:
                    errorMessage = context.getString(R.string.error_muset_be_integer);
                    break;
                case INVALID_EMAIL:
                    errorMessage = context.getString(R.string.error_invalid_email);
                    break;
                case UPDATE_REQUID :
                    errorMessage = context.getString(R.string.error_update_requid);
                    break;
                case INVALID_EMAIL_PASSWORD :
                    errorMessage = context.getString(R.string.error_invalid_email_password);
                    break;
                case SOMETHING_WENT_WRONG:
                    errorMessage = context.getString(R.string.error_something_wrong);
                    break;
                case USER_NOT_FOUND:
                    errorMessage = context.getString(R.string.error_user_not_found);
                    break;
                case INVALID_CODE_PASSWORD:
                    errorMessage = context.getString(R.string.error_invalid_code_password);
                    break;
                case INVALID_IMAGE :
                    errorMessage = context.getString(R.string.error_image);
                    break;
                case INCORRECT_DATA :
                    errorMessage = context.getString(R.string.error_incorrect_data);
                    break;
                case INCORRECT_POST :
                    errorMessage = context.getString(R.string.error_incorrect_post);
                    break;
                case TOKEN_NOT_ENOUGH :
                    errorMessage = context.getString(R.string.error_token_not_enough);
                    break;
                case QUESTIONS_NOT_FOUND:
                    errorMessage = context.getString(R.string.error_question_not_found);
                    break;
                case INCORRECT_SECURITY_CODE :
                    errorMessage = context.getString(R.string.error_incorrect_security_code);
                    break;
                case QUIZ_NOT_FOUND :
                    errorMessage = context.getString(R.string.error_quiz_not_found);
                    break;
                case ACCOUNT_DISABLED :
                    errorMessage = context.getString(R.string.error_account_disabled);
                    break;
                case NO_AVAILABLE_TOURNAMENT :
                    errorMessage = context.getString(R.string.error_no_availble_tournament);
                    break;
                case LEAGUE_NOT_FOUND :
                    errorMessage = context.getString(R.string.error_league_not_found);
                    break;
                case NO_AVAILABLE_MATCHS:
                    errorMessage = context.getString(R.string.error_no_availble_matchs);
                    break;
                case PRONOSTIC_NOT_FOUND:
                    errorMessage = context.getString(R.string.error_pronostic_not_found);
                    break;
                case SELFIE_ALREADY_LIKED:
                    errorMessage = context.getString(R.string.error_selefie_already_liked);
                    break;
                case WRONG_CHOICE:
                    errorMessage = context.getString(R.string.error_wrong_choice);
                    break;
                case PRONOSTIC_PLAYED:
                    errorMessage = context.getString(R.string.error_pronostic_played);
                    break;
                case PRONOSTIC_TIMEOUT:
                    errorMessage = context.getString(R.string.error_pronostic_timeout);
                    break;
                case POINTS_OR_TOKENS_NOT_ENOUGH:
                    errorMessage = context.getString(R.string.error_points_token_not_enough);
                    break;
                case LOTTERY_PLAYED:
                    errorMessage = context.getString(R.string.error_lotery_played);
                    break;
                case NO_MORE_TICKETS:
                    errorMessage = context.getString(R.string.error_no_more_ticketa);
                    break;
                case TOURNAMENT_TIMEOUT:
                    errorMessage = context.getString(R.string.error_tournament_timeout);
                    break;
                case USER_SELFIE_EXIST:
                    errorMessage = context.getString(R.string.error_user_selfie_exist);
                    break;
                case INVALID_PAIEMENT:
                    errorMessage = context.getString(R.string.error_invalid_paiement);
                    break;
                case DISABLED_DATA:
                    errorMessage = context.getString(R.string.error_disable_data);
                    break;
                case INCORRECT_VERSION:
                    errorMessage = context.getString(R.string.error_incorrrect_version);
                    break;
                case FREE_TOKENS_NOT_AVAILABLE :
                    errorMessage = context.getString(R.string.error_free_token_not_availble);
                    break;
                case PASSWORD_SOCIAL_ACCOUNT:
                    errorMessage = context.getString(R.string.error_social_account);
                    break;
                // This is the only branch that does not read from context. The caller gets the raw
                // constant name, not a translated string, so comparisons against this value stay
                // independent of locale.
                case INVALID_TOKEN:
                    errorMessage = "INVALID_TOKEN";
                    break;
                // Any ResponseText constant without a case above, including ones added later, ends
                // up here with the generic message.
                default:
                    errorMessage = context.getString(R.string.unexpected_error_try_again);
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown during mapping, including one from a getString call inside a
            // case, is replaced with the generic message. This fallback calls context again, so an
            // exception thrown by the context itself is not contained.
            errorMessage = context.getString(R.string.unexpected_error_try_again);
        }
        return errorMessage;
    }

}
