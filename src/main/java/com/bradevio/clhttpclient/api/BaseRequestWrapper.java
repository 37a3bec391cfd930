/*
 * Common base for API request classes: turns a domain, path and parameter string into a CLRequest
 * or NHERequest and sends it through CLHttpClientManager or NHEHttpClientManager, either blocking
 * or with a callback. Each call reads the user agent and flow info from VIoTConfigCenter at send
 * time. Some variants also read the product key, product secret and user token, and most attach
 * this instance's requestId. Typed variants parse only a response with sdk code 0 and a non-empty
 * message. They first wrap a top-level JSON array through convertToJsonObject, then map it with
 * GsonUtils into the target class. When no Class is passed, the class comes from the callback's
 * generic interface. Encrypted variants send the DES-encrypted parameters as
 * "jsonObject=<cipher>". The signature helpers delegate to CoreServiceManager.
 */
package com.bradevio.clhttpclient.api;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.httpclient.http.RestfulType;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.NHEHttpClientManager;
import com.bradevio.v4.httpclient.NHERequest;
import com.bradevio.v4.httpclient.NHEResponse;
import com.bradevio.v4.httpclient.OnResultListener;
import com.bradevio.v4.httpclient.SDKOnResultListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestWrapper implements IBaseRequest {

    private static final String TAG = "BaseRequestWrapper";

    public static final String KEY_PRODUCT_KEY = "product_key";
    public static final String KEY_PRODUCT_SECRET = "product_secret";
    public static final String KEY_CERT_PATH = "cert_path";
    public static final String KEY_DEVICE_UUID = "device_uuid";

    public static final String KEY_USER_AGENT = "user_agent";
    public static final String KEY_FLOW_INFO = "flow_info";

    /**default request timeout*/
    public int REQUEST_TIMEOUT = 60;

    private static final String PRIVATE_KEY = "XXXXXXXX";

    /**
     * Domain used by the overloads that take no domain argument. It stays empty until
     * setRequestDomain is called.
     */
    public String REQUEST_DOMAIN = "";
    /**
     * Passed into the requests built by request(domain, path, data), the
     * requestAsync/requestAsyncTemp variants and both NHE variants. The encrypted CLRequests at
     * 344 and 620 are built without it.
     */
    public String requestId;

    /**
     * Stored together with REQUEST_DOMAIN by setRequestDomain.
     */
    public IDns mDns;

    /**
     * Returns a wrapper only when msg parses as a JSON array: "[1,2]" becomes {"array":[1,2]}, so
     * Gson can map it into a model field named array. An object, non-JSON text or an empty msg
     * gives null, and callers then parse the raw message instead.
     */
    private JSONObject convertToJsonObject(String msg){
        JSONObject jsonObject = null;
        if(!TextUtils.isEmpty(msg)){
            try{
                JSONArray jsonArray = new JSONArray(msg);
                jsonObject = new JSONObject();
                jsonObject.put("array",jsonArray);
            }catch(JSONException e){
                CLLog.i(TAG,"NOT a array");
            }
        }
        return jsonObject;
    }

    /**
     * data must be non-null because of the toString call. The callback is skipped when it is null,
     * and also when the response itself is null.
     */
    private <T> void requestAsync(final String domain, String path, String data, final Class<T> classObj, final CLCallback<T> callback) {
        InnerCallback innerCallback = new InnerCallback() {

            @Override
            public void onResponse(CLResponse response) {

                if (callback != null) {
                    T responseData = null;
                    if (response != null) {
                        // Any other outcome (non-zero sdk code or empty message) reaches the
                        // callback as a null result.
                        if (response.getSdkCode() == 0) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                JSONObject jsonObject = convertToJsonObject(response.getMessage());
                                responseData = GsonUtils.gsonToModel(jsonObject!=null?jsonObject.toString():response.getMessage(), classObj);
                            }
                        }
                        callback.onResponse(responseData);
                    }
                }
            }
        };
        requestAsync(domain, path, data.toString(), innerCallback);

    }



    /**
     * isNeedEncrypt picks requestEncrypt or the plain request. The result is null for a null
     * response, a non-zero sdk code or an empty message. data must be non-null.
     */
    private <T> T requestSync(final String domain, final String path, final String data, final Class<T> classObj, final boolean isNeedEncrypt) {
        String requestParams = data.toString();

        CLResponse response = null;
        if (isNeedEncrypt) {
            response = requestEncrypt(domain, path, requestParams);
        } else {
            response = request(domain, path, requestParams);
        }
        T responseData = null;
        if (response != null) {
            if (response.getSdkCode() == 0) {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    JSONObject jsonObject = convertToJsonObject(response.getMessage());
                    responseData = GsonUtils.gsonToModel(jsonObject!=null?jsonObject.toString():response.getMessage(), classObj);
                }
            }
        }
        return responseData;
    }

    @Override
    public String encryptWithDES(String data) {
        return CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, data);
    }

    public String getRequestId(){
        return this.requestId;
    }

    /**
     * Defaults needCallInMainThread to true.
     */
    public <T> void performWithEncryptText(String uri, String path, String params, final CLCallback<T> callback) {
        performWithEncryptText(uri, path, params, true, callback);
    }

    /**
     * With a null callback nothing is sent at all.
     */
    public <T> void performWithEncryptText(String uri, String path, String params, boolean needCallInMainThread, final CLCallback<T> callback) {
        if (callback != null) {
            performWithEncryptTextAsync(uri, path, params, needCallInMainThread, new InnerCallback() {

                @Override
                public void onResponse(CLResponse response) {
                    T responseData = null;

                    // Takes T from the first generic interface of the callback's class. The
                    // callback must therefore be a class, such as an anonymous one, that directly
                    // implements CLCallback<SomeClass>. Otherwise the casts throw, for example a
                    // ClassCastException when the type argument is a type variable.
                    Class<T> classObj =
                            (Class<T>)((ParameterizedType)callback.getClass().getGenericInterfaces()[0])
                                    .getActualTypeArguments()[0];
                    if (response != null) {
                        if (response.getSdkCode() == 0) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                JSONObject jsonObject = convertToJsonObject(response.getMessage());
                                responseData = GsonUtils.gsonToModel(jsonObject!=null?jsonObject.toString():response.getMessage(), classObj);
                            }
                        }
                    }
                    // Unlike requestAsync, this is called with null even when the response itself
                    // is null.
                    callback.onResponse(responseData);
                }
            });
        }
    }

    /**
     * The plaintext params are logged at CLLog.vv level before encryption. The body sent is
     * "jsonObject=" plus the DES output, and the plain params are also handed to CLRequest.
     */
    public void performWithEncryptTextAsync(String uri, String path, String params, boolean needCallInMainThread, final InnerCallback callback) {
        String userAgentStr = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfoStr = VIoTConfigCenter.getInstance().getFlowInfo();
        CLLog.vv(TAG, String.format("request before encrypt is: %s",params));
        CLRequest request = new CLRequest(uri, path, "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, params), userAgentStr, flowInfoStr, params);
        request.setMainThread(needCallInMainThread);
        CLHttpClientManager.getInstance().performAsync(request, callback);
    }

    @Override
    public CLResponse request(String path, String data) {
        return request(REQUEST_DOMAIN, path, data);
    }

    @Override
    public CLResponse request(String domain, String path, String data) {
        String userAgentStr = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfoStr = VIoTConfigCenter.getInstance().getFlowInfo();

        HashMap<String,String> map = GsonUtils.convertToHashMap(data);
        CLRequest request = new CLRequest(domain, path,"",userAgentStr, flowInfoStr,map, "", null, this.requestId);

        return CLHttpClientManager.getInstance().perform(request);
    }

    @Override
    public <T> T request(String path, String data, Class<T> classObj, final CLCallback<T> callback) {
        return request(REQUEST_DOMAIN, path, data, classObj, callback);
    }

    @Override
    public <T> T request(String domain, String path, String data, Class<T> classObj, final CLCallback<T> callback) {
        T responseData = null;
        if (callback != null) {
            requestAsync(domain, path, data, classObj, callback);
        } else {
            responseData = requestSync(domain, path, data, classObj, false);
        }
        return responseData;
    }

    @Override
    public <T> T request(String domain, String path, String data, Class<T> classObj, final CLCallback<T> callback, boolean isNeedEncrypt) {
        T responseData = null;
        if (callback != null) {
            if (isNeedEncrypt) {
                requestEncryptAsync(domain, path, data, classObj, callback);
            } else {
                requestAsync(domain, path, data, classObj, callback);
            }
        } else {
            responseData = requestSync(domain, path, data, classObj, isNeedEncrypt);
        }
        return responseData;
    }

    /**
     * Always requests a main-thread callback. callback is not null-checked here; the only caller
     * reaches this with a non-null one.
     */
    private <T> void requestEncryptAsync(String domain, String path, String data, final Class<T> classObj, final CLCallback<T> callback) {
        performWithEncryptTextAsync(domain, path, data, true, new InnerCallback() {

            @Override
            public void onResponse(CLResponse response) {
                T responseData = null;
                if (response != null) {
                    if (response.getSdkCode() == 0) {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            JSONObject jsonObject = convertToJsonObject(response.getMessage());
                            responseData = GsonUtils.gsonToModel(jsonObject!=null?jsonObject.toString():response.getMessage(), classObj);
                        }
                    }
                    callback.onResponse(responseData);
                }
            }
        });
    }

    /**
     * Blocking NHE request with a per-call timeout plus the current product key and secret. It
     * returns null for a null response, a non-zero sdk code or an empty message.
     */
    public <T> T request(String domain, String path, String data,String body, String query, int timeout, Class<T> responseClass){
        String userAgentStr = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfoStr = VIoTConfigCenter.getInstance().getFlowInfo();

        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();

        NHERequest request = new NHERequest(domain, path, "",userAgentStr, flowInfoStr, query, "", null, this.requestId,timeout,productKey, productSecret, body, data);
        NHEResponse response = NHEHttpClientManager.getInstance().perform(request);

        T responseData  = null;
        if(response != null){
            if(response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())){
                JSONObject jsonObject = convertToJsonObject(response.getMessage());
                responseData = GsonUtils.gsonToModel(jsonObject!=null?jsonObject.toString():response.getMessage(), responseClass);
            }
        }

        return responseData;

    }

    @Override
    public void requestAsync(String path, String data, InnerCallback callback) {
        requestAsync(REQUEST_DOMAIN, path, data, callback);
    }

    /**
     * A null data becomes "" before conversion. A null callback is allowed: the request is still
     * sent and the response dropped.
     */
    public <T> void requestAsync(String domain, String path, String data, final CLCallback<T> callback) {

        if (data == null) {
            data = "";
        }
        InnerCallback innerCallback = new InnerCallback() {

            @Override
            public void onResponse(CLResponse response) {

                if (callback != null) {
                    if (response != null) {
                        T responseData = null;

                        // The type is resolved before the sdk code is checked, so even failed
                        // responses need a callback whose type can be read this way.
                        Class<T> classObj =
                                (Class<T>)((ParameterizedType)callback.getClass().getGenericInterfaces()[0])
                                        .getActualTypeArguments()[0];
                        if (response.getSdkCode() == 0) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                JSONObject jsonObject = convertToJsonObject(response.getMessage());
                                responseData = GsonUtils.gsonToModel(jsonObject!=null?jsonObject.toString():response.getMessage(), classObj);
                            }
                        }
                        callback.onResponse(responseData);
                    }
                }
            }
        };
        requestAsync(domain, path, data, innerCallback);
    }

    @Override
    public void requestAsync(String domain, String path, String data, InnerCallback callback) {
        String userAgentStr = VIoTConfigCenter.getInstance().getUserAgent();

        String flowInfoStr = VIoTConfigCenter.getInstance().getFlowInfo();
        HashMap<String,String> map = GsonUtils.convertToHashMap(data);
        CLRequest request = new CLRequest(domain, path, "", userAgentStr, flowInfoStr, map, "", null, requestId);
        CLHttpClientManager.getInstance().performAsync(request, callback);
    }

    /**
     * Same parsing path as requestAsync(domain, path, data, callback), but routed through the
     * RestfulType overload.
     */
    public <T> void requestAsync(String domain, String path, String data,final RestfulType type, final CLCallback<T> callback) {
        InnerCallback innerCallback = new InnerCallback() {

            @Override
            public void onResponse(CLResponse response) {

                if (callback != null) {
                    if (response != null) {
                        T responseData = null;

                        Class<T> classObj =
                                (Class<T>)((ParameterizedType)callback.getClass().getGenericInterfaces()[0])
                                        .getActualTypeArguments()[0];
                        if (response.getSdkCode() == 0) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                JSONObject jsonObject = convertToJsonObject(response.getMessage());
                                responseData = GsonUtils.gsonToModel(jsonObject!=null?jsonObject.toString():response.getMessage(), classObj);
                            }
                        }
                        callback.onResponse(responseData);
                    }
                }
            }
        };
        requestAsync(domain, path, data, type, innerCallback);
    }

    @Override
    public void requestAsync(String domain, String path,String data, RestfulType type, InnerCallback callback){
        String userAgentStr = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfoStr = VIoTConfigCenter.getInstance().getFlowInfo();

        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        String token = VIoTUserInfoCenter.getInstance().getToken();

        HashMap<String,String> map = GsonUtils.convertToHashMap(data);
        String requestContent = data;
        // GET requests send the parameters as a query string sorted by key
        if(RestfulType.GET.equals(type)&&map!=null){
            // Example: data {"b":"2","a":"1"} gives "a=1&b=2". Keys follow String natural order,
            // and values are appended as they are.
            StringBuilder stringBuilder = new StringBuilder();
            Object[] key = map.keySet().toArray();
            Arrays.sort(key);
            for (Object aKey:key){
                stringBuilder.append(aKey).append("=").append(map.get(aKey)).append("&");
            }
            String content = stringBuilder.toString();
            // Drops the trailing '&'. An empty map yields "" and skips substring, which would
            // otherwise fail on length -1.
            requestContent = content.isEmpty() ? content : content.substring(0,content.length()-1);
        }

        // For non-GET types, or when conversion gave a null map, requestContent is still the raw
        // data string. The map is passed in every case.
        CLRequest request = new CLRequest(domain, path, "", userAgentStr, flowInfoStr, requestContent, map, "", null, this.requestId,productKey, productSecret, token, type);
        CLHttpClientManager.getInstance().performAsync(request,callback);
    }


    /**
     * Errors from the client are forwarded unchanged to listener.onError. Success payloads are
     * cast to String and parsed straight into the type read from the listener's first generic
     * interface, without the array wrapping used elsewhere.
     */
    public <T> void requestAsync(String domain, String path,String data, String body, int timeout, final OnResultListener<T> listener){
        String userAgentStr = VIoTConfigCenter.getInstance().getUserAgent();

        String flowInfoStr = VIoTConfigCenter.getInstance().getFlowInfo();
        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        String token = VIoTUserInfoCenter.getInstance().getToken();

        NHERequest request = new NHERequest(domain, path, "", userAgentStr, flowInfoStr, body, "", null, this.requestId, timeout, productKey, productSecret, token, data);
        NHEHttpClientManager.getInstance().performAsync(request, new SDKOnResultListener() {
            @Override
            public void onError(NHEError error) {
                listener.onError(error);
            }

            @Override
            public void onResult(Object o) {
                if (o != null){
                    Class<T> classObj =
                            (Class<T>) ((ParameterizedType) listener.getClass().getGenericInterfaces()[0])
                                    .getActualTypeArguments()[0];
                    T data = GsonUtils.gsonToModel((String) o,classObj);
                    if(data != null){
                        listener.onResult(data);
                        return;
                    }
                }

                // Reached when the payload is null or Gson produces null. In that case the
                // listener gets onError instead of onResult.
                listener.onError(new NHEError(283505, "Server illegal response "));
            }
        });
    }

    /**
     * Mirrors requestAsync(domain, path, data, callback), but sends through requestAsyncTemp, so
     * parameters are converted differently.
     */
    public <T> void requestAsyncTemp(String domain, String path, String data, final CLCallback<T> callback) {

        if (data == null) {
            data = "";
        }
        InnerCallback innerCallback = new InnerCallback() {

            @Override
            public void onResponse(CLResponse response) {

                if (callback != null) {
                    if (response != null) {
                        T responseData = null;

                        Class<T> classObj =
                                (Class<T>)((ParameterizedType)callback.getClass().getGenericInterfaces()[0])
                                        .getActualTypeArguments()[0];
                        if (response.getSdkCode() == 0) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                JSONObject jsonObject = convertToJsonObject(response.getMessage());
                                responseData = GsonUtils.gsonToModel(jsonObject!=null?jsonObject.toString():response.getMessage(), classObj);
                            }
                        }
                        callback.onResponse(responseData);
                    }
                }
            }
        };
        requestAsyncTemp(domain, path, data, innerCallback);
    }


    public void requestAsyncTemp(String domain, String path, String data, InnerCallback callback) {
        String userAgentStr = VIoTConfigCenter.getInstance().getUserAgent();

        String flowInfoStr = VIoTConfigCenter.getInstance().getFlowInfo();

        // The only place that uses convertToHashMapTemp instead of convertToHashMap.
        HashMap<String,String> map = GsonUtils.convertToHashMapTemp(data);

        CLRequest request = new CLRequest(domain, path, "", userAgentStr, flowInfoStr, map, "", null, requestId);
        CLHttpClientManager.getInstance().performAsync(request, callback);
    }

    @Override
    public CLResponse requestEncrypt(String domain, String path, String data) {

        String userAgentStr = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfoStr = VIoTConfigCenter.getInstance().getFlowInfo();
        GsonUtils.convertToHashMap(data);
        CLRequest request = new CLRequest(domain, path, "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, data), userAgentStr, flowInfoStr, data);
        return CLHttpClientManager.getInstance().perform(request);
    }

    /**
     * Sets the domain used by the overloads without a domain argument. Requests already built keep
     * their old domain.
     */
    public void setRequestDomain(String domain, IDns dns){
        this.REQUEST_DOMAIN = domain;
        this.mDns = dns;
    }

    public void setRequestId(String requestId){
        this.requestId = requestId;
    }

    /**
     * Only stores the value in REQUEST_TIMEOUT. The NHE variants take their own timeout argument
     * instead.
     */
    public void setRequestTimeout(int timeout){
        this.REQUEST_TIMEOUT = timeout;
    }

    @Override
    public String signature(String data) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(VIoTConfigCenter.getInstance().getProductSecret(), data);
    }

    @Override
    public String signature(String data, String productSecret) {
        return CoreServiceManager.getInstance().signatureWithMD5V1( productSecret, data);
    }

    @Override
    public String signatureWithMD5(String data) {
        return CoreServiceManager.getInstance().signatureWithMD5(VIoTConfigCenter.getInstance().getProductSecret(), data);
    }

    @Override
    public String signatureWithMD5V1(String data) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(VIoTConfigCenter.getInstance().getProductSecret(), data);
    }
}
