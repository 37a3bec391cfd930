package cn.dorvonor.sme.assistant.net.retrofit;

/**
 * An RxObserver that shows no loading dialog.
 */
public abstract class HttpObserver<T> extends RxObserver<T> {
    public HttpObserver() {
        super(false, true);
    }
}
