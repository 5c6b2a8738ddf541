package server;

import static server.ApiServer.answer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the API server stand-in (mount under "api/v1/user/auth" and "api/v1/tv/auth"): device-guest sign-in and
 * TV pairing. POST api/v1/user/auth/device-guest (an install token as Bearer, the install_uuid in the body) signs
 * the install in as its own guest account (one per install_uuid) and grants a user access token.
 * POST api/v1/tv/auth/sessions/approve-code (a user access token as Bearer, {"user_code"}) approves a code that a
 * TV opened with {@link #openTvCode}; an unknown or already approved code is 404.
 */
public final class AccountServer implements HttpHandler {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> guestByInstall = new HashMap<>();
    private final Map<String, String> userByToken = new HashMap<>();
    private final Map<String, String> tvCodes = new HashMap<>();
    private int lastGuest;

    /** A signed-in (non-guest) user's session, as the sign-in exchange grants it: the token now acts for userId. */
    public synchronized void signIn(String token, String userId) {
        userByToken.put(token, userId);
    }

    /** The user id of the account that the access token acts for, or null (the comments of VodFeedback name it). */
    public synchronized String userOf(String token) {
        return userByToken.get(token);
    }

    /** A TV shows this code and waits for a signed-in phone to approve it. */
    public synchronized void openTvCode(String code) {
        tvCodes.put(code, null);
    }

    /** The user id that approved the code, or null while it waits. */
    public synchronized String approvedBy(String code) {
        return tvCodes.get(code);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String bearer = ApiServer.bearer(exchange).trim();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, error("method_not_allowed"));
            } else if (path.equals("api/v1/user/auth/device-guest")) {
                deviceGuest(exchange, bearer, JsonParser.parseString(body).getAsJsonObject());
            } else if (path.equals("api/v1/tv/auth/sessions/approve-code")) {
                approveCode(exchange, bearer, JsonParser.parseString(body).getAsJsonObject());
            } else {
                answer(exchange, 404, error("not_found"));
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, error("bad_request"));
        }
    }

    private void deviceGuest(HttpExchange exchange, String installToken, JsonObject request) throws IOException {
        String uuid = request.has("install_uuid") ? request.get("install_uuid").getAsString() : "";
        if (installToken.isEmpty()) {
            answer(exchange, 401, error("installation_token_required"));
            return;
        }
        if (uuid.isEmpty()) {
            answer(exchange, 422, error("validation_error"));
            return;
        }
        String userId = guestByInstall.computeIfAbsent(uuid, u -> "guest-" + (++lastGuest));
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        userByToken.put(token, userId);
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("is_device_guest", true);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.addProperty("access_token", token);
        root.addProperty("provider", "device_guest");
        root.add("user", user);
        answer(exchange, 200, root.toString());
    }

    private void approveCode(HttpExchange exchange, String token, JsonObject request) throws IOException {
        String userId = userByToken.get(token);
        if (userId == null) {
            answer(exchange, 401, error("unauthorized"));
            return;
        }
        String code = request.has("user_code") ? request.get("user_code").getAsString() : "";
        if (!tvCodes.containsKey(code) || tvCodes.get(code) != null) {
            answer(exchange, 404, error("code_not_found"));
            return;
        }
        tvCodes.put(code, userId);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        answer(exchange, 200, root.toString());
    }

    private static String error(String code) {
        JsonObject root = new JsonObject();
        root.addProperty("success", false);
        root.addProperty("code", code);
        return root.toString();
    }
}
