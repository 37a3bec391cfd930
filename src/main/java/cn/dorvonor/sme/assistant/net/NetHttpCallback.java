/*
 * Delivers a typed result on success, or a status code and message on error.
 */
package cn.dorvonor.sme.assistant.net;

public interface NetHttpCallback<T> {
    void success(T data);
    void error(int status, String message);
}
