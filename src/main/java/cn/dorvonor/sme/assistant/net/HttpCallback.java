/*
 * Receives a request's parsed JSON reply, as a success or a failure outcome.
 */
package cn.dorvonor.sme.assistant.net;

import com.alibaba.fastjson.JSONObject;

public interface HttpCallback {
    void success(JSONObject data);
    void failed(JSONObject data);
}
