/*
 * Turns RxJava callbacks from network calls into success or failure callbacks on the ViewObserver
 * base class. onNext routes SmBaseEntity values by result code. Code 0 goes to onSuccess. Every
 * other code goes to onFailed, and some of those codes also show a toast, notify RequestSender or
 * post a PlainEvent. Values that are not SmBaseEntity go straight to onSuccess. onError hides the
 * loading view and maps the exception type to a numeric code. Both onFailed overloads end in the
 * base class's string form.
 */
package com.evrerel.universalapp.smarthome;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.request.RequestSender;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http.retrofit.ViewObserver;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.gson.JsonSyntaxException;

import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class ResponseObserver<T> extends ViewObserver<T> {
    private static final Logger2 LOGGER = Logger2.getLogger(ResponseObserver.class.getSimpleName());
    /**
     * When true, showToast shows nothing, so error text only reaches onFailed.
     */
    private boolean hideErrorToast = false;
    /**
     * A value of 1 selects the control-panel toast. Any other value, including the default 0 left
     * by the one- and two-argument constructors, selects ToastUtil2.showInfo.
     */
    private int toastType;

    public ResponseObserver(boolean hideErrorToast, int type, @NotNull ObserverTag observerTag) {
        super(observerTag);
        this.hideErrorToast = hideErrorToast;
        this.toastType = type;
    }

    public ResponseObserver(int type, ObserverTag tag) {
        this(false, type, tag);
    }

    public ResponseObserver(ObserverTag observerTag) {
        super(observerTag);
    }

    public ResponseObserver(boolean hideErrorToast, ObserverTag observerTag) {
        super(observerTag);
        this.hideErrorToast = hideErrorToast;
    }

    /**
     * Reads the error body as JSON and returns its message field. A null body, text that is not
     * JSON, or a missing code or message key all land in the catch, which returns the exception's
     * own message instead.
     */
    private String getErrorMessage(okhttp3.ResponseBody responseBody) {
        try {
            // 将ResponseBody转换成字符串后解析
            JSONObject jsonObject = new JSONObject(responseBody.string());
            LOGGER.d("error code: " + jsonObject.getString("code") + " error message: " + jsonObject.getString("message"));
            return jsonObject.getString("message");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Static, so it works without an observer instance. It uses the application context from
     * CommonResource, and null or empty text shows nothing.
     */
    public static void showControlPanelToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Context mContext = CommonResource.getInstance().getContext();
            ToastUtil2.showCustomToast(mContext, msg, -1, R.drawable.hardware_control_panel_toast_bg);
        }
    }

    private void showToast(String text) {
        if (!hideErrorToast && !TextUtils.isEmpty(text)) {
            if (toastType != 1) {
                ToastUtil2.showInfo(text);
            } else {
                showControlPanelToast(text);
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LOGGER.d("onError --- ");
        // The view reference can come back empty, so progress is hidden only when a view is still
        // present and the tag asked for progress.
        LoadingView loadingView = mObserverTag.getViewRef().get();
        if (loadingView != null && mObserverTag.isShowProgress()) {
            loadingView.hideProgress();
        }
        // Every HTTP error status is reported as 404 with the generic network text. The parsed
        // server message is only logged.
        if (e instanceof HttpException) {
            String errorMsg = getErrorMessage(((HttpException) e).response().errorBody());
            LOGGER.d(errorMsg + " 404");
            onFailed(404, "当前网络异常，请检查后重试!");
        } else if (e instanceof SocketTimeoutException) {
            onFailed(408, "当前网络异常，请检查后重试!");
            LOGGER.d("当前网络异常，请检查后重试! 408");
        } else if (e instanceof JsonSyntaxException) {
            // json数据转换异常
            onFailed(201, e.getMessage());
        } else {
            onFailed(500, "当前网络异常，请检查后重试!");
            LOGGER.d("当前网络异常，请检查后重试! 500");
        }
        if (e.getMessage() != null) {
            LOGGER.d("onError" + e.getMessage());
        }
    }

    /**
     * Every failure in this class passes through here, so overriding this overload sees all of
     * them as numbers before the base class receives the code as text.
     */
    public void onFailed(int code, String msg) {
        Logger2.getLogger("TAG").d("onFailed int string");
        super.onFailed(String.valueOf(code), msg);
    }

    /**
     * The text code is parsed and sent to the int overload, so "5000001" arrives as 5000001. A
     * non-numeric or null code becomes 501 with the Wi‑Fi-unavailable resource text.
     */
    @Override
    public void onFailed(String code, String msg) {
        Logger2.getLogger("TAG").d("onFailed string string");
        try {
            int c = Integer.parseInt(code);
            onFailed(c, msg);
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(501, CommonResource.getInstance().getContext().getResources().getString(R.string.hardware_base_observer_current_wifi_not_use_try_again_later));
        }
    }

    @Override
    public void onNext(T t) {
        LOGGER.log("onNext --- ");
        if (t == null) {
            LOGGER.log("response body null");
            onFailed("5000001", CommonResource.getInstance().getContext().getResources().getString(R.string.hardware_base_observer_current_wifi_not_use_error_tip));
        } else if (t instanceof SmBaseEntity) {
            SmBaseEntity smBase = (SmBaseEntity) t;
            switch (smBase.getResultCode()) {
                case 0: // 成功
                    onSuccess(t,"");
                    return;
                // Code 2 is reported to RequestSender under this observer's tag, then fails
                // without a toast.
                case 2:
                    RequestSender.send(mObserverTag.getTag(),String.valueOf(smBase.getResultCode()),smBase.getResultCodeMessage());
                    onFailed(smBase.getResultCode(), smBase.getResultCodeMessage());
                    return;
                // Code 32 prefers appMessage. If resultCodeMessage holds JSON with a resultInfo
                // field, that field is toasted and replaces the stored message, so
                // '{"resultInfo":"x"}' ends as onFailed(32, "x"). Text that is not JSON is toasted
                // as it is.
                case 32: {
                    if (!TextUtils.isEmpty(smBase.getAppMessage())) {
                        if (!hideErrorToast) {
                            showToast(smBase.getAppMessage());
                        }
                        onFailed(smBase.getResultCode(), smBase.getAppMessage());
                        return;
                    }
                    String resultCodeMessage = smBase.getResultCodeMessage();
                    if (!TextUtils.isEmpty(resultCodeMessage)) {
                        try {
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(resultCodeMessage);
                            if (jsonObject.containsKey("resultInfo")) {
                                String errMsg = jsonObject.getString("resultInfo");
                                if (!hideErrorToast && !TextUtils.isEmpty(errMsg)) {
                                    showToast(errMsg);
                                }
                                smBase.setResultCodeMessage(errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(resultCodeMessage);
                        }
                    }
                    onFailed(smBase.getResultCode(), smBase.getResultCodeMessage());
                    return;
                }
                // Fails first, then posts a PlainEvent for any subscriber of the default EventBus.
                case 661261:
                    onFailed(smBase.getResultCode(), smBase.getResultCodeMessage());
                    EventBus.getDefault().post(new PlainEvent());
                    return;
                // A non-empty appMessage is toasted and passed on. Otherwise a desc field from the
                // JSON is only toasted, and onFailed still gets the raw resultCodeMessage. Every
                // code handled here is logged and reported to RequestSender.
                default:
                    String desc = smBase.getAppMessage();
                    if (!TextUtils.isEmpty(desc)) {
                        if (!hideErrorToast) {
                            showToast(desc);
                        }
                        onFailed(smBase.getResultCode(), smBase.getAppMessage());
                    } else {
                        if (!hideErrorToast) {
                            String resultCodeMessage = smBase.getResultCodeMessage();
                            if (!TextUtils.isEmpty(resultCodeMessage)) {
                                try {
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(resultCodeMessage);
                                    if (jsonObject.containsKey("desc")) {
                                        String errMsg = jsonObject.getString("desc");
                                        if (!TextUtils.isEmpty(errMsg)) {
                                            showToast(errMsg);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast(resultCodeMessage);
                                }
                            }
                        }
                        onFailed(smBase.getResultCode(), smBase.getResultCodeMessage());
                    }
                    Logger2.getLogger("TAG").d("请求error code:" +smBase.getResultCode()+",getResultCodeDesc:" + smBase.getResultCodeDesc() + ",getResultCodeMessage:" + smBase.getResultCodeMessage());
                    RequestSender.send(mObserverTag.getTag(),String.valueOf(smBase.getResultCode()),smBase.getResultCodeMessage());
                    return;
            }
        } else {
            // Types without SmBaseEntity carry no result code, so they always count as success,
            // with an empty second argument.
            onSuccess(t,"");
        }

    }
}
