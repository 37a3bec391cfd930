/*
 * Base RxJava observer for calls that return a result carrying a status code. onNext maps the
 * code's message through ErrorMap into resultMessage, then sends the result to onSuccess,
 * onFailed, or a session-expiry event posted on EventBus. onError runs ErrorHandler and keeps its
 * text in resultMessage, but passes the raw throwable message to onFailed with code "exception".
 * Subclasses read resultMessage after a callback to get the mapped text.
 */
package com.evrerel.universalapp.base.http.retrofit;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http2extension.ErrorMap;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.StringHttpResponse;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

public abstract class HttpResultObserver<T> extends DisposableObserver<T> {

    public static final Logger2 logger = Logger2.getLogger(HttpResultObserver.class.getSimpleName());

    public String message = "";
    public String resultMessage = "";

    /**
     * Builds a StringHttpResponse that carries the expiry code 5101001 and the app's expiry text,
     * and broadcasts it to EventBus subscribers. Any exception while building or posting is logged
     * and swallowed.
     */
    public final void sessionExpire() {
        try {
            String message = AppContextHolder.getInstance().getSessionExpireMessage();
            HttpStatus localStatus = new HttpStatus("5101001", message);
            EventBus.getDefault().post(new StringHttpResponse(message, localStatus, null));
        } catch (Exception e) {
            logger.d(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        dispose();
    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleError(e);
        resultMessage = errorHandler.getMessage();
        onFailed("exception", e.getMessage());
    }

    @Override
    public void onNext(T t) {
        // A null value is logged and dropped, so neither onSuccess nor onFailed runs for it.
        if (t == null) {
            logger.d("response body null");
            return;
        }

        String message = "";
        if (t instanceof CommonHttpResult) {
            CommonHttpResult httpResult = (CommonHttpResult) t;
            String code = httpResult.getCode();
            // For code 5000001 the server's own message is ignored, and the fixed server-busy text
            // goes to ErrorMap instead.
            if ("5000001".equals(code)) {
                resultMessage = "服务器开小差中，请稍后再试！";
                resultMessage = ErrorMap.getInstance().getMessage(code, resultMessage);
                logger.i("result code before robin revert: " + code + ";\nresult message: " + resultMessage);
            } else {
                resultMessage = httpResult.getMessage();
                resultMessage = ErrorMap.getInstance().getMessage(code, resultMessage);
                logger.i("result code normal: " + code + ";\nresult message: " + resultMessage);
            }

            // Session expired: broadcast it instead of reporting success or failure
            if ("5101001".equals(code)) {
                sessionExpire();
                return;
            }

            // Only 1000000 counts as success. For example, code "2001" calls onFailed("2001",
            // mappedText). Values that are not CommonHttpResult skip all of this and reach
            // onSuccess with an empty message.
            if (!"1000000".equals(code)) {
                onFailed(code, resultMessage);
                return;
            }
            message = resultMessage;
        }

        onSuccess(t, message);
    }

    public abstract void onSuccess(T t, String message);

    public abstract void onFailed(String code, String message);
}
