// Stand-in for the app's servers (app API, device API, sports-info API and logger API): the
// endpoints of controller/service/*, worked out from the data file and what the app sends.
package fanserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

/**
 * All state is the JSON tree of the data file plus users, sessions, games and uploads added at run
 * time. Times in the data are given relative to the start ("..._in_hours") and become epoch
 * seconds. Every call runs under the object's lock.
 */
class FanApi {

    private final JsonObject db;
    private final JsonObject settings;
    private final Map<String, String[]> sessions = new HashMap<>(); // token -> {user_id, deviceId}
    private final Map<String, JsonObject> games = new LinkedHashMap<>(); // key -> game
    private final Map<String, String> resetCodes = new HashMap<>(); // email -> code
    private final Map<String, byte[]> photos = new HashMap<>();
    private final JsonArray logs = new JsonArray();
    private final Random random = new SecureRandom();
    private int seq = 1000, adTurn;

    FanApi(JsonObject data) {
        db = data;
        settings = obj(db, "settings");
        absoluteTimes(db, now());
    }

    // ---------------------------------------------------------------- app API (/api/...)

    synchronized FanServer.Res app(String path, FanServer.Req r) {
        settlePronostics();
        JsonObject me = me(r);
        JsonObject b = r.body;
        String arg = null;
        int slash = path.indexOf('/');
        if (path.startsWith("get-quiz-questions/") || path.startsWith("get-duo-quiz-game/")) {
            arg = path.substring(slash + 1);
            path = path.substring(0, slash);
        }
        switch (path) {
            // account
            case "login": return login(r);
            case "user": return signUp(r);
            case "send-code":
            case "sendResetPassword": return res(sendCode(in(r, "email")));
            case "verif-code": return res(code(in(r, "email"), in(r, "code")) ? ok() : fail("INVALID_CODE_PASSWORD"));
            case "reset-password": return res(resetPassword(r));
            case "verif-app-id": return res(verif(in(r, "app_version")));
            case "save-ad-click": return res(adClick(in(r, "ad_id"), me != null ? me : user(in(r, "user_id"))));
            case "get-user-details":
                if (b.has("user_id")) {
                    JsonObject u = user(in(r, "user_id"));
                    return res(u == null ? fail("USER_NOT_FOUND") : account(u, me == u));
                }
                break;
            case "get-user-badges":
                if (b.has("user_id")) {
                    JsonObject u = user(in(r, "user_id"));
                    return res(u == null ? fail("USER_NOT_FOUND") : badges(u));
                }
                break;
            // gaming, guests allowed
            case "get-quiz-themes": return res(list("themes", copyAll(arr(db, "themes"))));
            case "get-fixtures": return res(fixtures(in(r, "league_id")));
            case "get-fixture-matchs": return res(matchs(in(r, "league_id"), in(r, "fixture_id"), me));
            case "get-selfies/bylikes": return res(selfies(b, me));
            case "get-tournaments": return res(tournaments(me));
            case "get-tournament-info": {
                JsonObject u = b.has("user_id") ? user(in(r, "user_id")) : me;
                return res(tournamentInfo(u));
            }
            case "get-tournament-rank": return res(tournamentRank(in(r, "tournament_id"), false));
            case "get-tournament-rank-by-team": return res(tournamentRank(in(r, "tournament_id"), true));
            case "get-full-rank": return res(userRank(null));
            case "get-full-rank-teams": return res(teamRank(null));
            case "get-lotteries-in-progress": return res(lotteries(me != null ? me : user(in(r, "user_id"))));
            // team
            case "get-teams-by-countries": return res(teams(me != null ? me : user(in(r, "user_id"))));
            case "get-news-public": return res(news(page(b), size(b)));
            case "get-team-news": return res(teamNews(in(r, "team_id"), page(b), size(b)));
            default:
                break;
        }
        if (me == null) return res(fail("INVALID_TOKEN"));
        switch (path) {
            case "get-user-details": return res(account(me, true));
            case "get-user-badges": return res(badges(me));
            case "signOut":
                sessions.remove(r.token);
                return res(ok());
            case "update-fcm":
                me.addProperty("fcm_id", in(r, "fcm_id"));
                return res(account(me, true));
            case "get-user-badges-won": return res(list("badges", wonBadges(me)));
            case "get-invitation-data": return res(invitation(me));
            case "update-info": return res(updateInfo(me, r));
            case "update-profile": return res(updateProfile(me, r));
            case "get-tokens": return res(tokens(in(r, "type")));
            case "save-tokens-order": return res(buyTokens(me, r));
            case "save-free-tokens": return res(freeTokens(me));
            case "save-share-news":
                stat(me, "shares");
                addPoints(me, setting("share_points"));
                return res(ok());
            case "get-tf-questions": return res(startGame(me, "tf", null));
            case "get-quiz-shirt-question": return res(startGame(me, "shirt", null));
            case "get-quiz-questions": return res(startGame(me, "solo", arg));
            case "get-duo-quiz-game": return res(duel(me, arg));
            case "get-ad-selfie":
            case "get-ad-pronostic": return res(result(me, num(me, "points")));
            case "save-pronostic-game": return res(savePronostic(me, in(r, "pronostic_id"), num(b, "answer", -1)));
            case "save-duo-quiz-game": return res(saveDuel(me, b));
            case "save-quiz-game": return res(saveGame(me, "solo", b));
            case "save-quiz-shirt-game": return res(saveGame(me, "shirt", b));
            case "save-tf-game": return res(saveGame(me, "tf", b));
            case "get-user-selfie": return res(userSelfie(me));
            case "save-selfie": return res(saveSelfie(me, r));
            case "save-selfie-like": return res(like(me, in(r, "selfie_id")));
            case "save-lottery-ticket": return res(ticket(me, in(r, "lottery_id"), in(r, "type")));
            case "get-user-lottery-tickets": return res(userTickets(me));
            case "add-comment": return res(comment(me, in(r, "post_id"), in(r, "comment", "content")));
            default: return notFound();
        }
    }

    // ---------------------------------------------------------------- account

    private FanServer.Res login(FanServer.Req r) {
        String type = in(r, "login_type");
        String email = in(r, "email");
        JsonObject u = null;
        if (!type.isEmpty()) {
            String social = in(r, "social_id", "facebook_id", "google_id", "twitter_id");
            for (JsonElement e : arr(db, "users")) {
                JsonObject o = e.getAsJsonObject();
                if (type.equalsIgnoreCase(str(o, "login_type"))
                        && ((!social.isEmpty() && social.equals(str(o, "social_id")))
                        || (!email.isEmpty() && email.equalsIgnoreCase(str(o, "email"))))) u = o;
            }
            if (u == null) return res(fail("USER_NOT_FOUND"));
        } else {
            u = userByEmail(email);
            if (u == null) u = find(arr(db, "users"), "pseudo", email);
            if (u == null) return res(fail("INVALID_EMAIL_PASSWORD"));
            if (str(u, "password").isEmpty()) return res(fail("PASSWORD_SOCIAL_ACCOUNT"));
            if (!str(u, "password").equals(in(r, "password"))) return res(fail("INVALID_EMAIL_PASSWORD"));
        }
        if (bool(u, "disabled")) return res(fail("ACCOUNT_DISABLED"));
        if (!in(r, "fcm_id").isEmpty()) u.addProperty("fcm_id", in(r, "fcm_id"));
        FanServer.Res res = res(account(u, true));
        res.token = session(u, r);
        return res;
    }

