/*
 * Builds OkHttp JSON request bodies. Each public method fills a HashMap with its parameters, and
 * getRequestBody serializes the map with fastjson and wraps it as application/json in UTF-8. One
 * shared instance is created lazily on the first getInstance call.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ConvertRequestBody {

    private static ConvertRequestBody instance;

    public static ConvertRequestBody getInstance() {
        if (instance == null) {
            instance = new ConvertRequestBody();
        }
        return instance;
    }

    /**
     * 优惠券列表
     */
    public RequestBody getCouponList(String index, String pageCount) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("index", index);
        hashMap.put("pageCount", pageCount);
        return getRequestBody(hashMap);
    }

    /**
     * 无参数默认的post请求
     */
    public RequestBody getDefaultParam() {
        Map<String, Object> hashMap = new HashMap<>();
        // Puts in one fixed entry so the POST body is a non-empty JSON object.
        hashMap.put("get", "get");
        return getRequestBody(hashMap);
    }
    /**访问登录接口*/
    public RequestBody loginByReq(String username, String password,String shopId){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("username",username);
        hashMap.put("password",password);
        hashMap.put("shopId",shopId);

        return getRequestBody(hashMap);
    }

    private RequestBody getRequestBody(Map<String, Object> hashMap) {
        // HashMap gives no key order, so the order of keys in the produced JSON is not fixed.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(hashMap));
    }
}
