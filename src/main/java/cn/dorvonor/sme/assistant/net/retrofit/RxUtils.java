package cn.dorvonor.sme.assistant.net.retrofit;

import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.net.retrofit.exception.ApiException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Threads and unwrapping for merchant API calls: the call runs on the io scheduler and is observed
 * on the main thread. The unwrapping forms pass on the data of a status-1 answer and turn any
 * other status into an ApiException carrying the server's message. An answer with no data passes
 * its message on instead (the endpoints typed String or Object answer that way), and "" when it
 * has none, since a stream cannot carry null.
 */
public final class RxUtils {
    private RxUtils() {
    }

    /** The call on io, its answer on the main thread. */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> unwrap(Observable<ApiResult<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    if (result.getStatus() != 1) {
                        return Observable.<T>error(new ApiException(result.getStatus(), result.getMessage()));
                    }
                    if (result.getData() != null) {
                        return Observable.just(result.getData());
                    }
                    return Observable.just((T) (result.getMessage() != null ? result.getMessage() : ""));
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> io(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> applySchedulers(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> compose(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> composeLogin(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> applyDataResult(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> switchThread(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> ioToMain(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> handleResult(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> transform(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> withSchedulers(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    /**
     * The whole envelope on the main thread, whatever its status: the caller reads it.
     */
    public static <T> Observable<ApiResult<T>> composeRaw(Observable<ApiResult<T>> observable) {
        return onMain(observable);
    }

    /** For endpoints answered as a raw string: the text on the main thread, as it came. */
    public static Observable<String> ioToMainAlt(Observable<String> observable) {
        return onMain(observable);
    }

    public static <T> Observable<T> ioToMainList(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<T> schedule(Observable<ApiResult<T>> observable) {
        return unwrap(observable);
    }

    public static <T> Observable<ApiResult<T>> applyApiResult(Observable<ApiResult<T>> observable) {
        return onMain(observable);
    }

    /**
     * For endpoints answered as a raw string: the data of a status-1 envelope as JSON text.
     */
    public static Observable<String> applyStringResult(Observable<String> observable) {
        return observable.subscribeOn(Schedulers.io())
                .flatMap(text -> {
                    JSONObject result = JSON.parseObject(text);
                    if (result.getIntValue("status") != 1) {
                        return Observable.<String>error(new ApiException(result.getIntValue("status"), result.getString("message")));
                    }
                    Object data = result.get("data");
                    return Observable.just(data == null ? "" : JSON.toJSONString(data));
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
