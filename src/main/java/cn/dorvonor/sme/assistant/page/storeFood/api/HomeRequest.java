/*
 * Sends one handled POST request for the user's business status through HttpRequest and reports
 * the result to the given callback.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import cn.dorvonor.sme.assistant.constants.RequestMethod;
import cn.dorvonor.sme.assistant.net.HttpCallback;
import cn.dorvonor.sme.assistant.net.HttpRequest;
import cn.dorvonor.sme.assistant.net.retrofit.bean.RequestParams;

public class HomeRequest {
    /**
     * 查询用户业务开通情况
     */
    public void getUserBusinessCondition(HttpCallback callback) {
        HttpRequest.requestHandled(new RequestParams("/api/Trade/getUserBusinessCondition2", null, RequestMethod.POST),
                callback);
    }
}
