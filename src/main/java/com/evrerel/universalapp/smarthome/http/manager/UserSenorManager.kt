/*
 * Queries the sensor data for one device. It builds a JSON body from the device type, the device
 * id and the user's operator field, and posts it with the user's passId. Any request error is
 * converted into a "failed" result, and the result is delivered on the main thread.
 */
package com.evrerel.universalapp.smarthome.http.manager

import android.text.TextUtils
import com.evrerel.universalapp.base.http.CommonHttpResult
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.http.api.UserSensorApi
import com.evrerel.universalapp.smarthome.http.model.UserSenor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class UserSenorManager {


    fun queryUserSenor(deviceType: String?, deviceId: String): Observable<CommonHttpResult<UserSenor>> {
        val requestJson = JSONObject()
        try {
            // deviceType is left out of the body when it is null or empty, while deviceId and
            // province are put in either case.
            if (!TextUtils.isEmpty(deviceType)) {
                requestJson.put("deviceType", deviceType)
            }
            requestJson.put("deviceId", deviceId)
            val userInfo = UserInfo2.getInstance()
            requestJson.put("province", userInfo.operator)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val userInfo = UserInfo2.getInstance()
        // Without a passId no request is made, and a default CommonHttpResult is emitted instead.
        if (TextUtils.isEmpty(userInfo.passId)) {
            return Observable.just(CommonHttpResult())
        }

        val requestBody = requestJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val retrofit = RetrofitClient.getRetrofit()
        val userSensorApi = retrofit.create(UserSensorApi::class.java)
        val userInfo2 = UserInfo2.getInstance()
        return userSensorApi.queryUserSensor(requestBody, userInfo2.passId)
                .onErrorReturn(ErrorToFailedResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
