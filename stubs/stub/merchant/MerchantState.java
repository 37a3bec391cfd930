// Stand-in for the merchant back end (see MerchantBackend): its in-memory data: accounts, sessions, SMS codes, carrier tokens and the published app version.
package stub.merchant;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MerchantState {
    public static final long ACCESS_TOKEN_SECONDS = 7200;
    public static final long REFRESH_TOKEN_SECONDS = 30L * 24 * 3600;

    /** A merchant user of one shop. One phone may own users in several shops. */
    public static final class Account {
        public final int userId;
        public final int shopId;
        public final int merchantId;
        public final String shopName;
        public final String username;
        public final String cellphone;
        public String password;
        public String realname;
        /** 2: a catering shop (the only kind this app logs in) */
        public int shopStyle = 2;
        /** 1: shop owner */
        public int type = 1;
        /** a cancellation of the account is pending */
        public boolean soldout;
        /** the shop's payment onboarding state, and whether its payment list has news */
        public int payState = 1;
        public boolean payListTips;
        /** the shop has passed the WeChat merchant authentication */
        public boolean wechatSign;
        /** the code the last picture code drawn for this user shows (null: none, or used) */
        String imageCode;

        Account(int userId, int shopId, int merchantId, String shopName, String username, String password, String cellphone) {
            this.userId = userId;
            this.shopId = shopId;
            this.merchantId = merchantId;
            this.shopName = shopName;
            this.username = username;
            this.password = password;
            this.cellphone = cellphone;
            this.realname = username;
        }
    }

    /** A login: its tokens and when they run out (epoch milliseconds). */
    public static final class Session {
        public final Account account;
        public final String accessToken;
        public final String refreshToken;
        long accessExpiresAt;
        final long refreshExpiresAt;
        boolean replaced;
        /** Ended by a login of the same user on another phone. */
        boolean ousted;
        /** The session that a refresh of this one opened. */
        Session next;

        Session(Account account, long now) {
            this.account = account;
            this.accessToken = UUID.randomUUID().toString().replace("-", "");
            this.refreshToken = UUID.randomUUID().toString().replace("-", "");
            this.accessExpiresAt = now + ACCESS_TOKEN_SECONDS * 1000;
            this.refreshExpiresAt = now + REFRESH_TOKEN_SECONDS * 1000;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> carrierTokens = new HashMap<>();
    private final Map<String, String> storeTickets = new HashMap<>();
    private int nextUserId = 1001;
    private int nextShopId = 501;

    private String latestVersion = "1.1.25";
    private String versionDetail = "";
    private String androidUrl = "";
    private boolean forceUpdate;

    /** Opens a shop (a new merchant) with its owner account. */
    public synchronized Account addShop(String shopName, String username, String password, String cellphone) {
        int shopId = nextShopId++;
        Account a = new Account(nextUserId++, shopId, shopId + 10000, shopName, username, password, cellphone);
        accounts.put(a.userId, a);
        return a;
    }

    public synchronized Account account(String shopId, String username) {
        for (Account a : accounts.values()) {
            if (String.valueOf(a.shopId).equals(shopId) && a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accountsOfPhone(String phone) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (phone.equals(a.cellphone)) {
                out.add(a);
            }
        }
        return out;
    }

    public synchronized Session openSession(Account account) {
        Session s = new Session(account, System.currentTimeMillis());
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
        return s;
    }

    /**
     * The session of an access token; refuses an unknown (-3), ended by another login (-2), or expired
     * or replaced by a refresh (-1) one: a client holding a replaced token refreshes it on its own.
     */
    public synchronized Session session(String accessToken) throws Refusal {
        Session s = accessToken == null ? null : byAccess.get(accessToken);
        if (s == null) {
            throw new Refusal(-3, "请登录");
        }
        if (s.ousted) {
            throw new Refusal(-2, "您的账号已在其他设备登录");
        }
        if (s.replaced || s.accessExpiresAt <= System.currentTimeMillis()) {
            throw new Refusal(-1, "登录已过期");
        }
        return s;
    }

    /**
     * Trades a live refresh token for a new session; the old one stops working. The app's calls refresh
     * side by side with the same token, and the app's two HTTP clients each keep their own: a later trade
     * gets the newest session of that login while it lives. A call refused on an access token that a
     * refresh already replaced may bring that refresh's new token: it gets that session, not another.
     */
    public synchronized Session refresh(String refreshToken, String refusedAccessToken) throws Refusal {
        Session old = refreshToken == null ? null : byRefresh.get(refreshToken);
        Session refused = refusedAccessToken == null ? null : byAccess.get(refusedAccessToken);
        Session from = old != null && refused != null && refused.replaced && refused.account == old.account ? refused : old;
        Session newest = from == null ? null : from.next;
        while (newest != null && newest.replaced && newest.next != null) {
            newest = newest.next;
        }
        if (newest != null && !newest.replaced && byRefresh.get(newest.refreshToken) == newest) {
            return newest;
        }
        if (old == null || old.replaced || old.refreshExpiresAt <= System.currentTimeMillis()) {
            throw new Refusal(-3, "登录过期，请重新登录", 401);
        }
        old.replaced = true;
        old.next = openSession(old.account);
        return old.next;
    }

    public synchronized void closeSession(Session s) {
        byAccess.remove(s.accessToken);
        byRefresh.remove(s.refreshToken);
    }

    /** The access token's time runs out now (its refresh token stays good). */
    public synchronized void expireAccessToken(String accessToken) {
        Session s = byAccess.get(accessToken);
        if (s != null) {
            s.accessExpiresAt = System.currentTimeMillis();
        }
    }

    /** The login ends on the server side (as after a long absence): neither token works any more. */
    public synchronized void endSession(String accessToken) {
        Session s = byAccess.get(accessToken);
        if (s != null) {
            s.accessExpiresAt = System.currentTimeMillis();
            byRefresh.remove(s.refreshToken);
        }
    }

    /** The user logs in on another phone, which ends this login: neither token works any more. */
    public synchronized void loggedInElsewhere(String accessToken) {
        Session s = byAccess.get(accessToken);
        if (s != null) {
            s.ousted = true;
            byRefresh.remove(s.refreshToken);
        }
    }

    /** Sends a new 6-digit login code to the phone (kept here; the phone is not reachable). */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, as its owner would read it. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A code is good once. */
    synchronized boolean useSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** The carrier's part of one-tap login: a token that stands for the phone number. */
    public synchronized String issueCarrierToken(String phone) {
        String token = "cm" + UUID.randomUUID().toString().replace("-", "");
        carrierTokens.put(token, phone);
        return token;
    }

    /** The phone a carrier token stands for; a token is good once. */
    synchronized String redeemCarrierToken(String token) {
        return token == null ? null : carrierTokens.remove(token);
    }

    /** A ticket that lets the phone's owner log in to any of its stores, without the code again. */
    synchronized String storeTicket(String phone) {
        return storeTickets.computeIfAbsent(phone, p -> UUID.randomUUID().toString().replace("-", ""));
    }

    synchronized boolean checkStoreTicket(String phone, String ticket) {
        return ticket != null && ticket.equals(storeTickets.get(phone));
    }

    public synchronized void publishVersion(String version, String detail, String androidUrl, boolean force) {
        this.latestVersion = version;
        this.versionDetail = detail;
        this.androidUrl = androidUrl;
        this.forceUpdate = force;
    }

    synchronized String latestVersion() {
        return latestVersion;
    }

    synchronized String versionDetail() {
        return versionDetail;
    }

    synchronized String androidUrl() {
        return androidUrl;
    }

    synchronized boolean forceUpdate() {
        return forceUpdate;
    }
}
