/*
 * Generic single-method callback that receives a result of type T.
 */
package cn.dorvonor.sme.assistant.view.jsWebView;

public interface ResponseHandler<T> {
    void onResponse(T data);
}
