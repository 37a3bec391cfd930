/*
 * Turns a failed request's throwable into a user-facing text that callers read through getMessage
 * after calling handleError. HTTP errors get a fixed server-busy notice, and their JSON error body
 * is parsed only for logging. Socket timeouts and other I/O errors get string resources from the
 * app context. Anything else goes to handleUnknownError, which only logs and leaves message as it
 * was, an empty string on a new instance.
 */
package com.evrerel.universalapp.base.http.retrofit;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.util.Logger2;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ErrorHandler {

    public static final Logger2 logger = Logger2.getLogger(ErrorHandler.class.getSimpleName());
    public String message = "";

    public String getMessage() {
        return message;
    }

    /**
     * SocketTimeoutException is a subclass of IOException, so it must be tested first; otherwise
     * timeouts would get the generic network error text.
     */
    public void handleError(Throwable e) {
        if (e instanceof HttpException) {
            String errorMessage = parseErrorMessage(((HttpException) e).response().errorBody());
            logger.d(errorMessage);

            message = "服务器开小差中，请稍后再试！";

        } else if (e instanceof SocketTimeoutException) {
            logger.d("SocketTimeoutException" + e.getMessage());
            message = AppContextHolder.getInstance().getContext().getString(R.string.network_access_timeout);
        } else if (e instanceof IOException) {
            logger.d("IOException" + e.getMessage());
            message = AppContextHolder.getInstance().getContext().getString(R.string.network_error);
        } else {
            handleUnknownError(e);
        }
        if (e.getMessage() != null) {
            logger.d("onError" + e.getMessage());
        }
    }

    public void handleUnknownError(Throwable e) {
        logger.d("unknown error");
    }

    /**
     * Expects a JSON body with both "code" and "message" keys. A missing key, a non-JSON body or a
     * read failure returns the exception's own message instead. Reading string() consumes the
     * body, so it can only be parsed once.
     */
    public final String parseErrorMessage(ResponseBody errorResponse) {
        try {
            JSONObject jsonObject = new JSONObject(errorResponse.string());
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            logger.d("error code: " + code + " error message: " + message);

            return jsonObject.getString("message");
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
