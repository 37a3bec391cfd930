/*
 * Signs a user in to an OAuth2 account service and, when the sign-in is a binding, passes the
 * result on to the speaker. startGetData starts a worker thread with a LoginHandler. Each message
 * kind runs one step, and each step sends an asynchronous HTTP request whose callback posts the
 * next step back to the handler, with arg1 as the attempts left. With an authorization code the
 * chain is token, then uid, then login data; with a refresh token it is token, then uid. The token
 * and uid are kept in fields and copied into LoginManager2, the refresh token is stored encrypted
 * in preferences, and both notifySuccess and notifyFailed report to AuthCallback and tear the
 * thread down.
 */
package com.huawei.speakersdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.speakersdk.SdkLogger;
import com.huawei.speakersdk.netconfig.NetConfigManager;
import com.huawei.speakersdk.netconfig.util.security.SecureStorage;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataPresenter {
    private static final String TAG = "LoginDataPresenter";

    /**
     * Message kinds that LoginHandler maps to steps; every sender puts the attempts left for that
     * step in arg1.
     */
    private static final int MSG_GET_AUTHORIZATION = 1001;

    private static final int MSG_GET_AUTHOR_BY_FRESH = 1002;

    private static final int MSG_GET_UID = 1003;

    private static final int MSG_GET_DATA = 1004;

    /**
     * Both account URLs are read only through accountUrl, which may swap their scheme and host.
     */
    private static final String TOKEN_URL = "https://login.cloud.huawei.com/oauth2/v2/token";

    private static final String USER_INFO_URL = "https://api.cloud.huawei.com/rest.php";

    /**
     * The setting that points the account requests at another account service (scheme://host:port), such as
     * one on this machine; unset, TOKEN_URL and USER_INFO_URL as they are.
     */
    private static final String ACCOUNT_HOST_SETTING = "huawei.account.host";

    private static final String CLIENT_ID = "YOUR_CLIENT_ID";

    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    private static final String REDIRECT_URI = "hms://redirect_url";

    private static final String SCOPE = "https://www.huawei.com/auth/account/base.profile https://smarthome.com/auth/smarthome/skill https://smarthome.com/auth/smarthome/devices";

    /**
     * Sent as nsp_ts and nsp_svc in the getUid form, next to the access token and OPEN_ID.
     */
    private static final String NSP_TS = "1543061336";

    private static final String NSP_SVC = "huawei.oauth2.user.getTokenInfo";

    private static final String KEY_GRANT_TYPE = "grant_type";

    private static final String KEY_GRANT_TYPE_AUTH = "authorization_code";

    private static final String KEY_REFRESH_GRANT_TYPE_AUTH = "refresh_token";

    private static final String KEY_AUTHORIZATION_CODE = "code";

    private static final String KEY_CLIENT_SECRET = "client_secret";

    private static final String KEY_CLIENT_ID = "client_id";

    private static final String KEY_REDIRECT_URI = "redirect_uri";

    private static final String KEY_SCOPE = "scope";

    private static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * Same text as KEY_REFRESH_GRANT_TYPE_AUTH; used as the form field, the JSON key read from
     * token responses and the preference key for the encrypted stored token.
     */
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    private static final String KEY_UID = "uid";

    private static final String KEY_TIMESTAMP = "timestamp";

    /**
     * Gives the application context for NetConfigManager and the context for preferences and
     * SecureStorage; set by startGetData before the first step is posted.
     */
    private Activity activity;

    private static final String OPEN_ID = "OPENID";

    /**
     * Runs the login steps on the worker thread; arg1 carries the remaining retry count.
     */
    public static final class LoginHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the presenter alive; once it has been collected,
         * messages are dropped.
         */
        private final WeakReference<LoginDataPresenter> weakReference;

        public LoginHandler(Looper looper, LoginDataPresenter pres) {
            super(looper);

            weakReference = new WeakReference<>(pres);
        }

        @Override
        public void handleMessage(Message message) {
            // Each step runs here on the worker thread, and the message's arg1 becomes that step's
            // count.
            LoginDataPresenter pres = weakReference.get();
            if (pres == null) {
                return;
            }
            switch (message.what) {
                case MSG_GET_AUTHORIZATION:
                    pres.getAccessByAuthorization(message.arg1);
                    break;
                case MSG_GET_AUTHOR_BY_FRESH:
                    pres.getAccessByRefresh(message.arg1);
                    break;
                case MSG_GET_UID:
                    pres.getUid(message.arg1);
                    break;
                case MSG_GET_DATA:
                    pres.getLoginData(message.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    private HandlerThread handlerThread;

    private LoginHandler handler;

    /**
     * True from startGetData until releaseHandlerThread; notifySuccess and notifyFailed call the
     * listener only while it is true, so a second notify after teardown stays silent.
     */
    private boolean running;

    private AuthCallback listener;

    private OkHttpClient httpClient;

    private String accessToken;

    private String userId;

    /**
     * Holds the authorization code when startGetData got useAuthCode true, and the refresh token
     * otherwise; getAccessByRefresh sends it as refresh_token.
     */
    private String authCode;

    /** A sign-in by authorization code (a binding) hands the login data to the speaker; a token refresh ends at the uid. */
    private boolean sendLoginData;

    private static String accountUrl(String url) {
        String host = System.getProperty(ACCOUNT_HOST_SETTING);
        return TextUtils.isEmpty(host) ? url : host + url.substring(url.indexOf('/', "https://".length()));
    }

    /**
     * Clears every pending step, so a retry already queued cannot run after the chain has ended.
     */
    private void removeHandlerMsg() {
        SdkLogger.info(TAG, "removeHandlerMsg");

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Ends the worker looper once its queue is done and forgets the code, token and uid, so a
     * later startGetData begins without them.
     */
    private void releaseHandlerThread() {
        SdkLogger.info(TAG, "destroyHandlerThread");
        running = false;
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        authCode = null;
        accessToken = null;
        userId = null;
    }

    public void cancelGet() {
        SdkLogger.info(TAG, "cancelGet");
        removeHandlerMsg();
        releaseHandlerThread();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * An empty code returns at once without calling the listener. Otherwise a new client, thread
     * and handler are made, and the first step gets a count of 3: a failing step runs with 3, 2
     * and 1, and at 0 it calls notifyFailed, so it makes three tries at most.
     */
    public void startGetData(Activity activity, boolean useAuthCode, String code, AuthCallback listener) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        SdkLogger.info(TAG, "startGetData");
        httpClient = new OkHttpClient();
        handlerThread = new HandlerThread(LoginDataPresenter.class.getSimpleName());
        handlerThread.start();
        handler = new LoginHandler(handlerThread.getLooper(), this);
        running = true;

        authCode = code;
        sendLoginData = useAuthCode;
        this.listener = listener;
        this.activity = activity;
        Message msg = handler.obtainMessage();
        if (useAuthCode) {
            msg.what = MSG_GET_AUTHORIZATION;
        } else {
            msg.what = MSG_GET_AUTHOR_BY_FRESH;
        }

        msg.arg1 = 3;
        handler.sendMessage(msg);
    }

    /**
     * The code argument is not passed on; the listener only gets true.
     */
    private void notifySuccess(String code) {
        SdkLogger.info(TAG, "notifySuccess");

        if (null != listener && running) {
            listener.onAuthSuccess(true);
        }
        removeHandlerMsg();
        releaseHandlerThread();
    }

    /**
     * Also checks handler, which is null if startGetData never got past its empty-code check.
     */
    private void notifyFailed(String error) {
        SdkLogger.info(TAG, "notifyFailed ");

        if (null != handler && null != listener && running) {
            listener.onAuthFailure(error);
        }
        removeHandlerMsg();
        releaseHandlerThread();
    }

    /**
     * Trades authCode for tokens. A network failure posts this step again with count - 1. A
     * response is checked by substring before any JSON parsing, the refresh token is saved if
     * present, and an access token left empty ends the chain; otherwise getUid starts with a fresh
     * count of 3.
     */
    private void getAccessByAuthorization(final int count) {
        if (count <= 0) {
            SdkLogger.debug(TAG, "getAccessByAuthorization count failed");
            notifyFailed("getAccessByAuthorization count failed");
            return;
        }

        SdkLogger.debug(TAG, "getAccessByAuthorization");
        FormBody formBody = new FormBody.Builder()
                .add(KEY_GRANT_TYPE, KEY_GRANT_TYPE_AUTH)
                .add(KEY_AUTHORIZATION_CODE, authCode)
                .add(KEY_CLIENT_SECRET, CLIENT_SECRET)
                .add(KEY_CLIENT_ID, CLIENT_ID)
                .add(KEY_REDIRECT_URI, REDIRECT_URI)

                .build();

        Request request = new Request.Builder()
                .url(accountUrl(TOKEN_URL))
                .post(formBody)
                .build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SdkLogger.error(TAG, e.getMessage());
                SdkLogger.debug(TAG, "getAccessByAuthorization error.");
                Message msg = handler.obtainMessage();
                msg.what = MSG_GET_AUTHORIZATION;
                msg.arg1 = count - 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Reading the body throws IOException on a read failure, which is caught below
                    // and reported as a parse error.
                    String result = response.body().string();
                    SdkLogger.debug(TAG, "Response : ");

                    if (result.contains(KEY_ACCESS_TOKEN)) {
                        parseAccessToken(result);
                    }
                    if (result.contains(KEY_REFRESH_TOKEN)) {
                        handleRefreshToken(result);
                    }
                    // parseAccessToken leaves the field untouched when the JSON lacks the key, so
                    // this catches a response that only mentions access_token as text.
                    if (TextUtils.isEmpty(accessToken)) {
                        notifyFailed("getAccessByAuthorization refused");
                        return;
                    }
                    // 登录成功: the account's uid next
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_GET_UID;
                    msg.arg1 = 3;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    SdkLogger.error(TAG, "getAccessByAuthorization parse error");
                    notifyFailed("getAccessByAuthorization parse error");
                }
            }
        };

        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Sets the accessToken field and also hands the token to LoginManager2 through setUserId. On
     * empty input or bad JSON it returns "" and changes nothing; callers ignore the return value
     * and read the field instead.
     */
    private String parseAccessToken(String result) {
        if (TextUtils.isEmpty(result)) {
            SdkLogger.error(TAG, "Response result is invalid");
            return "";
        }
        try {
            JSONObject object = new JSONObject(result);
            String accessToken = object.getString(KEY_ACCESS_TOKEN);
            SdkLogger.info(TAG, "获取到accessToken");
            this.accessToken = accessToken;
            LoginManager2.getInstance().setUserId(accessToken);
            return accessToken;
        } catch (JSONException e) {
            SdkLogger.error(TAG, e.getMessage());
        }

        return "";
    }

    private static final String KEY_ST = "nsp_ts";

    private static final String KEY_SVC = "nsp_svc";

    private static final String KEY_AT = "access_token";

    private static final String KEY_OI = "open_id";

    /**
     * Posts the access token to the user-info service. A network failure retries with count - 1; a
     * body without the text "uid" fails the chain. After parsing, a binding goes on to
     * getLoginData with a count of 3, and a refresh ends with notifySuccess.
     */
    private void getUid(final int count) {
        if (count <= 0) {
            SdkLogger.debug(TAG, "getUid count failed");
            notifyFailed("getUid count failed");
            return;
        }

        SdkLogger.debug(TAG, "getUid");
        FormBody formBody = new FormBody.Builder()
                .add(KEY_AT, accessToken)
                .add(KEY_ST, NSP_TS)
                .add(KEY_SVC, NSP_SVC)
                .add(KEY_OI, OPEN_ID)
                .build();

        Request request = new Request.Builder()
                .url(accountUrl(USER_INFO_URL))
                .post(formBody)
                .build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SdkLogger.error(TAG, e.getMessage());
                SdkLogger.debug(TAG, "getUid error.");
                Message msg = handler.obtainMessage();
                msg.what = MSG_GET_UID;
                msg.arg1 = count - 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        return;
                    }
                    String result = body.string();

                    if (result.contains(KEY_UID)) {
                        // If this parse fails, userId stays null; in binding mode getLoginData
                        // then keeps finding it empty and retries until its count reaches 0 and it
                        // fails.
                        parseUid(result);
                        SdkLogger.debug(TAG, "登录成功");
                        if (sendLoginData) {
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_GET_DATA;
                            msg.arg1 = 3;
                            handler.sendMessage(msg);
                        } else {
                            notifySuccess("Login success");
                        }
                    } else {
                        notifyFailed("getUid refused");
                    }
                } catch (IOException e) {
                    SdkLogger.info(TAG, e.getMessage());
                    notifyFailed("getUid parse error");
                }
            }
        };
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Stores the uid both in userId and as LoginManager2's session id; JSON errors are only
     * logged.
     */
    private void parseUid(String result) {
        if (TextUtils.isEmpty(result)) {
            SdkLogger.error(TAG, "Response onResult is invalid");
            LoginManager2.getInstance().setSessionId("");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String uid = jsonObject.getString(KEY_UID);
            userId = uid;
            LoginManager2.getInstance().setSessionId(uid);
        } catch (JSONException e) {
            SdkLogger.error(TAG, "resultUId error");
        }
    }

    /**
     * Like getAccessByAuthorization but with the refresh grant and SCOPE. Here the access token
     * moves on to getUid as soon as it is found, before the refresh token is saved, and a response
     * without access_token fails at once.
     */
    private void getAccessByRefresh(final int count) {
        if (count <= 0) {
            SdkLogger.debug(TAG, "getAccessByRefresh count failed");
            notifyFailed("getAccessByRefresh count failed");
            return;
        }

        SdkLogger.debug(TAG, "getAccessByRefresh");
        FormBody formBody = new FormBody.Builder()
                .add(KEY_GRANT_TYPE, KEY_REFRESH_GRANT_TYPE_AUTH)
                .add(KEY_CLIENT_ID, CLIENT_ID)
                .add(KEY_CLIENT_SECRET, CLIENT_SECRET)
                .add(KEY_REFRESH_TOKEN, authCode)
                .add(KEY_SCOPE, SCOPE)
                .build();

        Request request = new Request.Builder()
                .url(accountUrl(TOKEN_URL))
                .post(formBody)
                .build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SdkLogger.error(TAG, e.getMessage());
                SdkLogger.debug(TAG, "getAccessByRefresh error.");
                Message msg = handler.obtainMessage();
                msg.what = MSG_GET_AUTHOR_BY_FRESH;
                msg.arg1 = count - 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();

                    if (result.contains(KEY_ACCESS_TOKEN)) {
                        parseAccessToken(result);
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_GET_UID;
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    } else {
                        notifyFailed("getAccessByRefresh refused");
                    }
                    if (result.contains(KEY_REFRESH_TOKEN)) {
                        handleRefreshToken(result);
                    }
                } catch (IOException e) {
                    SdkLogger.error(TAG, e.getMessage());
                    notifyFailed("getAccessByRefresh parse error");
                }
            }
        };

        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Needs the presenter's token and uid and LoginManager2's access token. While any of them is
     * empty the step posts itself again at once with count - 1, so with a count of 3 it checks
     * three times in a row and then fails. Once all are set it saves the user id, posts the three
     * agreement records and sends the login request. A failure there retries with count - 1, and
     * success ends the chain.
     */
    private void getLoginData(final int count) {
        if (count <= 0) {
            SdkLogger.debug(TAG, "getLoginData count failed");
            notifyFailed("getLoginData count failed");
            return;
        }

        if (TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(LoginManager2.getInstance().getAccessToken())) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_GET_DATA;
            msg.arg1 = count - 1;
            handler.sendMessage(msg);
            return;
        }
        LoginManager2 loginInfo = LoginManager2.getInstance();
        // LoginManager2's user id is what parseAccessToken stored there, that is the access token.
        NetConfigManager.getInstance().saveUserId(activity.getApplicationContext(), loginInfo.getUserId());
        AgreementDialog.postAgreeRecord(accessToken, true);
        AgreementDialog.postAutoUpdate(accessToken, true);
        AgreementDialog.postEmergencyUpdate(accessToken, true);

        LoginData.requestLoginData(buildLoginRequest(loginInfo), new LoginCallback2() {
            @Override
            public void onSuccess(String result) {
                SdkLogger.debug(TAG, "onSuccess ");
                notifySuccess(result);

            }

            @Override
            public void onFailure(String error) {
                SdkLogger.error(TAG, "onFailure " + error);
                Message msg = handler.obtainMessage();
                msg.what = MSG_GET_DATA;
                msg.arg1 = count - 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Combines the session fields kept by LoginManager2 with this run's access token and uid; with
     * a null loginInfo only those last three values are set.
     */
    private LoginParams buildLoginRequest(LoginManager2 loginInfo) {
        LoginParams loginRequest = new LoginParams();
        if (loginInfo != null) {
            loginRequest.setSessionBytes(loginInfo.getSessionBytes());
            loginRequest.setRefreshToken(loginInfo.getRefreshToken());
            loginRequest.setIdToken(loginInfo.getIdToken());
            loginRequest.setScope(loginInfo.getScope());
        }
        loginRequest.setAccessToken(accessToken);
        loginRequest.setUserId(userId);
        loginRequest.setManagerAccessToken(LoginManager2.getInstance().getAccessToken());
        return loginRequest;
    }

    /**
     * Callers reach here only when the result contains refresh_token, so the empty branch, which
     * stores an encrypted empty token, is not hit from them.
     */
    private void handleRefreshToken(String result) {
        if (TextUtils.isEmpty(result)) {
            SdkLogger.error(TAG, "Response result is invalid");
            SharedPreferencesUtil.putPreference(activity, KEY_REFRESH_TOKEN, SecureStorage.encryptValue(KEY_REFRESH_TOKEN, "", activity));
            return;
        }
        saveRefreshToken(result);
    }

    /**
     * Reads the stored token from preferences (default "") and decrypts it, then compares. Only a
     * different token is written, encrypted, together with an encrypted save time in milliseconds,
     * so a repeated token keeps its first save time. A response with no refresh_token field only
     * logs the JSONException.
     */
    private void saveRefreshToken(String result) {
        try {
            String refreshToken = new JSONObject(result).getString(KEY_REFRESH_TOKEN);
            String storedToken = SharedPreferencesUtil.getPreference(activity, KEY_REFRESH_TOKEN, "");
            SecureStorage.decryptValue(KEY_REFRESH_TOKEN, storedToken, activity);
            if (!refreshToken.equals(SecureStorage.decryptValue(KEY_REFRESH_TOKEN, storedToken, activity))) {
                SdkLogger.debug(TAG, "RT与数据库中值不一致，保存最新值 ");
                SharedPreferencesUtil.putPreference(activity, KEY_REFRESH_TOKEN, SecureStorage.encryptValue(KEY_REFRESH_TOKEN, refreshToken, activity));
                SharedPreferencesUtil.putPreference(activity, KEY_TIMESTAMP,
                        SecureStorage.encryptValue(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()), activity));
            } else {
                SdkLogger.debug(TAG, "RT与数据库中值一致，不保存 ");
            }
        } catch (JSONException e) {
            SdkLogger.error(TAG, e.getMessage());
        }
    }

}
