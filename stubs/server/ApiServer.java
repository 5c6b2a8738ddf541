package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's API server (ApiClient), whose host the tree does not hold: it runs on this machine and
 * answers the calls of the app's start. Install sign-in: api/v1/app/auth/challenge keeps the posted EC public key
 * and hands out a nonce; api/v1/app/auth/verify checks the SHA256withECDSA signature of "install_uuid|nonce" with
 * that key and grants a token. api/v1/bootstrap (token required) and api/v1/maintenance answer from the
 * maintenance state the test sets; the bootstrap also carries the sections set with {@link #setBootstrap} and, when an
 * account of the {@link AccountStore} (see {@link #useAccounts}) is signed in on the calling install, that account's
 * "activation" as its activation call answers it. Every other path is 404. Each request is logged as "METHOD path".
 * Point ApiClient.baseUrl at {@link #url()}. It answers over https too, at {@link #secureUrl()}, with a key and a
 * certificate for localhost that it makes with the JDK's keytool when first started; {@link #trustCertificate()}
 * makes this machine's https clients trust it.
 */
public final class ApiServer {
    private static SSLContext tls;
    private final HttpServer http;
    private final HttpsServer https;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, String[]> challenges = new HashMap<>();
    private final Map<Integer, PublicKey> challengeKeys = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> lastHeaders = new HashMap<>();
    private final JsonObject bootstrapSections = new JsonObject();
    private AccountStore accounts;
    private int lastChallengeId;
    private int version = 1;
    private boolean maintenance;
    private String maintenanceMode = "hard";
    private String maintenanceTitle = "";
    private String maintenanceMessage = "";
    private int retryAfterSeconds = 900;

    public ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public String secureUrl() {
        return "https://localhost:" + https.getAddress().getPort() + "/";
    }

    /** Makes this machine's https clients (HttpsURLConnection's default) trust the stand-in's certificate, as a device
     *  trusts a certificate its owner installed. */
    public static void trustCertificate() {
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    /** The stand-in's TLS: its key and certificate for localhost (made once, with keytool), and trust in that certificate. */
    private static synchronized SSLContext tls() {
        if (tls == null) {
            try {
                Path store = Files.createTempDirectory("stand-in").resolve("tls.p12");
                char[] password = "stand-in".toCharArray();
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "stand-in",
                        "-alias", "localhost", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                        "-validity", "30").redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    keys.load(in, password);
                }
                Files.delete(store);
                Files.delete(store.getParent());
                KeyStore trusted = KeyStore.getInstance("PKCS12");
                trusted.load(null, null);
                trusted.setCertificateEntry("stand-in", keys.getCertificate("localhost"));
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(trusted);
                tls = SSLContext.getInstance("TLS");
                tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            } catch (IOException | InterruptedException | java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return tls;
    }

    /** Maintenance as the bootstrap and the status call report it; mode "hard" blocks the app, "soft" does not. */
    public synchronized void setMaintenance(boolean enabled, String mode, String title, String message, int retryAfter) {
        maintenance = enabled;
        maintenanceMode = mode;
        maintenanceTitle = title;
        maintenanceMessage = message;
        retryAfterSeconds = retryAfter;
        version++;
    }

    /** A section of the bootstrap's data (ads, ticker_ads, emergency_messages, sports_providers, ...), as start.json's "bootstrap" holds it. */
    public synchronized void setBootstrap(String key, JsonElement value) {
        bootstrapSections.add(key, value);
        version++;
    }

    /** The accounts whose activation the bootstrap carries for the install each is signed in on. */
    public synchronized void useAccounts(AccountStore store) {
        accounts = store;
    }

    /** The requests so far, "GET api/v1/bootstrap" etc. (no query). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A header of the last request to the given path (lower-case name), or null. */
    public synchronized String lastHeader(String path, String name) {
        return lastHeaders.get(path + " " + name.toLowerCase());
    }

    /** Serves the paths under prefix (e.g. "api/v1/channels") with another part of this stand-in. */
    public void mount(String prefix, com.sun.net.httpserver.HttpHandler part) {
        http.createContext("/" + prefix, part);
        https.createContext("/" + prefix, part);
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        requests.add(exchange.getRequestMethod() + " " + path);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            lastHeaders.put(path + " " + header.getKey().toLowerCase(), header.getValue().get(0));
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            switch (path) {
                case "api/v1/app/auth/challenge" -> challenge(exchange, body);
                case "api/v1/app/auth/verify" -> verify(exchange, body);
                case "api/v1/bootstrap" -> bootstrap(exchange);
                case "api/v1/maintenance" -> answer(exchange, 200, wrap(maintenanceJson()));
                default -> answer(exchange, 404, error("not_found"));
            }
        } catch (RuntimeException | java.security.GeneralSecurityException e) {
            answer(exchange, 400, error("bad_request"));
        }
    }

    private void challenge(HttpExchange exchange, String body) throws IOException, java.security.GeneralSecurityException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String uuid = request.get("install_uuid").getAsString();
        if (uuid.isEmpty() || !"ECDSA_P256_SHA256".equals(request.get("key_algorithm").getAsString())) {
            answer(exchange, 400, error("bad_request"));
            return;
        }
        String pem = request.get("public_key_pem").getAsString()
                .replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
        PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
        byte[] nonce = new byte[24];
        random.nextBytes(nonce);
        int id = ++lastChallengeId;
        String nonceText = Base64.getUrlEncoder().withoutPadding().encodeToString(nonce);
        challenges.put(id, new String[]{uuid, nonceText});
        challengeKeys.put(id, key);
        JsonObject data = new JsonObject();
        data.addProperty("challenge_id", id);
        data.addProperty("nonce", nonceText);
        data.addProperty("expires_in", 300);
        answer(exchange, 200, wrap(data));
    }

    private void verify(HttpExchange exchange, String body) throws IOException, java.security.GeneralSecurityException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        int id = request.get("challenge_id").getAsInt();
        String[] challenge = challenges.remove(id);
        PublicKey key = challengeKeys.remove(id);
        String uuid = request.get("install_uuid").getAsString();
        if (challenge == null || !challenge[0].equals(uuid)) {
            answer(exchange, 401, error("challenge_unknown"));
            return;
        }
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initVerify(key);
        signature.update((uuid + "|" + challenge[1]).getBytes(StandardCharsets.UTF_8));
        if (!signature.verify(Base64.getDecoder().decode(request.get("signature").getAsString()))) {
            answer(exchange, 401, error("signature_invalid"));
            return;
        }
        byte[] token = new byte[32];
        random.nextBytes(token);
        String tokenText = Base64.getUrlEncoder().withoutPadding().encodeToString(token);
        tokens.put(tokenText, uuid);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", tokenText);
        data.addProperty("token_type", "Bearer");
        data.addProperty("expires_in", 3600);
        answer(exchange, 200, wrap(data));
    }

    private void bootstrap(HttpExchange exchange) throws IOException {
        String token = bearer(exchange);
        if (!tokens.containsKey(token)) {
            answer(exchange, 401, error("unauthorized"));
            return;
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("bootstrap_version", String.valueOf(version));
        JsonObject settings = new JsonObject();
        settings.addProperty("force_update", false);
        JsonObject data = new JsonObject();
        data.add("meta", meta);
        data.add("settings", settings);
        bootstrapSections.entrySet().forEach(section -> data.add(section.getKey(), section.getValue().deepCopy()));
        AccountStore.Account account = accounts == null ? null : accounts.onInstall(tokens.get(token));
        if (account != null) {
            synchronized (accounts) {
                data.add("activation", SocialActivation.activation(account));
            }
        }
        data.add("maintenance", maintenanceJson());
        answer(exchange, 200, wrap(data));
    }

    private JsonObject maintenanceJson() {
        JsonObject state = new JsonObject();
        state.addProperty("enabled", maintenance);
        state.addProperty("mode", maintenanceMode);
        state.addProperty("title", maintenanceTitle);
        state.addProperty("message", maintenanceMessage);
        state.addProperty("retry_after_seconds", retryAfterSeconds);
        state.addProperty("allow_cached_content", false);
        state.addProperty("allow_playback", false);
        return state;
    }

    private static String wrap(JsonObject data) {
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        return root.toString();
    }

    private static String error(String code) {
        JsonObject root = new JsonObject();
        root.addProperty("success", false);
        root.addProperty("error", code);
        return root.toString();
    }

    /** The token of the request's "Authorization: Bearer" header, or "" when it has none. */
    public static String bearer(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
    }

    /** Sends json with the status; the server's parts answer through this too. */
    public static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
