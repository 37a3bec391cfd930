package com.bradevio.v4.http.api.interfaces;

public interface NHEBaseRequest {
    default <T> T request(String url, String method, String body, int socketTimeout, Class<T> modelClass) { return null; }
    default <T> T request(String url, String method, String token, String body, int socketTimeout, Class<T> modelClass) { return null; }
    default <T> T request(String url, String method, String body, String token, String productKey, String productSecret, int socketTimeout, Class<T> modelClass) { return null; }
    default <T> void requestAsync(String url, String method, String body, int socketTimeout, boolean mainThread, com.bradevio.v4.httpclient.OnResultListener<T> listener) {}
    default <T> void requestAsync(String url, String method, String body, int socketTimeout, com.bradevio.v4.httpclient.OnResultListener<T> listener) {}
    default <T> void requestAsync(String url, String method, String body, String token, int socketTimeout, boolean mainThread, com.bradevio.v4.httpclient.OnResultListener<T> listener) {}
    default Object formatIpInfo(Object arg0, com.bradevio.v4.http.api.model.NHEDeviceInfo arg1) { return null; }
    default void getDeviceListPage(Long arg0, int arg1, java.util.List<String> arg2, java.util.List<String> arg3, Object arg4, Object arg5) {}
    default void realQueryDeviceListPage(String arg0, String arg1, Long arg2, int arg3, java.util.List<String> arg4, java.util.List<String> arg5, java.util.List<Integer> arg6, Object arg7) {}
    default void searchDeviceListPage(String arg0, Long arg1, int arg2, java.util.List<String> arg3, java.util.List<String> arg4, Object arg5, Object arg6) {}
}
