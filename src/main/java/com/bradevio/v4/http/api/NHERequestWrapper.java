/*
 * Base for API request classes. Each method builds an NHERequest from the given URL, method and
 * body plus user agent, flow info, product key, product secret and token. These come from
 * VIoTConfigCenter and VIoTUserInfoCenter, and the request is run through NHEHttpClientManager.
 * The synchronous request overloads block on perform, turn a successful response into a model with
 * GsonUtils and otherwise return null. The requestAsync overloads chain down to one method that
 * hands the request to performAsync and reports either the parsed model or an NHEError to an
 * OnResultListener.
 */
package com.bradevio.v4.http.api;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.interfaces.NHEBaseRequest;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NHERequestWrapper implements NHEBaseRequest {

    private static final String TAG = "NHERequestWrapper";
    private static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";

    public static final String KEY_USER_AGENT = "user_agent";
    public static final String KEY_FLOW_INFO = "flow_info";
    public static final String KEY_PRODUCT_KEY = "product_key";
    public static final String KEY_PRODUCT_SECRET = "product_secret";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_DEVICE_UUID = "device_uuid";
    public static final String KEY_UNIFIED_ID = "unified_id";
    public static final String KEY_CERT_PATH = "cert_path";

    /**
     * Passed into every NHERequest built here; null unless assigned.
     */
    public String requestId;
    public IDns mDns;

    // wraps a JSON array response into an object under the key "array"
    private JSONObject convertToJsonObject(String originText){
        // Returns null for empty text and for anything not a JSON array, such as an object, and
        // callers then use the raw text; "[1,2]" becomes {"array":[1,2]}.
        JSONObject jsonObject = null;
        if(!TextUtils.isEmpty(originText)){
            try {
                JSONArray jsonArray = new JSONArray(originText);
                jsonObject = new JSONObject();
                jsonObject.put("array", jsonArray);
            }catch (JSONException e){
                CLLog.i(TAG, "NOT a array");
            }
        }

        return jsonObject;
    }
    @Override
    public <T> T request(String url, String method, String body, int socketTimeout, final Class<T> modelClass) {

        // This overload always uses the stored token and configured product credentials; the
        // overloads taking a token allow overriding them.
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        String token =  VIoTUserInfoCenter.getInstance().getToken();
        NHERequest request = new NHERequest(url, method, "", userAgent, flowInfo,body, "",null, requestId, socketTimeout,
                productKey, productSecret, token);

        NHEResponse response =  NHEHttpClientManager.getInstance().perform(request);

        // Only an SDK code of 0 with a non-empty body is parsed; every other case returns null, as
        // can a body Gson cannot map.
        if(response!=null&&response.getSdkCode()==0&&!TextUtils.isEmpty(response.getMessage())){
            JSONObject jsonObject = convertToJsonObject(response.getMessage());
            String sourceData = response.getMessage();
            // Array bodies are parsed as the wrapped object, so the model needs a field named
            // array to receive them.
            if(jsonObject != null) {
                sourceData = jsonObject.toString();
            }
            return GsonUtils.gsonToModel(sourceData, modelClass);
        }

        return null;
    }


    @Override
    public <T> T request(String url, String method, String token, String body, int socketTimeout, Class<T> modelClass) {

        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        // Body and token swap places here to match the eight-argument signature.
        return request(url, method, body, token, productKey, productSecret, socketTimeout, modelClass);

    }

    @Override
    public <T> T request(String url, String method, String body, String token, String productKey, String productSecret, int socketTimeout, Class<T> modelClass) {

        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        // Empty or null arguments fall back to the configured values and the stored token, so
        // callers pass only what differs.
        productKey = TextUtils.isEmpty(productKey)?VIoTConfigCenter.getInstance().getProductKey():productKey;
        productSecret = TextUtils.isEmpty(productSecret)?VIoTConfigCenter.getInstance().getProductSecret():productSecret;
        token = TextUtils.isEmpty(token)?VIoTUserInfoCenter.getInstance().getToken():token;

        NHERequest request = new NHERequest(url, method, "", userAgent, flowInfo,body, "",null, requestId, socketTimeout,
                productKey, productSecret, token);
        NHEResponse response =  NHEHttpClientManager.getInstance().perform(request);

        if(response!=null&&response.getSdkCode()==0&&!TextUtils.isEmpty(response.getMessage())){
            JSONObject jsonObject = convertToJsonObject(response.getMessage());
            String sourceData = response.getMessage();
            if(jsonObject != null) {
                sourceData = jsonObject.toString();
            }
            return GsonUtils.gsonToModel(sourceData, modelClass);
        }
        return null;
    }

    @Override
    public <T> void requestAsync(String url, String method, String body, int socketTimeout, OnResultListener<T> listener) {
        // Results are delivered on the main thread by default.
        requestAsync(url, method, body, socketTimeout, true, listener);
    }
    @Override
    public <T> void requestAsync(String url, String method, String body, int socketTimeout, boolean mainThread, OnResultListener<T> listener) {
        requestAsync(url, method, body, VIoTUserInfoCenter.getInstance().getToken(), socketTimeout, mainThread, listener);
    }

    @Override
    public <T> void requestAsync(String url, String method, String body, String token, int socketTimeout, boolean mainThread, OnResultListener<T> listener) {

        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        // Product key and secret are always the configured ones here; only the token can be
        // overridden.
        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        token = TextUtils.isEmpty(token)?VIoTUserInfoCenter.getInstance().getToken():token;

        NHERequest request = new NHERequest(url, method, "", userAgent, flowInfo,body, "",null, requestId, socketTimeout,
                productKey, productSecret, token);
        request.setMainThread(mainThread);


        NHEHttpClientManager.getInstance().performAsync(request, new SDKOnResultListener() {
            @Override
            public void onResult(Object obj) {
                if (obj != null) {
                    String sourceStr = (String) obj;
                    // T is read from the listener's class at run time. The listener's class must
                    // directly implement OnResultListener with a concrete type argument, as an
                    // anonymous class does, or the ParameterizedType cast fails.
                    Class<?> clazz = (Class<?>) ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                    // Unlike the synchronous paths, array bodies are handed to Gson without being
                    // wrapped.
                    Object body = GsonUtils.gsonToModel(sourceStr, clazz);
                    if (body != null) {
                        listener.onResult((T) body);
                        return;
                    }
                }
                // A null result, or a body Gson cannot turn into T, is reported as this error.
                listener.onError(new NHEError(283505, "Server illegal response "));

            }

            @Override
            public void onError(NHEError error) {
                listener.onError(error);
            }
        });

    }
}
