/*
 * Describes one request as a URL, a RequestMethod and a payload object. When a POST has no data,
 * the three-argument constructor puts in a JSON object with get set to "get".
 */
package cn.dorvonor.sme.assistant.net.retrofit.bean;

import cn.dorvonor.sme.assistant.constants.RequestMethod;

import com.alibaba.fastjson.JSONObject;

public class RequestParams {
    private String url;

    private RequestMethod method;

    private Object data;

    public RequestParams() {
    }

    /**
     * method must not be null here, because equals is called on it; a non-POST method with null
     * data keeps null.
     */
    public RequestParams(String url, Object data, RequestMethod method) {
        this.url = url;
        this.data = data;
        this.method = method;
        if (data == null && method.equals(RequestMethod.POST)) {
            JSONObject obj = new JSONObject();
            // 避免序列化出来为"{}"
            obj.put("get", "get");
            this.data = obj;
        }
    }

    public Object getData() {
        return data;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
