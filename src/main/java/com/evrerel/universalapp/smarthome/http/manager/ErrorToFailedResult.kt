/*
 * Maps any error from a sensor query to a result with code "failed" and message "fail", so
 * onErrorReturn emits a normal value instead of an error.
 */
package com.evrerel.universalapp.smarthome.http.manager

import com.evrerel.universalapp.base.http.CommonHttpResult
import com.evrerel.universalapp.smarthome.http.model.UserSenor
import io.reactivex.functions.Function

internal object ErrorToFailedResult : Function<Throwable, CommonHttpResult<UserSenor>> {

    override fun apply(throwable: Throwable): CommonHttpResult<UserSenor> {
        val result: CommonHttpResult<UserSenor> = CommonHttpResult()
        result.code = "failed";
        result.message = "fail"
        return result
    }


}
