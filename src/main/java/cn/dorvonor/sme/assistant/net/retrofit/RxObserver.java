package cn.dorvonor.sme.assistant.net.retrofit;

import androidx.appcompat.app.AppCompatActivity;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.net.retrofit.exception.ApiException;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of one merchant API call, on the main thread. Each value goes to onSuccess. A refused
 * call (ApiException) goes to onFailure(String) with the server's message, any other error to
 * onFailure(Throwable); both show the message as a toast unless told not to. With showLoading the
 * top screen shows its loading dialog until the call ends.
 */
public abstract class RxObserver<T> implements Observer<T> {
    public static final String NETWORK_ERROR = "网络异常，请稍后再试";

    private final boolean showLoading;
    private final boolean showErrorToast;
    private BaseActivity loadingActivity;

    public RxObserver() {
        this(false, true);
    }

    public RxObserver(boolean showLoading) {
        this(showLoading, true);
    }

    public RxObserver(boolean showLoading, boolean showErrorToast) {
        this.showLoading = showLoading;
        this.showErrorToast = showErrorToast;
    }

    public abstract void onSuccess(T t);

    /**
     * The server refused the call; msg is its reason.
     */
    public void onFailure(String msg) {
        if (showErrorToast && msg != null && !msg.isEmpty()) {
            ToastUtil.showShort(msg);
        }
    }

    /**
     * The call did not get an answer (network, parse).
     */
    public void onFailure(Throwable t) {
        if (showErrorToast) {
            ToastUtil.showShort(NETWORK_ERROR);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            AppCompatActivity top = BaseApplication.getInstance() == null ? null : BaseApplication.getInstance().getTopActivityNotFinishing();
            if (top instanceof BaseActivity) {
                loadingActivity = (BaseActivity) top;
                loadingActivity.showLoading();
            }
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        if (e instanceof ApiException) {
            onFailure(e.getMessage());
        } else {
            onFailure(e);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (loadingActivity != null) {
            if (!loadingActivity.isFinishing()) {
                loadingActivity.hideLoading();
            }
            loadingActivity = null;
        }
    }
}
