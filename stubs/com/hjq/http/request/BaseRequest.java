// Stand-in for EasyHttp (com.hjq.http), which no registry serves: builds, sends and answers one request.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The api object's fields (as Gson writes them) become the params, the configured interceptor
 * adds its own, and the configured handler reads the response into the listener's type. Results
 * reach the listener on the main thread, and only while its lifecycle is not destroyed.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycle;
    private IRequestApi mApi;
    private Call mCall;
    private volatile boolean mCanceled;

    protected BaseRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    @SuppressWarnings("unchecked")
    public R api(IRequestApi api) {
        mApi = api;
        return (R) this;
    }

    protected abstract String getMethod();

    protected abstract Request.Builder createRequest(String url, HttpParams params, BodyType type);

    /**
     * Sends the request; the listener gets exactly one of onSucceed / onFail unless the request
     * is canceled or its lifecycle ends first.
     */
    @SuppressWarnings("unchecked")
    public R request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        if (config == null) {
            throw new IllegalStateException("EasyConfig.into() has not been called");
        }
        String url = config.getServer().getHost() + mApi.getApi();
        HttpParams params = new HttpParams();
        JsonElement fields = new Gson().toJsonTree(mApi);
        if (fields.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) fields).entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        HttpHeaders headers = new HttpHeaders();
        IRequestInterceptor interceptor = config.getInterceptor();
        if (interceptor != null) {
            interceptor.intercept(url, getMethod(), params, headers);
        }
        Request.Builder builder = createRequest(url, params, config.getServer().getType());
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        EasyLog.print(getMethod() + " " + url);
        send(config, request, listener, resultType(listener), config.getRetryCount());
        return (R) this;
    }

    private void send(EasyConfig config, Request request, OnHttpListener<?> listener, Type type, int retriesLeft) {
        mCall = config.getClient().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0 && !mCanceled) {
                    MAIN.postDelayed(() -> send(config, request, listener, type, retriesLeft - 1), config.getRetryTime());
                    return;
                }
                fail(config, listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response ignored = response) {
                    Object result = config.getHandler().requestSucceed(mLifecycle, mApi, response, type);
                    deliver(() -> succeed(listener, result));
                } catch (Exception e) {
                    fail(config, listener, e);
                }
            }
        });
    }

    private void fail(EasyConfig config, OnHttpListener<?> listener, Exception e) {
        Exception error = config.getHandler().requestFail(mLifecycle, mApi, e);
        deliver(() -> listener.onFail(error));
    }

    @SuppressWarnings("unchecked")
    private static <T> void succeed(OnHttpListener<T> listener, Object result) {
        listener.onSucceed((T) result);
    }

    private void deliver(Runnable runnable) {
        MAIN.post(() -> {
            if (mCanceled || mLifecycle.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            runnable.run();
        });
    }

    /**
     * Stops the request; its listener is not called any more.
     */
    public void cancel() {
        mCanceled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * The T of OnHttpListener<T> as the listener's class declares it; Object when it names none.
     */
    private static Type resultType(OnHttpListener<?> listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