    private FanServer.Res signUp(FanServer.Req r) {
        String type = in(r, "login_type");
        String email = in(r, "email").trim();
        String pseudo = in(r, "pseudo").trim();
        String social = in(r, "facebook_id", "google_id", "twitter_id");
        if (email.isEmpty() || pseudo.isEmpty() || (type.isEmpty() ? in(r, "password").isEmpty() : social.isEmpty()))
            return res(fail("MISSING_PARAMETER"));
        JsonObject refused = identityError(email, pseudo, null);
        if (refused == null && type.isEmpty()) refused = passwordError(r);
        if (refused != null) return res(refused);
        if (team(in(r, "team_id")) == null) return res(fail("INCORRECT_DATA"));
        JsonObject inviter = null;
        if (!in(r, "invitation_code").isEmpty()) {
            inviter = find(arr(db, "users"), "invitation_code", in(r, "invitation_code"));
            if (inviter == null) return res(fail("INCORRECT_SECURITY_CODE"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("user_id", "u" + (++seq));
        u.addProperty("email", email);
        u.addProperty("password", type.isEmpty() ? in(r, "password") : "");
        u.addProperty("login_type", type.isEmpty() ? "EMAIL" : type);
        u.addProperty("social_id", social);
        u.addProperty("first_name", in(r, "first_name"));
        u.addProperty("last_name", in(r, "last_name"));
        u.addProperty("pseudo", pseudo);
        u.addProperty("favorite_team", in(r, "team_id"));
        u.addProperty("fcm_id", in(r, "fcm_id"));
        u.addProperty("quote", "");
        u.addProperty("invitation_code", pseudo.toUpperCase().replaceAll("[^A-Z0-9]", "") + seq);
        u.addProperty("points", 0);
        u.addProperty("total_token", setting("start_tokens"));
        u.addProperty("lottery_token", setting("start_diams"));
        u.addProperty("photo", savePhoto(r.files.get("photo")));
        if (inviter != null) {
            u.addProperty("invited_by", str(inviter, "user_id"));
            add(inviter, "total_token", setting("invitation_tokens"));
            stat(inviter, "invitations");
        }
        arr(db, "users").add(u);
        FanServer.Res res = res(account(u, true));
        res.token = session(u, r);
        return res;
    }

    /** The refusal for an email or pseudo that is malformed or held by a user other than {@code self}, or null. */
    private JsonObject identityError(String email, String pseudo, JsonObject self) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("INVALID_EMAIL");
        JsonObject byEmail = userByEmail(email), byPseudo = userByPseudo(pseudo);
        boolean emailTaken = byEmail != null && byEmail != self, pseudoTaken = byPseudo != null && byPseudo != self;
        if (emailTaken && pseudoTaken) return fail("PSEUDO_OR_EMAIL_MUST_BE_UNIQUE");
        if (emailTaken) return fail("EMAIL_MUST_BE_UNIQUE");
        if (pseudoTaken) return fail("PSEUDO_MUST_BE_UNIQUE");
        return null;
    }

    /** The refusal for a new password that is too short or not confirmed, or null. */
    private static JsonObject passwordError(FanServer.Req r) {
        if (in(r, "password").length() < 6) return fail("SHORT_PASSWORD");
        if (!in(r, "password").equals(in(r, "confirm_password"))) return fail("CONFIRM_PASSWORD");
        return null;
    }

    private JsonObject sendCode(String email) {
        JsonObject u = userByEmail(email);
        if (u == null) return fail("USER_NOT_FOUND");
        if (str(u, "password").isEmpty()) return fail("PASSWORD_SOCIAL_ACCOUNT");
        String code = String.format("%06d", random.nextInt(1000000));
        resetCodes.put(email.toLowerCase(), code);
        System.out.println("[fanserver] reset code for " + email + ": " + code);
        return ok();
    }

    private boolean code(String email, String code) {
        return !code.isEmpty() && code.equals(resetCodes.get(email.toLowerCase()));
    }

    private JsonObject resetPassword(FanServer.Req r) {
        String email = in(r, "email");
        if (!code(email, in(r, "code"))) return fail("INVALID_CODE_PASSWORD");
        JsonObject refused = passwordError(r);
        if (refused != null) return refused;
        userByEmail(email).addProperty("password", in(r, "password"));
        resetCodes.remove(email.toLowerCase());
        return ok();
    }

    private JsonObject verif(String version) {
        String min = str(settings, "min_app_version");
        return !version.isEmpty() && compareVersions(version, min) < 0 ? fail("UPDATE_REQUID") : ok();
    }

    private JsonObject updateInfo(JsonObject me, FanServer.Req r) {
        String email = in(r, "email").trim(), pseudo = in(r, "pseudo").trim(), teamId = in(r, "favorite_team");
        if (email.isEmpty() || pseudo.isEmpty()) return fail("MISSING_PARAMETER");
        JsonObject refused = identityError(email, pseudo, me);
        if (refused != null) return refused;
        if (!teamId.isEmpty() && team(teamId) == null) return fail("INCORRECT_DATA");
        me.addProperty("email", email);
        me.addProperty("pseudo", pseudo);
        if (!teamId.isEmpty()) me.addProperty("favorite_team", teamId);
        if (r.files.containsKey("photo")) me.addProperty("photo", savePhoto(r.files.get("photo")));
        return account(me, true);
    }

    private JsonObject updateProfile(JsonObject me, FanServer.Req r) {
        if (in(r, "first_name").trim().isEmpty() || in(r, "last_name").trim().isEmpty()) return fail("MISSING_PARAMETER");
        me.addProperty("first_name", in(r, "first_name").trim());
        me.addProperty("last_name", in(r, "last_name").trim());
        if (r.files.containsKey("photo")) me.addProperty("photo", savePhoto(r.files.get("photo")));
        return account(me, true);
    }

    private JsonObject invitation(JsonObject me) {
        int used = 0;
        for (JsonElement e : arr(db, "users"))
            if (str(me, "user_id").equals(str(e.getAsJsonObject(), "invited_by"))) used++;
        JsonObject o = ok();
        o.addProperty("n_used", used);
        o.addProperty("n_tokens", used * setting("invitation_tokens"));
        return o;
    }

    private JsonObject tokens(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "tokens")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (!str(t, "type").equals(type.isEmpty() ? "token" : type)) continue;
            long rest = t.has("promo_end") ? t.get("promo_end").getAsLong() - now() : 0;
            t.addProperty("promo", bool(t, "promo") && rest > 0);
            t.addProperty("rest_seconds", Math.max(rest, 0));
            out.add(t);
        }
        return list("tokens", out);
    }

    private JsonObject buyTokens(JsonObject me, FanServer.Req r) {
        JsonObject pack = find(arr(db, "tokens"), "product_id", in(r, "product_id", "token_id"));
        if (pack == null) pack = find(arr(db, "tokens"), "code", in(r, "purchase_product_id"));
        if (pack == null) return fail("INCORRECT_DATA");
        String purchase = in(r, "purchase_token");
        if (purchase.isEmpty() || find(arr(db, "orders"), "purchase_token", purchase) != null) return fail("INVALID_PAIEMENT");
        JsonObject order = new JsonObject();
        order.addProperty("purchase_token", purchase);
        order.addProperty("user_id", str(me, "user_id"));
        order.addProperty("product_id", str(pack, "product_id"));
        arr(db, "orders").add(order);
        add(me, "diams".equals(str(pack, "type")) ? "lottery_token" : "total_token", num(pack, "nbr_tokens"));
        return account(me, true);
    }

    private JsonObject freeTokens(JsonObject me) {
        if (!freeAvailable(me)) return fail("FREE_TOKENS_NOT_AVAILABLE");
        me.addProperty("free_claim", now());
        add(me, "total_token", setting("free_tokens"));
        return account(me, true);
    }

