/*
 * Base RxJava observer that ties a request to a LoadingView described by an ObserverTag. onStart
 * checks connectivity and either shows a network-error view and fails early, or shows a progress
 * indicator. onComplete and onError hide the indicator, and the default onFailed shows the message
 * as a toast on the view. onNext is abstract, so any result-code handling is left to subclasses.
 * Every view access goes through the weak reference and is skipped once the view has been
 * collected.
 */
package com.evrerel.universalapp.base.http.retrofit;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.StringHttpResponse;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;

import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class ViewObserver<T> extends DisposableObserver<T> {

    /**
     * The logger is named after HttpResultObserver, so log lines from this class appear under that
     * name.
     */
    private final static Logger2 LOGGER = Logger2.getLogger(HttpResultObserver.class.getSimpleName());
    public ObserverTag mObserverTag;

    public ViewObserver() {
        this(new ObserverTag.Builder().build());
    }

    /**
     * A null tag is replaced with the defaults: progress and network checks on, no view and no
     * listener.
     */
    public ViewObserver(ObserverTag observerTag) {
        if (observerTag == null) {
            observerTag = new ObserverTag.Builder().build();
        }

        mObserverTag = observerTag;
    }

    @Override
    public abstract void onNext(T t);

    /**
     * DisposableObserver calls this once on subscribe. When offline, the error view appears only
     * if a click listener was given. onFailed runs before dispose, and dispose cancels the
     * upstream so no onNext or onComplete follows.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoadingView view = mObserverTag.getViewRef().get();
        if (mObserverTag.isCheckNetwork() && !NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            if (view != null && mObserverTag.getClickListener() != null) {
                view.showNetError(mObserverTag.getClickListener());
            }

            onFailed("no_connection", "当前网络不可用，请检查后重试");
            dispose();
        } else {
            if (view != null && mObserverTag.isShowProgress()) {
                view.showProgress("正在加载");
            }
        }
    }

    /**
     * The view is read before dispose. The progress indicator is hidden only if the flag allowed
     * it to be shown.
     */
    @Override
    public void onComplete() {
        LoadingView view = mObserverTag.getViewRef().get();
        dispose();
        if (view != null && mObserverTag.isShowProgress()) {
            view.hideProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingView view = mObserverTag.getViewRef().get();
        // Default code for errors that are not HTTP errors or timeouts. An HttpException becomes
        // "5000001" and a SocketTimeoutException becomes "timeout", and every case gets the same
        // fixed network-error text. The parsed HTTP error body is only logged.
        String code = "1100000";
        if (view != null && mObserverTag.isShowProgress()) {
            view.hideProgress();
        }

        if (e instanceof HttpException) {
            String errorMessage = getErrorMessage(((HttpException) e).response().errorBody());
            LOGGER.d(errorMessage);
            code = "5000001";
        } else if (e instanceof SocketTimeoutException) {
            code = "timeout";
        }

        onFailed(code, "当前网络异常，请检查后重试!");
        if (e.getMessage() != null) {
            LOGGER.d("onError" + e.getMessage());
        }
    }

    public abstract void onSuccess(T t, String message);

    /**
     * Subclasses override this to react to failures. The default only shows the message as a toast
     * on the view, if the view is still alive.
     */
    public void onFailed(String code, String message) {
        LoadingView view = mObserverTag.getViewRef().get();
        if (view != null) {
            view.showMsgToast(message);
        }
    }

    /**
     * Expects a JSON body with "code" and "message" keys. Any parse or read failure returns the
     * exception's message instead. Reading the body consumes it.
     */
    private String getErrorMessage(ResponseBody errorResponse) {
        try {
            JSONObject jsonObject = new JSONObject(errorResponse.string());
            String code = jsonObject.getString("code");
            LOGGER.d("error code: " + code + " error message: " + jsonObject.getString("message"));
            return jsonObject.getString("message");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Posts the same session-expiry event that HttpResultObserver posts, with code 5101001. Any
     * exception while building or posting is logged and swallowed.
     */
    private final void sessionExpire() {
        try {
            String message = AppContextHolder.getInstance().getSessionExpireMessage();
            HttpStatus localStatus = new HttpStatus("5101001", message);
            EventBus.getDefault().post(new StringHttpResponse(message, localStatus, null));
        } catch (Exception e) {
            LOGGER.d(e.getMessage());
        }
    }
}
