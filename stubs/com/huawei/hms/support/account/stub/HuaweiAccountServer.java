// Stand-in for the Huawei account service's OAuth endpoints (token exchange, token info; a sign-in service): on loopback, trades only the codes the account kit stand-in handed out.
package com.huawei.hms.support.account.stub;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST /oauth2/v2/token (form): grant_type authorization_code trades a code that an account sign-in handed out
 * (AccountAuthManager.redeemCode) for an access and a refresh token; grant_type refresh_token trades a refresh
 * token it gave for a new access token. POST /rest.php with nsp_svc huawei.oauth2.user.getTokenInfo answers an
 * access token it gave with the account's uid and open id. Anything else is refused (400, an "error" object).
 * start() sets the system property "huawei.account.host", which the speaker SDK's login reads.
 */
public final class HuaweiAccountServer {

    public static final String PROPERTY = "huawei.account.host";

    private static HuaweiAccountServer running;

    private final HttpServer server;
    /** A signed-in account's grant: whose it is. */
    private final Map<String, String[]> accessTokens = new HashMap<>();
    private final Map<String, String[]> refreshTokens = new HashMap<>();
    /** Each account's uid, by its open id, given at its first token. */
    private final Map<String, String> uids = new HashMap<>();

    private HuaweiAccountServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at a free port (once per process) and points the setting at it. */
    public static synchronized HuaweiAccountServer start() {
        if (running == null) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                HuaweiAccountServer accounts = new HuaweiAccountServer(http);
                http.createContext("/oauth2/v2/token", accounts::token);
                http.createContext("/rest.php", accounts::rest);
                http.start();
                running = accounts;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(PROPERTY, "http://127.0.0.1:" + running.server.getAddress().getPort());
        return running;
    }

    /** The uid of the account with this open id, once it has had a token; else null. */
    public synchronized String uidOf(String openId) {
        return uids.get(openId);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        JSONObject answer = new JSONObject();
        String[] grant = null;
        synchronized (this) {
            if ("authorization_code".equals(form.get("grant_type"))) {
                AuthAccount account = AccountAuthManager.redeemCode(form.get("code"));
                if (account != null) {
                    String uid = uids.get(account.getOpenId());
                    if (uid == null) {
                        uid = String.valueOf(80086000001L + uids.size());
                        uids.put(account.getOpenId(), uid);
                    }
                    grant = new String[] {account.getOpenId(), uid};
                    put(answer, "refresh_token", issue(refreshTokens, grant));
                }
            } else if ("refresh_token".equals(form.get("grant_type"))) {
                grant = refreshTokens.get(form.get("refresh_token"));
            }
            if (grant != null) {
                put(answer, "access_token", issue(accessTokens, grant));
                put(answer, "expires_in", 3600);
                put(answer, "token_type", "Bearer");
            }
        }
        if (grant == null) {
            refuse(exchange, "invalid grant");
            return;
        }
        send(exchange, 200, answer);
    }

    private void rest(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String[] grant;
        synchronized (this) {
            grant = "huawei.oauth2.user.getTokenInfo".equals(form.get("nsp_svc")) ? accessTokens.get(form.get("access_token")) : null;
        }
        if (grant == null) {
            refuse(exchange, "invalid access token");
            return;
        }
        JSONObject answer = new JSONObject();
        put(answer, "uid", grant[1]);
        put(answer, "open_id", grant[0]);
        put(answer, "expire_in", 3600);
        send(exchange, 200, answer);
    }

    private static String issue(Map<String, String[]> tokens, String[] grant) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, grant);
        return token;
    }

    private static void refuse(HttpExchange exchange, String description) throws IOException {
        JSONObject answer = new JSONObject();
        put(answer, "error", 1101);
        put(answer, "error_description", description);
        send(exchange, 400, answer);
    }

    private static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The url-encoded form of a POST; empty for anything else. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (!"POST".equals(exchange.getRequestMethod())) {
            return fields;
        }
        for (String pair : readAll(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return fields;
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
