/*
 * Declares form-encoded POSTs to one third-party login path, each sending phone and thirdToken as
 * form fields. A null field value is left out of the form.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.hjkh.data.HjqLoginThirdResult;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ThirdPartyLoginApi {

    @FormUrlEncoded
    @POST("/user/login/loginByThird")
    Observable<HjqLoginThirdResult> loginByThird(@Field("phone") String phone,
                                                 @Field("thirdToken") String thirdToken);

    /**
     * Matches loginByThird in path, fields and reply type, so the two send identical requests.
     */
    @FormUrlEncoded
    @POST("/user/login/loginByThird")
    Observable<HjqLoginThirdResult> loginByThirdObservable(@Field("phone") String phone,
                                                 @Field("thirdToken") String thirdToken);

    /**
     * Returns a Call, which runs only on execute or enqueue and can run only once; clone it to
     * retry.
     */
    @FormUrlEncoded
    @POST("/user/login/loginByThird")
    Call<HjqLoginThirdResult> loginByThirdCall(@Field("phone") String phone,
                                               @Field("thirdToken") String thirdToken);
}
