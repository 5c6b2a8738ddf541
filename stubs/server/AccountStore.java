package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in: its one store of accounts, their user access tokens and their data, which every
 * account part reads (AccountServer, UserProfile, UserDevices, UserLibrary, PurchaseOptions, SocialActivation, and
 * IptvPanel, the VIP Plus lines' panel). An
 * account is an install's device guest, or an e-mail account that the sign-in exchange opens for the user its
 * Firebase ID token names (or that a test or start.json opens with {@link #open}). A user access token acts for its
 * account until it is signed out. Beside the accounts it keeps what each install reports: its push token and the
 * channels it watches (presence). The parts change an account's data while they hold this store's lock.
 */
public final class AccountStore {
    /** One account and what the server keeps for it. */
    public static final class Account {
        public final String id;
        public final String email;
        public final boolean guest;
        public String name;
        public int maxDevices = 3;
        /** The devices signed in: {"id","install_uuid","device_name","platform","app_version","last_seen_at"}. */
        public final List<JsonObject> devices = new ArrayList<>();
        /** The library's lists ("favorites", "watchlist"), their rows by "type::key". */
        public final Map<String, Map<String, JsonObject>> library = new HashMap<>();
        /** The subscription a test's own call granted ({"product_code","plan_code","source","ends_at"}, and for VIP Plus
         *  its panel line, "panel_username","panel_password"); none (null) otherwise. */
        public JsonObject subscription;
        /** The Telegram activation: "inactive", or "pending" once started. */
        public String activationStatus = "inactive";
        public byte[] avatar;
        public String avatarMime = "";
        public int avatarVersion;
        /** The playback sessions its player reported, by session_uuid: {"session_id","session_uuid","content_id",
         *  "episode_id","source_id","position_seconds","duration_seconds","updated_at","hidden_from_continue"}. */
        public final Map<String, JsonObject> playback = new LinkedHashMap<>();

        Account(String id, String email, String name, boolean guest) {
            this.id = id;
            this.email = email;
            this.name = name;
            this.guest = guest;
            library.put("favorites", new LinkedHashMap<>());
            library.put("watchlist", new LinkedHashMap<>());
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> userByToken = new HashMap<>();
    private final Map<String, String> guestByInstall = new HashMap<>();
    /** Each install's push token, by install_uuid: {"fcm_token","locale","account" (the id of the account signed in on
     *  it when it sent the token, or "")}. */
    public final Map<String, JsonObject> pushTokens = new HashMap<>();
    /** Who watches which channel: the open presence sessions by session_uuid, {"channel","install_uuid"}. */
    public final Map<String, JsonObject> presence = new LinkedHashMap<>();
    private int lastAccount;
    private int lastGuest;
    private long lastDevice;

    /** The e-mail account of this address, opened now ("u-n") when there is none. */
    public synchronized Account open(String email, String name) {
        for (Account account : accounts.values()) {
            if (!account.guest && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        Account account = new Account("u-" + (++lastAccount), email.toLowerCase(), name, false);
        accounts.put(account.id, account);
        return account;
    }

    /** The install's device guest ("guest-n"), opened now when the install has none. */
    public synchronized Account guest(String installUuid) {
        String id = guestByInstall.computeIfAbsent(installUuid, u -> "guest-" + (++lastGuest));
        return accounts.computeIfAbsent(id, i -> new Account(i, "", "", true));
    }

    /** The account of this id, or null. */
    public synchronized Account account(String id) {
        return accounts.get(id);
    }

    /** The account signed in on the install: the e-mail account that lists it among its devices, else the install's
     *  device guest when it has one, else null. */
    public synchronized Account onInstall(String installUuid) {
        for (Account account : accounts.values()) {
            if (account.devices.stream().anyMatch(device -> device.get("install_uuid").getAsString().equals(installUuid))) {
                return account;
            }
        }
        return guestByInstall.containsKey(installUuid) ? accounts.get(guestByInstall.get(installUuid)) : null;
    }

    /** A new user access token that acts for the account. */
    public synchronized String signIn(Account account) {
        String token = newCode(32);
        userByToken.put(token, account.id);
        return token;
    }

    /** The account the token acts for, or null for a token never given or signed out. */
    public synchronized Account byToken(String token) {
        String id = userByToken.get(token);
        return id == null ? null : accounts.get(id);
    }

    /** The account the request's Bearer token acts for; without one, answers 401 and gives null. */
    public synchronized Account caller(HttpExchange exchange) throws IOException {
        Account account = byToken(ApiServer.bearer(exchange).trim());
        if (account == null) {
            ApiServer.answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
        }
        return account;
    }

    /** The token acts for nobody from now on. */
    public synchronized void signOut(String token) {
        userByToken.remove(token);
    }

    /** Adds the install to the account's devices (when it is not one already) and returns its entry. */
    public synchronized JsonObject addDevice(Account account, String installUuid, String name, String platform, String appVersion) {
        for (JsonObject device : account.devices) {
            if (device.get("install_uuid").getAsString().equals(installUuid)) {
                return device;
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("id", ++lastDevice);
        device.addProperty("install_uuid", installUuid);
        device.addProperty("device_name", name);
        device.addProperty("platform", platform);
        device.addProperty("app_version", appVersion);
        device.addProperty("last_seen_at", "2026-12-19T00:00:00Z");
        account.devices.add(device);
        return device;
    }

    /** A random URL-safe code of the given number of bytes. */
    public String newCode(int bytes) {
        byte[] code = new byte[bytes];
        random.nextBytes(code);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(code);
    }
}
