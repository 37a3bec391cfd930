package com.bradevio.clhttpclient.api;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.httpclient.http.RestfulType;

public interface IBaseRequest {

    /**
     * <p>Encrypts the data with DES</p>
     * @param data the data need encrypt
     * @return the encrypted data
     */
    String encryptWithDES(String data);

    /**
     * <b>For sync request,request without serialization!</b><br>
     * <p>recommend use sync request,because async will has many repeat job,like onErrorResponse,
     * onResponse,onNetError,createResponse,parseTheResponse</p>
     * @param path the server interface
     * @param data the params string
     * @return CLResponse {@linkplain CLResponse}
     */
    CLResponse request(String path, String data);

    /**
     * <b>For sync request,request without serialization!</b><br>
     * <p>recommend use sync request,because async will has many repeat job,like onErrorResponse,
     * onResponse,onNetError,createResponse,parseTheResponse</p>
     * @param domain the interface server domain
     * @param path the server interface
     * @param data the params string
     * @return CLResponse {@linkplain CLResponse}
     */
    CLResponse request(String domain, String path, String data);
    /**
     * <b>Request with serialization!</b> <br>
     *<p> async when a callback is given, otherwise sync and the result is returned;
     * if the response {@linkplain CLCallback#onResponse}
     * return null,then you must check whether the server interface has implemented</p>
     * @param path the server interface
     * @param data the params string
     * @param callback the return value will set in {@linkplain CLCallback}
     */

    <T> T request(String path, String data, Class<T> classObj, final CLCallback<T> callback);
    /**
     * <b>Request with serialization!</b> <br>
     * <p> async when a callback is given, otherwise sync and the result is returned;
     * if the response {@linkplain CLCallback#onResponse}
     * return null,then you must check whether the server interface has implemented</p>
     * @param domain the interface server domain
     * @param path the server interface
     * @param data the params string
     * @param callback the return value will set in {@linkplain CLCallback}
     */
    <T> T request(String domain, String path, String data, Class<T> classObj, final CLCallback<T> callback);

    // isNeedEncrypt makes the sync request send the data encrypted
    <T> T request(String domain, String path, String data, Class<T> classObj, final CLCallback<T> callback, boolean isNeedEncrypt);


    /**
     * <b>For async request,request without serialization!</b><br>
     * <p>compared to {@linkplain #request(String, String, Class, CLCallback)}, this method returns
     * CLResponse, you can get message</p>
     * @param path the server interface
     * @param data the params string
     * @param callback the return value will set in {@linkplain InnerCallback}
     */
    void requestAsync(String path, String data, InnerCallback callback);
    /**
     * <b>For async request,request without serialization!</b><br>
     * <p>compared to {@linkplain #requestAsync(String, String, InnerCallback)},
     * this method is used to request other server domain, you can get message</p>
     * @param path the server interface
     * @param data the params string
     * @param callback the return value will set in {@linkplain InnerCallback}
     */
    void requestAsync(String domain, String path, String data,InnerCallback callback);

    /**
     * <b>For async request,request without serialization! with RESTful API</b><br>
     * <p>compared to {@linkplain #requestAsync(String, String, String, InnerCallback)}, the type is used for RESTful API </p>
     * @param path the server interface
     * @param data the params string
     * @param type the RESTful API type: get post,delete...
     * @param callback the return value will set in {@linkplain InnerCallback}
     */
    void requestAsync(String domain, String path, String data,RestfulType type, InnerCallback callback);

    /**
     * <b>For sync request with encrypted data!</b><br>
     * @param path the server interface
     * @param data the params string
     */
    CLResponse requestEncrypt(String domain, String path, String data);

    /**
     * <p>This method is implements to produce a signature of the data</p>
     * @param data the data need sign
     * @return the signature
     */
    String signature(String data);

    String signature(String data, String productSecret);

    /**
     * <p>This method is implements to produce MD5 SIGN</p>
     * @param data the data need sign
     * @return the signature
     */
    String signatureWithMD5(String data);

    /**
     * <p>This method is implements to produce MD5 SIGN,
     * default method,it should be used</p>
     * @param data the data need sign
     * @return the signature
     */
    String signatureWithMD5V1(String data);

}