    private JsonObject adClick(String adId, JsonObject u) {
        JsonObject ad = find(arr(db, "ads"), "ad_id", adId);
        if (ad == null) return fail("INCORRECT_DATA");
        add(ad, "clicks", 1);
        if (u != null) add(u, "total_token", setting("ad_click_tokens"));
        return ok();
    }

    // ---------------------------------------------------------------- badges, users, ranks

    private JsonObject badges(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "badges")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("user_value", Math.min(metric(u, str(b, "metric")), num(b, "max_value")));
            out.add(b);
        }
        return list("badges", out);
    }

    private JsonArray wonBadges(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(u, "badges_won")) {
            JsonObject b = find(arr(db, "badges"), "badge_id", id.getAsString());
            JsonObject o = new JsonObject();
            for (String k : new String[]{"title", "object", "bonus", "image"}) o.addProperty(k, str(b, k));
            out.add(o);
        }
        return out;
    }

    private int metric(JsonObject u, String metric) {
        return "points".equals(metric) ? num(u, "points") : num(obj(u, "stats"), metric);
    }

    private void stat(JsonObject u, String metric) {
        add(obj(u, "stats"), metric, 1);
        checkBadges(u);
    }

    /** A badge is won once its metric reaches max_value; its bonus tokens are credited then. */
    private void checkBadges(JsonObject u) {
        for (JsonElement e : arr(db, "badges")) {
            JsonObject b = e.getAsJsonObject();
            JsonPrimitive id = new JsonPrimitive(str(b, "badge_id"));
            if (metric(u, str(b, "metric")) >= num(b, "max_value") && !arr(u, "badges_won").contains(id)) {
                arr(u, "badges_won").add(id);
                add(u, "total_token", num(b, "bonus_tokens"));
            }
        }
    }

    private void addPoints(JsonObject u, int points) {
        add(u, "points", points);
        long now = now();
        for (JsonElement e : arr(db, "tournaments")) {
            JsonObject t = e.getAsJsonObject();
            if (lng(t, "start") <= now && now < lng(t, "games_stop")) add(obj(u, "tpoints"), str(t, "tournament_id"), points);
        }
        checkBadges(u);
    }

    private JsonObject account(JsonObject u, boolean self) {
        JsonObject o = ok();
        JsonObject user = userJson(u, self);
        o.add("user", user);
        o.add("userTournamentInfo", user.get("userTournamentInfo"));
        o.add("user_global_rank", user.get("globalRank"));
        o.addProperty("profile_completed", !str(u, "first_name").isEmpty() && !str(u, "favorite_team").isEmpty());
        o.addProperty("valid_fcm", !str(u, "fcm_id").isEmpty());
        return o;
    }

    private JsonObject userJson(JsonObject u, boolean self) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"user_id", "first_name", "last_name", "pseudo", "photo", "quote", "login_type"})
            o.addProperty(k, str(u, k));
        o.addProperty("points", num(u, "points"));
        o.addProperty("globalRank", globalRank(u));
        o.add("favorite_team", userTeam(str(u, "favorite_team")));
        o.add("badges", wonBadges(u));
        o.add("userTournamentInfo", rankOf(u, current()));
        if (self) {
            o.addProperty("email", str(u, "email"));
            o.addProperty("invitation_code", str(u, "invitation_code"));
            o.addProperty("total_token", num(u, "total_token"));
            o.addProperty("lottery_token", num(u, "lottery_token"));
            o.addProperty("free_tokens", freeAvailable(u));
            o.addProperty("valid_fcm", !str(u, "fcm_id").isEmpty());
        }
        return o;
    }

    private JsonObject publicUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"user_id", "pseudo", "photo", "first_name", "last_name"}) o.addProperty(k, str(u, k));
        return o;
    }

    private boolean freeAvailable(JsonObject u) {
        return now() - lng(u, "free_claim") >= setting("free_tokens_hours") * 3600L;
    }

    private int globalRank(JsonObject u) {
        int rank = 1;
        for (JsonElement e : arr(db, "users")) if (num(e.getAsJsonObject(), "points") > num(u, "points")) rank++;
        return rank;
    }

    /** {points, position} of a user in a tournament (zeros when there is none). */
    private JsonObject rankOf(JsonObject u, JsonObject t) {
        JsonObject o = new JsonObject();
        int points = 0, position = 0;
        if (t != null && u != null) {
            String tid = str(t, "tournament_id");
            points = num(obj(u, "tpoints"), tid);
            position = 1;
            for (JsonElement e : arr(db, "users"))
                if (num(obj(e.getAsJsonObject(), "tpoints"), tid) > points) position++;
        }
        o.addProperty("points", points);
        o.addProperty("position", position);
        return o;
    }

    private JsonObject current() {
        long now = now();
        for (JsonElement e : arr(db, "tournaments")) {
            JsonObject t = e.getAsJsonObject();
            if (lng(t, "start") <= now && now < lng(t, "end")) return t;
        }
        return null;
    }

    private JsonObject tournamentJson(JsonObject t, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"tournament_id", "name", "photo"}) o.addProperty(k, str(t, k));
        o.addProperty("start_date", lng(t, "start"));
        o.addProperty("end_date", lng(t, "end"));
        o.addProperty("games_stop", lng(t, "games_stop"));
        o.add("gifts", copyAll(arr(t, "gifts")));
        if (u != null) {
            JsonObject rank = rankOf(u, t);
            rank.add("user", publicUser(u));
            JsonObject gift = giftFor(t, num(rank, "position"));
            if (gift != null) rank.add("gift", gift);
            o.add("userRank", rank);
        }
        return o;
    }

    private JsonObject giftFor(JsonObject t, int position) {
        for (JsonElement g : arr(t, "gifts"))
            if (num(g.getAsJsonObject(), "position") == position) return g.getAsJsonObject().deepCopy();
        return null;
    }

    private JsonObject tournaments(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "tournaments")) {
            JsonObject t = e.getAsJsonObject();
            if (lng(t, "start") <= now()) out.add(tournamentJson(t, me));
        }
        return list("tournaments", out);
    }

    private JsonObject tournamentInfo(JsonObject u) {
        JsonObject t = current();
        if (t == null) return fail("NO_AVAILABLE_TOURNAMENT");
        JsonObject o = ok();
        o.add("tournament", tournamentJson(t, u));
        return o;
    }

    private JsonObject tournamentRank(String tid, boolean byTeam) {
        JsonObject t = find(arr(db, "tournaments"), "tournament_id", tid);
        if (t == null) return fail("NO_AVAILABLE_TOURNAMENT");
        return byTeam ? teamRank(tid) : userRank(t);
    }

    /** Users ranked by tournament points (t given) or by total points. */
    private JsonObject userRank(JsonObject t) {
        List<JsonObject> users = users();
        final String tid = t == null ? null : str(t, "tournament_id");
        Collections.sort(users, (a, b) -> Integer.compare(score(b, tid), score(a, tid)));
        JsonArray out = new JsonArray();
        int position = 0, last = Integer.MIN_VALUE, index = 0;
        for (JsonObject u : users) {
            index++;
            int points = score(u, tid);
            if (points != last) position = index;
            last = points;
            JsonObject o = new JsonObject();
            o.add("user", userJson(u, false));
            o.addProperty("points", points);
            o.addProperty("position", position);
            JsonObject gift = t == null ? null : giftFor(t, position);
            if (gift != null) o.add("gift", gift);
            out.add(o);
        }
        return list("rank", out);
    }

    private int score(JsonObject u, String tid) {
        return tid == null ? num(u, "points") : num(obj(u, "tpoints"), tid);
    }

    /** Teams ranked by the points of their fans. */
    private JsonObject teamRank(String tid) {
        Map<String, int[]> sums = new LinkedHashMap<>(); // team_id -> {points, fans}
        for (JsonObject u : users()) {
            String team = str(u, "favorite_team");
            if (team(team) == null) continue;
            int[] s = sums.get(team);
            if (s == null) sums.put(team, s = new int[2]);
            s[0] += score(u, tid);
            s[1]++;
        }
        List<Entry<String, int[]>> entries = new ArrayList<>(sums.entrySet());
        Collections.sort(entries, (a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0]));
        JsonArray out = new JsonArray();
        int position = 0;
        for (Entry<String, int[]> en : entries) {
            JsonObject o = new JsonObject();
            o.add("team", userTeam(en.getKey()));
            o.addProperty("points", en.getValue()[0]);
            o.addProperty("nbFans", en.getValue()[1]);
            o.addProperty("position", ++position);
            out.add(o);
        }
        return list("rank", out);
    }

    // ---------------------------------------------------------------- games

    private JsonObject question(JsonObject q) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "question", "correct_answer", "wrong_answer", "wrong_answer1", "wrong_answer2", "photo"})
            o.addProperty(k, str(q, k));
        return o;
    }

    private JsonArray pickQuestions(String kind, String theme) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement e : arr(db, "questions")) {
            JsonObject q = e.getAsJsonObject();
            if (kind.equals(str(q, "kind")) && (theme == null || theme.equals(str(q, "theme_id")))) pool.add(q);
        }
        Collections.shuffle(pool, random);
        JsonArray out = new JsonArray();
        for (int i = 0; i < pool.size() && i < setting("questions_per_game"); i++) out.add(question(pool.get(i)));
        return out;
    }

    private JsonObject newGame(JsonObject me, String type, String theme, JsonArray questions) {
        JsonObject g = new JsonObject();
        g.addProperty("key", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        g.addProperty("game_id", "g" + (++seq));
        g.addProperty("type", type);
        g.addProperty("owner", str(me, "user_id"));
        if (theme != null) g.addProperty("theme_id", theme);
        g.add("questions", questions);
        g.addProperty("open", true);
        games.put(str(g, "key"), g);
        return g;
    }

    private JsonObject startGame(JsonObject me, String type, String theme) {
        if (theme != null && find(arr(db, "themes"), "theme_id", theme) == null) return fail("QUIZ_NOT_FOUND");
        JsonArray questions = pickQuestions("solo".equals(type) ? "theme" : type, theme);
        if (questions.size() == 0) return fail("QUESTIONS_NOT_FOUND");
        if (!pay(me, "total_token", setting("game_cost"))) return fail("TOKEN_NOT_ENOUGH");
        JsonObject g = newGame(me, type, theme, questions);
        JsonObject o = ok();
        o.add("questions", questions);
        o.addProperty("key", str(g, "key"));
        o.addProperty("quiz_id", theme != null ? theme : str(g, "game_id"));
        return o;
    }

    /** Joins an open duel on the theme started by someone else, or opens a new one. */
    private JsonObject duel(JsonObject me, String theme) {
        if (find(arr(db, "themes"), "theme_id", theme) == null) return fail("QUIZ_NOT_FOUND");
        JsonObject game = null;
        for (JsonObject g : games.values())
            if ("duel".equals(str(g, "type")) && theme.equals(str(g, "theme_id")) && !g.has("player2")
                    && !str(g, "owner").equals(str(me, "user_id"))) game = g;
        JsonArray questions = game != null ? arr(game, "questions") : pickQuestions("theme", theme);
        if (questions.size() == 0) return fail("QUESTIONS_NOT_FOUND");
        if (!pay(me, "total_token", setting("game_cost"))) return fail("TOKEN_NOT_ENOUGH");
        if (game == null) game = newGame(me, "duel", theme, questions);
        else game.addProperty("player2", str(me, "user_id"));
        JsonObject o = ok();
        o.addProperty("first_game", !game.has("player2"));
        o.add("questions", questions);
        o.addProperty("game_id", str(game, "game_id"));
        o.addProperty("key", str(game, "key"));
        o.addProperty("points_to_win", setting("duel_points"));
        return o;
    }

    private JsonObject saveDuel(JsonObject me, JsonObject b) {
        JsonObject g = null;
        for (JsonObject x : games.values())
            if ("duel".equals(str(x, "type")) && str(x, "game_id").equals(str(b, "game_id"))) g = x;
        if (g == null) g = games.get(str(b, "key"));
        if (g == null || !"duel".equals(str(g, "type"))) return fail("QUIZ_NOT_FOUND");
        if (!str(g, "key").equals(str(b, "key"))) return fail("INCORRECT_SECURITY_CODE");
        String id = str(me, "user_id");
        String slot = id.equals(str(g, "owner")) ? "1" : id.equals(str(g, "player2")) ? "2" : null;
        if (slot == null || g.has("correct_g" + slot)) return fail("QUIZ_NOT_FOUND");
        g.addProperty("correct_g" + slot, Math.max(0, Math.min(num(b, "points"), arr(g, "questions").size())));
        g.addProperty("time_g" + slot, Math.max(0, num(b, "time")));
        stat(me, "duels");
        JsonObject o = ok();
        JsonObject details = new JsonObject();
        details.add("gamer1", publicUser(user(str(g, "owner"))));
        if (g.has("player2")) details.add("gamer2", publicUser(user(str(g, "player2"))));
        for (String k : new String[]{"correct_g1", "correct_g2", "time_g1", "time_g2"}) details.addProperty(k, num(g, k));
        int winner = 0;
        if (g.has("correct_g1") && g.has("correct_g2")) {
            int c1 = num(g, "correct_g1"), c2 = num(g, "correct_g2");
            winner = c1 != c2 ? (c1 > c2 ? 1 : 2) : num(g, "time_g1") <= num(g, "time_g2") ? 1 : 2;
            g.addProperty("open", false);
            addPoints(user(winner == 1 ? str(g, "owner") : str(g, "player2")), setting("duel_points"));
            addPoints(user(winner == 1 ? str(g, "player2") : str(g, "owner")), setting("duel_points") / 2);
        }
        o.addProperty("status", winner == 0 ? "WAITING" : "FINISHED");
        o.addProperty("first_game", "1".equals(slot));
        o.addProperty("points_to_win", setting("duel_points"));
        o.addProperty("winner", winner);
        o.add("details", details);
        o.addProperty("notif", 0);
        return o;
    }

    /** Solo, shirt and true/false saves: the game is the user's open game of that type whose key
     * the body carries under "key". */
    private JsonObject saveGame(JsonObject me, String type, JsonObject b) {
        JsonObject g = games.get(str(b, "key"));
        if (g == null || !type.equals(str(g, "type")) || !str(g, "owner").equals(str(me, "user_id"))
                || !bool(g, "open")) return fail("QUIZ_NOT_FOUND");
        g.addProperty("open", false);
        int max = arr(g, "questions").size() * setting("points_per_answer");
        int points = Math.max(0, Math.min(num(b, "points", num(b, "score", 0)), max));
        int old = num(me, "points");
        stat(me, "quizzes");
        addPoints(me, points);
        return result(me, old);
    }

    /** Result screens: an ad, the user, progress to the next points badge and the tournament rank. */
    private JsonObject result(JsonObject me, int oldPoints) {
        JsonObject o = ok();
        JsonArray ads = arr(db, "ads");
        if (ads.size() > 0) o.add("pub", ads.get(adTurn++ % ads.size()).getAsJsonObject().deepCopy());
        o.add("user", userJson(me, true));
        int points = num(me, "points"), max = Integer.MAX_VALUE;
        for (JsonElement e : arr(db, "badges")) {
            JsonObject b = e.getAsJsonObject();
            if ("points".equals(str(b, "metric")) && num(b, "max_value") > oldPoints && num(b, "max_value") < max)
                max = num(b, "max_value");
        }
        if (max == Integer.MAX_VALUE) max = points;
        JsonObject badge = new JsonObject();
        badge.addProperty("max_points", Math.max(max, 1));
        badge.addProperty("user_old_points", oldPoints);
        badge.addProperty("user_points", points);
        o.add("user_badge", badge);
        JsonObject rank = rankOf(me, current());
        rank.add("user", publicUser(me));
        o.add("userTournamentInfo", rank);
        return o;
    }

    // ---------------------------------------------------------------- predictions

    private JsonObject league(String id) {
        for (JsonObject l : leagues()) if (str(l, "league_id").equals(id)) return l;
        return null;
    }

    private JsonObject fixtures(String leagueId) {
        if (league(leagueId) == null) return fail("LEAGUE_NOT_FOUND");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "fixtures")) {
            JsonObject f = e.getAsJsonObject();
            if (leagueId.equals(str(f, "league_id"))) out.add(f.deepCopy());
        }
        return list("fixtures", out);
    }

    /** 0 before kick-off, 1 during the two hours after it, 2 once finished. */
    private int matchStatus(JsonObject m) {
        long since = now() - lng(m, "kickoff");
        return since < 0 ? 0 : since < 2 * 3600 ? 1 : 2;
    }

    /** Winner code as the prediction buttons send it: 0 draw, 1 team1, 2 team2. */
    private int winner(JsonObject m) {
        int g1 = num(m, "goals1"), g2 = num(m, "goals2");
        return g1 == g2 ? 0 : g1 > g2 ? 1 : 2;
    }

    private JsonObject prediction(JsonObject me, String pronosticId) {
        if (me == null) return null;
        for (JsonElement e : arr(db, "predictions")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "user_id").equals(str(me, "user_id")) && str(p, "pronostic_id").equals(pronosticId)) return p;
        }
        return null;
    }

    private JsonObject matchs(String leagueId, String fixtureId, JsonObject me) {
        if (league(leagueId) == null) return fail("LEAGUE_NOT_FOUND");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "pronostics")) {
            JsonObject m = e.getAsJsonObject();
            if (!leagueId.equals(str(m, "league_id")) || !fixtureId.equals(str(m, "fixture_id"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"pronostic_id", "match_id", "team1", "team2", "logo_team1", "logo_team2", "logo_league", "week"})
                o.addProperty(k, str(m, k));
            o.addProperty("date_match", format("dd/MM/yyyy HH:mm", lng(m, "kickoff")));
            int status = matchStatus(m);
            o.addProperty("match_status", status);
            o.addProperty("goals1", status == 0 ? 0 : num(m, "goals1"));
            o.addProperty("goals2", status == 0 ? 0 : num(m, "goals2"));
            o.addProperty("winner", status == 2 ? winner(m) : 3);
            JsonObject p = prediction(me, str(m, "pronostic_id"));
            o.addProperty("user_played", p != null);
            o.addProperty("user_game", p != null ? num(p, "answer") : 3);
            o.addProperty("user_is_correct", p != null && status == 2 && num(p, "answer") == winner(m));
            o.addProperty("canPlay", me != null && p == null && status == 0);
            out.add(o);
        }
        if (out.size() == 0) return fail("NO_AVAILABLE_MATCHS");
        return list("matchs", out);
    }

    private JsonObject savePronostic(JsonObject me, String pronosticId, int answer) {
        JsonObject m = find(arr(db, "pronostics"), "pronostic_id", pronosticId);
        if (m == null) return fail("PRONOSTIC_NOT_FOUND");
        if (answer < 0 || answer > 2) return fail("WRONG_CHOICE");
        if (prediction(me, pronosticId) != null) return fail("PRONOSTIC_PLAYED");
        if (matchStatus(m) != 0) return fail("PRONOSTIC_TIMEOUT");
        if (!pay(me, "total_token", setting("pronostic_cost"))) return fail("TOKEN_NOT_ENOUGH");
        JsonObject p = new JsonObject();
        p.addProperty("user_id", str(me, "user_id"));
        p.addProperty("pronostic_id", pronosticId);
        p.addProperty("answer", answer);
        arr(db, "predictions").add(p);
        stat(me, "pronostics");
        return account(me, true);
    }

    /** Predictions on finished matches earn their points once. */
    private void settlePronostics() {
        for (JsonElement e : arr(db, "predictions")) {
            JsonObject p = e.getAsJsonObject();
            if (bool(p, "settled")) continue;
            JsonObject m = find(arr(db, "pronostics"), "pronostic_id", str(p, "pronostic_id"));
            JsonObject u = user(str(p, "user_id"));
            if (m == null || u == null || matchStatus(m) != 2) continue;
            p.addProperty("settled", true);
            if (num(p, "answer") == winner(m)) addPoints(u, setting("pronostic_points"));
        }
    }

    // ---------------------------------------------------------------- selfies

    private JsonObject selfieJson(JsonObject s, JsonObject me) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"selfie_id", "photo", "description"}) o.addProperty(k, str(s, k));
        o.addProperty("created_at", lng(s, "created"));
        int likes = arr(s, "likers").size(), position = 1;
        for (JsonElement e : arr(db, "selfies")) if (arr(e.getAsJsonObject(), "likers").size() > likes) position++;
        o.addProperty("likes", likes);
        o.addProperty("position", position);
        o.addProperty("actual_points", likes * setting("like_points"));
        o.addProperty("auth_liked", me != null && arr(s, "likers").contains(new JsonPrimitive(str(me, "user_id"))));
        JsonObject owner = user(str(s, "user_id"));
        if (owner != null) o.add("user", userJson(owner, false));
        return o;
    }

    private JsonObject selfies(JsonObject b, JsonObject me) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(db, "selfies")) all.add(e.getAsJsonObject());
        boolean byLikes = !b.has("by_likes") || b.get("by_likes").getAsBoolean();
        Collections.sort(all, (x, y) -> byLikes ? Integer.compare(arr(y, "likers").size(), arr(x, "likers").size())
                : Long.compare(lng(y, "created"), lng(x, "created")));
        return list("selfies", pageOf(all, page(b), size(b), s -> selfieJson(s, me)));
    }

    private JsonObject userSelfie(JsonObject me) {
        JsonObject s = find(arr(db, "selfies"), "user_id", str(me, "user_id"));
        JsonObject o = ok();
        if (s != null) o.add("userSelfie", selfieJson(s, me));
        return o;
    }

    private JsonObject saveSelfie(JsonObject me, FanServer.Req r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) return fail("INVALID_IMAGE");
        if (find(arr(db, "selfies"), "user_id", str(me, "user_id")) != null) return fail("USER_SELFIE_EXIST");
        JsonObject s = new JsonObject();
        s.addProperty("selfie_id", "s" + (++seq));
        s.addProperty("user_id", str(me, "user_id"));
        s.addProperty("photo", savePhoto(file));
        s.addProperty("description", in(r, "description"));
        s.addProperty("created", now());
        s.add("likers", new JsonArray());
        arr(db, "selfies").add(s);
        stat(me, "selfies");
        return ok();
    }

    private JsonObject like(JsonObject me, String selfieId) {
        JsonObject s = find(arr(db, "selfies"), "selfie_id", selfieId);
        if (s == null) return fail("INCORRECT_DATA");
        JsonPrimitive id = new JsonPrimitive(str(me, "user_id"));
        if (arr(s, "likers").contains(id)) return fail("SELFIE_ALREADY_LIKED");
        arr(s, "likers").add(id);
        JsonObject owner = user(str(s, "user_id"));
        if (owner != null) {
            stat(owner, "likes");
            addPoints(owner, setting("like_points"));
        }
        return ok();
    }

    // ---------------------------------------------------------------- lotteries

    /** 0 open, 1 closed waiting for the draw, 2 drawn (the winning ticket is picked then). */
    private int lotteryStatus(JsonObject l) {
        long now = now();
        if (now < lng(l, "end")) return 0;
        if (now < lng(l, "draw")) return 1;
        if (!l.has("winner_ticket")) {
            List<JsonObject> tickets = tickets(str(l, "lottery_id"), null);
            l.addProperty("winner_ticket", tickets.isEmpty() ? "" : str(tickets.get(random.nextInt(tickets.size())), "ticket_id"));
        }
        return 2;
    }

    private List<JsonObject> tickets(String lotteryId, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(db, "tickets")) {
            JsonObject t = e.getAsJsonObject();
            if ((lotteryId == null || lotteryId.equals(str(t, "lottery_id"))) && (userId == null || userId.equals(str(t, "user_id"))))
                out.add(t);
        }
        return out;
    }

    private JsonObject lotteryJson(JsonObject l, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"lottery_id", "title", "description", "type", "gift_photo", "organizer_photo", "lg_image", "sm_image"})
            o.addProperty(k, str(l, k));
        o.addProperty("nbr_tokens", num(l, "nbr_tokens"));
        o.addProperty("nbr_ticket_total", num(l, "nbr_ticket_total"));
        o.addProperty("nbr_ticket_stayed", Math.max(0, num(l, "nbr_ticket_total") - tickets(str(l, "lottery_id"), null).size()));
        o.addProperty("start_date", format("dd/MM/yyyy", lng(l, "start")));
        o.addProperty("end_date", format("dd/MM/yyyy", lng(l, "draw")));
        o.addProperty("draw_time", format("HH:mm", lng(l, "draw")));
        o.addProperty("rest_seconds", Math.max(0, lng(l, "end") - now()));
        o.addProperty("status", lotteryStatus(l));
        int played = u == null ? 0 : tickets(str(l, "lottery_id"), str(u, "user_id")).size();
        o.addProperty("n_played", played);
        o.addProperty("played", played > 0);
        return o;
    }

    private JsonObject lotteries(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "lotteries")) {
            JsonObject l = e.getAsJsonObject();
            if (lng(l, "start") <= now() && lotteryStatus(l) == 0) out.add(lotteryJson(l, u));
        }
        return list("lotteries", out);
    }

    /** Paid lotteries cost nbr_tokens diamonds; a free one gives one plain ticket, a number of
     * "video" tickets, and "all" tickets bought with game tokens. */
    private JsonObject ticket(JsonObject me, String lotteryId, String type) {
        JsonObject l = find(arr(db, "lotteries"), "lottery_id", lotteryId);
        if (l == null) return fail("INCORRECT_DATA");
        if (lotteryStatus(l) != 0 || lng(l, "start") > now()) return fail("DISABLED_DATA");
        if (tickets(lotteryId, null).size() >= num(l, "nbr_ticket_total")) return fail("NO_MORE_TICKETS");
        int mine = 0;
        for (JsonObject t : tickets(lotteryId, str(me, "user_id"))) if (type.equals(str(t, "kind"))) mine++;
        int price = num(l, "nbr_tokens");
        if (price > 0) {
            if (!pay(me, "lottery_token", price)) return fail("TOKEN_NOT_ENOUGH");
        } else if (type.isEmpty()) {
            if (mine > 0) return fail("LOTTERY_PLAYED");
        } else if ("video".equals(type)) {
            if (mine >= setting("video_tickets")) return fail("LOTTERY_PLAYED");
        } else if ("all".equals(type)) {
            if (!pay(me, "total_token", setting("ticket_tokens"))) return fail("POINTS_OR_TOKENS_NOT_ENOUGH");
        } else {
            return fail("INCORRECT_DATA");
        }
        JsonObject t = new JsonObject();
        t.addProperty("ticket_id", "t" + (++seq));
        t.addProperty("lottery_id", lotteryId);
        t.addProperty("user_id", str(me, "user_id"));
        t.addProperty("kind", type);
        arr(db, "tickets").add(t);
        stat(me, "tickets");
        return ok();
    }

    private JsonObject userTickets(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonObject t : tickets(null, str(me, "user_id"))) {
            JsonObject l = find(arr(db, "lotteries"), "lottery_id", str(t, "lottery_id"));
            if (l == null) continue;
            JsonObject o = lotteryJson(l, me);
            o.addProperty("ticket_id", str(t, "ticket_id"));
            o.addProperty("ticket_winner", str(t, "ticket_id").equals(str(l, "winner_ticket")));
            out.add(o);
        }
        return list("lotteries", out);
    }

    // ---------------------------------------------------------------- teams and news

    private List<JsonObject> leagues() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : arr(db, "countries"))
            for (JsonElement l : arr(c.getAsJsonObject(), "leagues")) out.add(l.getAsJsonObject());
        for (JsonElement l : arr(db, "custom_leagues")) out.add(l.getAsJsonObject());
        return out;
    }

    private JsonObject team(String teamId) {
        for (JsonObject l : leagues())
            for (JsonElement t : arr(l, "teams"))
                if (str(t.getAsJsonObject(), "team_id").equals(teamId)) return t.getAsJsonObject();
        return null;
    }

    private JsonObject userTeam(String teamId) {
        JsonObject o = new JsonObject();
        for (JsonObject l : leagues())
            for (JsonElement e : arr(l, "teams")) {
                JsonObject t = e.getAsJsonObject();
                if (!str(t, "team_id").equals(teamId)) continue;
                for (String k : new String[]{"team_id", "name", "logo", "team_id_orange"}) o.addProperty(k, str(t, k));
                o.addProperty("league_id_orange", str(l, "orange_id"));
                return o;
            }
        return o;
    }

    /** Countries and prediction leagues; league stats are the user's predictions there. */
    private JsonObject teams(JsonObject u) {
        JsonArray countries = copyAll(arr(db, "countries"));
        JsonArray custom = copyAll(arr(db, "custom_leagues"));
        for (JsonElement c : countries) for (JsonElement l : arr(c.getAsJsonObject(), "leagues")) leagueStats(l.getAsJsonObject(), u);
        for (JsonElement l : custom) leagueStats(l.getAsJsonObject(), u);
        JsonObject o = list("countries", countries);
        o.add("custom_leagues", custom);
        return o;
    }

    private void leagueStats(JsonObject l, JsonObject u) {
        arr(l, "teams");
        int total = 0, games = 0, won = 0, lost = 0;
        for (JsonElement e : arr(db, "pronostics")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "league_id").equals(str(l, "league_id"))) continue;
            total++;
            JsonObject p = prediction(u, str(m, "pronostic_id"));
            if (p == null) continue;
            games++;
            if (matchStatus(m) == 2) {
                if (num(p, "answer") == winner(m)) won++;
                else lost++;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("n_total", total);
        s.addProperty("n_games", games);
        s.addProperty("n_won", won);
        s.addProperty("n_lost", lost);
        s.addProperty("n_points", won * setting("pronostic_points"));
        l.add("stats", s);
    }

    private JsonObject postJson(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"post_id", "type", "title", "content", "url", "picture", "admin_photo", "api_name", "api_logo", "team_id"})
            o.addProperty(k, str(p, k));
        o.addProperty("date", lng(p, "created"));
        JsonArray comments = commentsJson(p);
        o.addProperty("nb_comments", String.valueOf(comments.size()));
        o.add("comments", comments);
        return o;
    }

    private JsonArray commentsJson(JsonObject p) {
        JsonArray comments = new JsonArray();
        for (JsonElement c : arr(p, "comments")) comments.add(commentJson(c.getAsJsonObject()));
        return comments;
    }

    private JsonObject commentJson(JsonObject c) {
        JsonObject o = new JsonObject();
        JsonObject u = user(str(c, "user_id"));
        o.addProperty("title", u != null ? str(u, "pseudo") : "");
        o.addProperty("content", str(c, "content"));
        o.addProperty("photo", u != null ? str(u, "photo") : "");
        o.addProperty("created_at", lng(c, "created"));
        if (u != null) o.add("user", publicUser(u));
        return o;
    }

    private List<JsonObject> posts(String type, String teamId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(db, "posts")) {
            JsonObject p = e.getAsJsonObject();
            if (type.equals(str(p, "type")) && (teamId == null || teamId.equals(str(p, "team_id")))) out.add(p);
        }
        Collections.sort(out, (a, b) -> Long.compare(lng(b, "created"), lng(a, "created")));
        return out;
    }

    private static JsonArray pageOf(List<JsonObject> rows, int page, int size, Function<JsonObject, JsonObject> json) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) out.add(json.apply(rows.get(i)));
        return out;
    }

    private JsonObject news(int page, int size) {
        JsonObject o = list("api_news", pageOf(posts("api", null), page, size, this::postJson));
        o.add("admin_news", page == 1 ? pageOf(posts("admin", null), 1, size, this::postJson) : new JsonArray());
        o.add("ads", copyAll(arr(db, "ads")));
        return o;
    }

    private JsonObject teamNews(String teamId, int page, int size) {
        JsonObject t = team(teamId);
        if (t == null) return fail("INCORRECT_DATA");
        JsonObject o = list("posts", pageOf(posts("team", teamId), page, size, this::postJson));
        o.addProperty("team_id", teamId);
        o.addProperty("team_name", str(t, "name"));
        o.addProperty("team_logo", str(t, "logo"));
        return o;
    }

    private JsonObject comment(JsonObject me, String postId, String text) {
        JsonObject p = find(arr(db, "posts"), "post_id", postId);
        if (p == null) return fail("INCORRECT_POST");
        if (text.trim().isEmpty()) return fail("MISSING_PARAMETER");
        JsonObject c = new JsonObject();
        c.addProperty("user_id", str(me, "user_id"));
        c.addProperty("content", text.trim());
        c.addProperty("created", now());
        arr(p, "comments").add(c);
        stat(me, "comments");
        JsonArray comments = commentsJson(p);
        JsonObject o = ok();
        o.addProperty("total_comments", comments.size());
        o.add("comments", comments);
        return o;
    }

    // ---------------------------------------------------------------- device API (/api/device/)

    synchronized FanServer.Res device(String path, FanServer.Req r) {
        JsonObject me = me(r);
        if (me == null) return res(fail("INVALID_TOKEN"));
        JsonArray devices = arr(me, "devices");
        if ("getDeviceList".equals(path)) return res(list("devices", copyAll(devices)));
        if ("disconnectDevice".equals(path)) {
            String id = in(r, "deviceId", "device_id");
            JsonObject d = find(devices, "deviceId", id);
            if (d == null) return res(fail("INCORRECT_DATA"));
            devices.remove(d);
            sessions.values().removeIf(s -> s[0].equals(str(me, "user_id")) && id.equals(s[1]));
            return res(ok());
        }
        return notFound();
    }

    // ---------------------------------------------------------------- sports info (api_orange.php)

    synchronized FanServer.Res info(FanServer.Req r) {
        String action = q(r, "action");
        if ("equipe".equals(action)) {
            JsonObject t = teamInfo(q(r, "id_equipe"));
            return t == null ? notFound() : res(t);
        }
        JsonObject comps = obj(obj(db, "info"), "competitions");
        String tag = q(r, "tag_compet");
        JsonObject c = comps.has(tag) ? comps.getAsJsonObject(tag) : null;
        if ("competition".equals(action) && r.query.containsKey("teams")) {
            return c == null ? notFound() : FanServer.Res.of(copyAll(arr(c, "teams")));
        }
        if (c == null) return res(fail("LEAGUE_NOT_FOUND"));
        JsonObject o = ok();
        o.addProperty("name", str(c, "name"));
        o.addProperty("saison", str(c, "saison"));
        if ("competition".equals(action)) {
            JsonArray days = new JsonArray();
            for (JsonElement e : arr(c, "days")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject day = new JsonObject();
                day.addProperty("nom", str(d, "nom"));
                day.addProperty("etat", str(d, "etat"));
                JsonObject list = new JsonObject();
                for (JsonElement m : arr(d, "matchs")) list.add(str(m.getAsJsonObject(), "id_match"), match(tag, c, d, m.getAsJsonObject()));
                day.add("liste_match", list);
                days.add(day);
            }
            o.add("liste_ensemble", days);
        } else if ("classement".equals(action)) {
            JsonObject table = new JsonObject();
            if ("BUTEURS".equalsIgnoreCase(q(r, "tag_classement"))) {
                table.addProperty("nom", "Buteurs");
                table.add("lignes", scorers(c));
            } else {
                table.addProperty("nom", str(c, "name"));
                table.add("lignes", standings(c));
            }
            JsonArray classement = new JsonArray();
            classement.add(table);
            o.add("classement", classement);
        } else {
            return res(fail("INCORRECT_DATA"));
        }
        return res(o);
    }

    private FanServer.Res notFound() {
        FanServer.Res res = res(fail("INCORRECT_DATA"));
        res.status = 404;
        return res;
    }

    private JsonObject infoTeam(JsonObject c, String id) {
        JsonObject t = find(arr(c, "teams"), "id_equipe", id);
        return t == null ? new JsonObject() : t;
    }

    private JsonObject match(String tag, JsonObject c, JsonObject day, JsonObject m) {
        JsonObject o = new JsonObject();
        JsonObject t1 = infoTeam(c, str(m, "idEquipe1")), t2 = infoTeam(c, str(m, "idEquipe2"));
        boolean played = !str(m, "pts1").isEmpty();
        for (String k : new String[]{"id_match", "idEquipe1", "idEquipe2", "pts1", "pts2", "date_match", "heure_match"})
            o.addProperty(k, str(m, k));
        o.addProperty("nomEquipe1", str(t1, "nom"));
        o.addProperty("nomEquipe2", str(t2, "nom"));
        o.addProperty("logoEquipe1", str(t1, "url_logo"));
        o.addProperty("logoEquipe2", str(t2, "url_logo"));
        o.addProperty("etat_match", played ? "167" : "0");
        o.addProperty("nom_ensemble", str(day, "nom"));
        o.addProperty("clearDate", str(m, "date_match") + " " + str(m, "heure_match"));
        JsonObject season = new JsonObject();
        season.addProperty("id_competition", str(c, "id_competition"));
        season.addProperty("nom_competition", str(c, "name"));
        season.addProperty("saison", str(c, "saison"));
        season.addProperty("tag_competition", tag);
        o.add("saison", season);
        return o;
    }

    /** The table worked out from the played matches of the competition. */
    private JsonArray standings(JsonObject c) {
        Map<String, int[]> rows = new LinkedHashMap<>(); // id -> J G N P Bp Bc Pts
        for (JsonElement t : arr(c, "teams")) rows.put(str(t.getAsJsonObject(), "id_equipe"), new int[7]);
        for (JsonElement d : arr(c, "days"))
            for (JsonElement e : arr(d.getAsJsonObject(), "matchs")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "pts1").isEmpty()) continue;
                int g1 = num(m, "pts1"), g2 = num(m, "pts2");
                tally(rows.get(str(m, "idEquipe1")), g1, g2);
                tally(rows.get(str(m, "idEquipe2")), g2, g1);
            }
        List<Entry<String, int[]>> list = new ArrayList<>(rows.entrySet());
        Collections.sort(list, (a, b) -> {
            int[] x = a.getValue(), y = b.getValue();
            if (x[6] != y[6]) return y[6] - x[6];
            if (x[4] - x[5] != y[4] - y[5]) return (y[4] - y[5]) - (x[4] - x[5]);
            return y[4] - x[4];
        });
        JsonArray out = new JsonArray();
        int pos = 0;
        for (Entry<String, int[]> en : list) {
            int[] v = en.getValue();
            JsonObject t = infoTeam(c, en.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("Pos", String.valueOf(++pos));
            String[] keys = {"J", "G", "N", "P", "Bp", "Bc", "Pts"};
            for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], String.valueOf(v[i]));
            o.addProperty("Diff", String.valueOf(v[4] - v[5]));
            o.addProperty("Prog", "0");
            o.addProperty("id", en.getKey());
            o.addProperty("nom", str(t, "nom"));
            o.addProperty("logo", str(t, "url_logo"));
            o.addProperty("biglogo", str(t, "url_logo"));
            o.addProperty("url_logos", str(t, "url_logo"));
            o.addProperty("url_biglogos", str(t, "url_logo"));
            o.addProperty("zone_qualif", pos <= 1 ? "C1" : "");
            out.add(o);
        }
        return out;
    }

    private static void tally(int[] row, int scored, int conceded) {
        if (row == null) return;
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
        row[6] += scored > conceded ? 3 : scored == conceded ? 1 : 0;
    }

    private JsonArray scorers(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(c, "scorers")) list.add(e.getAsJsonObject());
        Collections.sort(list, (a, b) -> num(b, "points") - num(a, "points"));
        JsonArray out = new JsonArray();
        int pos = 0;
        for (JsonObject s : list) {
            JsonObject o = s.deepCopy();
            JsonObject t = infoTeam(c, str(s, "id_equipe"));
            o.addProperty("position", String.valueOf(++pos));
            o.addProperty("nom_equipe", str(t, "nom"));
            o.addProperty("url_logos", str(t, "url_logo"));
            out.add(o);
        }
        return out;
    }

    /** A club sheet: the data file's squad and transfers, plus its matches from the competitions. */
    private JsonObject teamInfo(String id) {
        JsonObject teams = obj(obj(db, "info"), "teams");
        if (!teams.has(id)) return null;
        JsonObject o = teams.getAsJsonObject(id).deepCopy();
        o.addProperty("id_equipe", id);
        JsonArray matchs = new JsonArray();
        for (Entry<String, JsonElement> c : obj(obj(db, "info"), "competitions").entrySet()) {
            JsonObject comp = c.getValue().getAsJsonObject();
            for (JsonElement d : arr(comp, "days"))
                for (JsonElement m : arr(d.getAsJsonObject(), "matchs")) {
                    JsonObject mo = m.getAsJsonObject();
                    if (id.equals(str(mo, "idEquipe1")) || id.equals(str(mo, "idEquipe2")))
                        matchs.add(match(c.getKey(), comp, d.getAsJsonObject(), mo));
                }
        }
        o.add("matchs", matchs);
        return o;
    }

    // ---------------------------------------------------------------- logger

    /** The logger API (BASE_LOGGER): entries are kept in memory; GET lists them. */
    synchronized FanServer.Res log(FanServer.Req r) {
        if ("GET".equals(r.method)) return FanServer.Res.of(logs);
        JsonObject entry = new JsonObject();
        entry.addProperty("path", r.path);
        entry.addProperty("time", now());
        entry.add("body", r.body);
        logs.add(entry);
        return res(ok());
    }

    synchronized byte[] photo(String id) {
        return photos.get(id);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("responseStatus", "SUCCESS");
        o.addProperty("responseText", "SUCCESS");
        return o;
    }

    static JsonObject fail(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("responseStatus", "FAILED");
        o.addProperty("responseText", text);
        return o;
    }

    private static FanServer.Res res(JsonElement json) {
        return FanServer.Res.of(json);
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject o = ok();
        o.add(key, items);
        return o;
    }

    private JsonObject me(FanServer.Req r) {
        String[] s = r.token == null ? null : sessions.get(r.token);
        return s == null ? null : user(s[0]);
    }

    /** Opens a session for the user and records the device it came from. */
    private String session(JsonObject u, FanServer.Req r) {
        String deviceId = in(r, "imei");
        if (deviceId.isEmpty()) deviceId = "device-" + (++seq);
        JsonArray devices = arr(u, "devices");
        if (find(devices, "deviceId", deviceId) == null) {
            JsonObject d = new JsonObject();
            d.addProperty("id", ++seq);
            d.addProperty("name", (in(r, "device_os") + " " + in(r, "device_version")).trim());
            d.addProperty("deviceType", "ANDROID");
            d.addProperty("platform", "MOBILE");
            d.addProperty("deviceId", deviceId);
            d.addProperty("creationDate", System.currentTimeMillis());
            devices.add(d);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, new String[]{str(u, "user_id"), deviceId});
        return token;
    }

    private String savePhoto(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        String id = "p" + (++seq);
        photos.put(id, bytes);
        return "{server}/api/photos/" + id;
    }

    private List<JsonObject> users() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(db, "users")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject user(String id) {
        return id == null || id.isEmpty() ? null : find(arr(db, "users"), "user_id", id);
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users()) if (!email.isEmpty() && email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    private JsonObject userByPseudo(String pseudo) {
        for (JsonObject u : users()) if (pseudo.equalsIgnoreCase(str(u, "pseudo"))) return u;
        return null;
    }

    private int setting(String key) {
        return num(settings, key);
    }

    /** A request value from the JSON body, a multipart text part or the nested pagination. */
    private static String in(FanServer.Req r, String... keys) {
        for (String k : keys) {
            String v = str(r.body, k);
            if (v.isEmpty() && r.parts.containsKey(k)) v = r.parts.get(k);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    private static String q(FanServer.Req r, String key) {
        String v = r.query.get(key);
        return v == null ? "" : v;
    }

    /** The request's pagination object, or the body itself when it has none. */
    private static JsonObject pagination(JsonObject b) {
        return b.has("pagination") && b.get("pagination").isJsonObject() ? b.getAsJsonObject("pagination") : b;
    }

    private static int page(JsonObject b) {
        return Math.max(1, num(pagination(b), "page", 1));
    }

    private static int size(JsonObject b) {
        return Math.max(1, num(pagination(b), "n_posts", 20));
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : a) if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray copyAll(JsonArray a) {
        return a.deepCopy();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        return num(o, key, 0);
    }

    static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long lng(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    private static void add(JsonObject o, String key, int n) {
        o.addProperty(key, num(o, key) + n);
    }

    /** Takes {@code cost} from the user's purse if it holds that much; false if it does not. */
    private static boolean pay(JsonObject u, String purse, int cost) {
        if (num(u, purse) < cost) return false;
        add(u, purse, -cost);
        return true;
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Turns every "x_in_hours" of the data into "x" = epoch seconds relative to now. */
    private static void absoluteTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) absoluteTimes(c, now);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Entry<String, JsonElement> en : new ArrayList<>(o.entrySet())) {
                if (en.getKey().endsWith("_in_hours") && en.getValue().isJsonPrimitive())
                    o.addProperty(en.getKey().substring(0, en.getKey().length() - 9),
                            now + Math.round(en.getValue().getAsDouble() * 3600));
                else absoluteTimes(en.getValue(), now);
            }
        }
    }
}
