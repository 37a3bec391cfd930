/*
 * Fetches a login token asynchronously and substitutes it for the ${token} placeholder in a URL.
 * replace stores the URL and callback, then requestToken tags the request with a fresh short id
 * kept in the token field. LoginHandler's reply is posted as a Message to TokenHandler, which
 * routes it to onTokenSuccess or onTokenFail on the handler's thread. A reply is delivered only if
 * its id equals the stored one, and the id is then cleared, so superseded or repeated replies are
 * dropped.
 */
package com.evrerel.universalapp.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.auth.AuthCallback;
import com.evrerel.universalapp.auth.LoginHandler;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TokenFetcher implements PlaceholderReplacer {
    public static final Logger2 logger = Logger2.getLogger(TokenFetcher.class.getSimpleName());
    /**
     * Built in the constructor, so its messages run on the Looper of the thread that created this
     * fetcher.
     */
    public TokenHandler handler;

    public Context context;

    public String appId;
    public String appKey;
    public String url;
    // 当前请求的id，请求结束后置空
    public String token = "";

    /**
     * Replaced by each replace call; only the latest caller is answered.
     */
    public Callback2 callback;

    /**
     * Carries a reply from the login callback to the handler: the token (null on failure) plus the
     * id of the request it answers.
     */
    public static class TokenMessage {
        public String token;

        public String requestId;
    }

    public static class TokenHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep the fetcher alive; once it is collected,
         * messages are dropped with a warning.
         */
        public WeakReference<TokenFetcher> fetcherRef;

        public TokenHandler(TokenFetcher fetcher) {
            fetcherRef = new WeakReference<>(fetcher);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TokenFetcher fetcher = fetcherRef.get();
            if (fetcher == null) {
                TokenFetcher.getLogger().warn("IndexWebHandler -> handleMessage : no activity");
                return;
            }
            // requestToken posts 49 on success and 50 on failure; 51 goes to onTokenTimeout, and
            // other codes are ignored.
            switch (msg.what) {
                case 49:
                    TokenFetcher.dispatchTokenSuccess(fetcher, (TokenMessage) msg.obj);
                    break;
                case 50:
                    TokenFetcher.dispatchTokenFail(fetcher, (TokenMessage) msg.obj);
                    break;
                case 51:
                    TokenFetcher.dispatchTokenTimeout(fetcher, (TokenMessage) msg.obj);
                    break;
            }
        }
    }

    public TokenFetcher(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.handler = new TokenHandler(this);
    }

    public static Logger2 getLogger() {
        return logger;
    }

    public static void dispatchTokenSuccess(TokenFetcher fetcher, TokenMessage message) {
        fetcher.onTokenSuccess(message);
    }

    public static void dispatchTokenFail(TokenFetcher fetcher, TokenMessage message) {
        fetcher.onTokenFail(message);
    }

    public static void dispatchTokenTimeout(TokenFetcher fetcher, TokenMessage message) {
        fetcher.onTokenTimeout(message);
    }


    @Override
    public void replace(String url, Callback2 callback) {
        this.callback = callback;
        this.url = url;
        requestToken(context, handler, appId, appKey);
    }

    @Override
    public boolean matches(String url) {
        try {
            String regex = "(\\$\\{token\\})";
            logger.debug("pattern --> " + regex);
            Matcher matcher = Pattern.compile(regex).matcher(url);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces every ${token}, e.g. "${token}" with token abc gives "abc". A url without the
     * placeholder comes back unchanged, and an exception yields null.
     */
    public final String replaceToken(String url, String token) {
        try {
            String regex = "(\\$\\{token\\})";
            logger.debug("pattern --> " + regex);
            Matcher matcher = Pattern.compile(regex).matcher(url);
            if (matcher.find()) {
                return matcher.replaceAll(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    public final synchronized void requestToken(final Context context, final TokenHandler handler, String appId, String appKey) {
        logger.debug("getToken");
        // The new id overwrites any earlier one, invalidating that request's pending reply.
        final String requestId = token = CommonUtil.generateShortId();
        LoginHandler.getInstance().getToken(
                appId,
                appKey,
                new AuthCallback() {
                    @Override
                    public void onSuccess(String token, String expressInSeconds,String refreshToken) {
                        TokenMessage m = new TokenFetcher.TokenMessage();
                        m.requestId = requestId;
                        logger.debug("getToken -> token received");
                        m.token = token;
                        // Posting through the handler delivers the reply on the handler's thread
                        // rather than the callback's.
                        Message msg = handler.obtainMessage(49);
                        msg.obj = m;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed(String errorType, String errorMessage) {
                        TokenFetcher.TokenMessage m = new TokenFetcher.TokenMessage();
                        m.requestId = requestId;
                        Message msg = handler.obtainMessage(50);
                        msg.obj = m;
                        handler.sendMessage(msg);
                    }
                });
    }

    public final void onTokenFail(TokenMessage msg) {
        if (context == null) {
            return;
        }
        // A finishing or destroyed Activity gets no callback, and the id is left set.
        if (context instanceof Activity) {
            if (((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
                TokenFetcher.getLogger().debug("getTokenFail -> activity is finished.");
                return;
            }
        }

        if (token != null && token.equals(msg.requestId)) {
            TokenFetcher.getLogger().debug("getTokenFail -> token'id : " + msg.requestId);
            token = null;
            // The callback receives a failure message read from the app's resources.
            callback.onFail(context.getResources().getString(R.string.index_web_token_fail));
        }
    }

    public final void onTokenSuccess(TokenMessage msg) {
        if (token != null && token.equals(msg.requestId)) {
            TokenFetcher.getLogger().debug("getTokenSucc -> token'id : " + msg.requestId);
            token = null;
            // Success also requires a callback; without one, the cleared id still drops any
            // repeated reply.
            if (callback != null) {
                callback.onSuccess(replaceToken(url, msg.token));
            }
        }
    }

    public final void onTokenTimeout(TokenMessage msg) {
        // Only logs; the pending id stays set, so a later matching reply is still delivered.
        TokenFetcher.getLogger().debug("getTokenTimeOut -> token'id : " + msg.requestId);
    }
}
