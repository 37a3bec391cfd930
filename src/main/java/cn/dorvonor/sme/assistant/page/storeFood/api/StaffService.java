/*
 * Retrofit interface with two POST endpoints under /api/Staff, each returning an RxJava Observable
 * of ApiResult. One lists staff and sends no body; the other sends a StaffBindCodeParam as the
 * request body. With Retrofit's RxJava adapter, the request starts only when the Observable is
 * subscribed.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffCodeWrap;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.StaffBindCodeParam;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StaffService extends ApiService {

    /**
     * 查询所有员工列表
     */
    @POST("/api/Staff/userList")
    Observable<ApiResult<StaffCodeWrap>> getStaffUserList();

    /**
     * 为员工绑定空码
     */
    @POST("/api/Staff/bindEmptyCode")
    Observable<ApiResult<JSONObject>> bindStaffCode(@Body StaffBindCodeParam staffBindCodeParam);



}
