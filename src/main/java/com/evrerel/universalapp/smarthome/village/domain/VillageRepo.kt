/*
 * Wraps each remote call of a VillageApi in one shared pattern and returns the outcome as a
 * CommonHttpResult5. Each method builds its request, with a JSON body from a map where the
 * endpoint takes one, and calls api once. Any exception other than coroutine cancellation is
 * turned into a result whose code is "no_connection" or "failed". When the code is "34102" and the
 * current UserInfo2 user is VIP, it calls authManager.login(), waits 5 seconds and, if
 * isLoggedIn() then reports true, sends the identical request one more time. The object is meant
 * to be shared through getInstance, so api and authManager are built once and used by every call.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.evrerel.universalapp.base.http.CommonHttpResult5
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.sdk.VillageModuleInterface
import com.evrerel.universalapp.smarthome.util.RequestUtils
import com.evrerel.universalapp.smarthome.village.auth.VillageAuthManager
import com.evrerel.universalapp.smarthome.village.auth.VillageAuthModule
import com.evrerel.universalapp.util.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.UnknownHostException

/**
 * Keeps no per-call state: every method reads the user from UserInfo2 when it runs, so a change of
 * account is picked up by the next request without rebuilding the repository.
 */
class VillageRepo {

    private val logger = Logger2.getLogger(VillageRepo::class.java.simpleName)

    /**
     * Built by VillageRepoApiInit() on first access, so the first method called on this repository
     * pays the setup cost; Kotlin's default lazy is synchronized, so concurrent first calls still
     * build it only once.
     */
    val api : VillageApi by lazy { VillageRepoApiInit() }

    /**
     * Set in init, but as a public var it can be replaced from outside; each 34102 recovery path
     * uses whatever manager is set at that moment, calling its login() and then isLoggedIn().
     */
    var authManager: VillageAuthManager


    init {
        // Requires VillageModuleInterface.instance to be a VillageAuthModule when the repository
        // is built; the as cast throws ClassCastException otherwise, and that exception would come
        // out of the first getInstance() call.
        authManager = (VillageModuleInterface.instance as VillageAuthModule).authManager
    }

    /**
     * Logs in with the current account and the third-party token. Like every call here, it throws
     * only on cancellation; a network failure comes back as a result with code "no_connection" or "failed".
     */
    suspend fun login() : CommonHttpResult5<LoginResp> {
        // Read when login() runs, so account reflects whoever is signed in at that moment.
        val userInfo = UserInfo2.getInstance()

        // The map holds mixed value types. ClientInfo carries the client kind, the app version
        // from RequestUtils and the Android API level as a string, e.g. "34" on an API 34 device.
        val params : Map<String, Any > = mapOf(
            "username" to  userInfo.account,
            "orgName" to "示例机构" ,
            "orgId" to 3 ,
            "thirdToken" to CommonResource.getInstance().thirdToken,
            "returnOrg" to  true,
            "returnVirtualUser" to true,
            "returnRootBranches" to true,
            "clientInfo" to ClientInfo("app", RequestUtils.getAppVersionName(CommonResource.getInstance().appContext),"Android", Build.VERSION.SDK_INT.toString())
        )
        logger.log("----------login----------")

        val jsonObj = JSONObject()
        // Copies each map entry into a fastjson JSONObject so that toString() yields a single JSON
        // object; serializing the ClientInfo value is left to fastjson.
        params.forEach { (key, value) ->
            jsonObj[key] = value
        }

        // This same body instance is sent again on the retry below; it is built from a String, and
        // OkHttp can write such a body more than once.
        val requestBody = jsonObj.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        // The first attempt. Any exception other than cancellation becomes a synthetic result
        // instead of propagating, so callers branch only on the result code.
        val response= try {
                api.login(requestBody)
        } catch (e : Exception) {
                // Rethrown before anything else, so cancelling the calling coroutine stops the
                // call instead of being reported as a failure.
                if (e is CancellationException) throw e
                // The stack trace only goes to standard error. The result code carries no
                // exception detail, so callers cannot tell, for example, a timeout from a parse
                // error.
                e.printStackTrace()
                // A failed DNS lookup (UnknownHostException) is reported as "no_connection". Every
                // other non-cancellation exception, including HTTP and parse errors, is reported as "failed".
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }

        // Any code other than "34102" ends the method here. That includes successes and the
        // synthetic "no_connection" and "failed" results, so a network failure never triggers
        // re-authentication.
        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo2 = UserInfo2.getInstance()
        // Only VIP users get the re-authentication attempt; for everyone else the else branch
        // returns the 34102 response unchanged.
        if(userInfo2.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            // This is a fixed 5000 ms wait, not a wait for a completion signal. isLoggedIn() is
            // checked exactly once after it, so a login that takes longer than 5 s counts as not
            // logged in for this call. delay suspends rather than blocks, and it can be cancelled.
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            // Returns the original 34102 response rather than a new code, so callers see the same
            // result they would have got without re-authentication.
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                // The retry result is returned as is; if it is again 34102 there is no third
                // attempt. Example: the first call returns 34102 and the user is VIP. If
                // isLoggedIn() is true, the caller gets the retry's result. If it is false, the
                // caller gets the first 34102 result. Either way there are at most two requests
                // per method call.
                api.login(requestBody)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }
    }

    /**
     * Follows the same flow as login() but sends no body. api.logout() is called, any exception is
     * mapped to a result, and on 34102 for a VIP user the call is sent once more after
     * re-authentication.
     */
    suspend fun logout() : CommonHttpResult5<Void> {
        val requestBody = ""
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response= try {
            api.logout()
        } catch (e : Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            if(e is UnknownHostException) {
                CommonHttpResult5("no_connection")
            }else CommonHttpResult5("failed")
        }

        // The 34102 check runs before the VIP check, so an ordinary failure reaches the caller
        // without touching UserInfo2.
        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态
        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            // On this path the method takes at least 5 s plus two round trips, so a caller
            // awaiting the logout result sees that delay.
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.logout()
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }

    }

    /**
     * Fetches the camera list of one branch. branchId is passed to the API as given, with no local
     * check, and the retry uses the same id.
     */
    suspend fun getCameras(branchId : String) : CommonHttpResult5<CameraList> {
        logger.log("----------getCameras----------")

        val requestBody = ""
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response  =try {
            api.getBranchCameras(branchId)
        } catch (e : Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            if(e is UnknownHostException) {
                CommonHttpResult5("no_connection")
            }else CommonHttpResult5("failed")
        }


        // Same gate as in login(): only 34102 leads on to the VIP check and the login wait.
        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.getBranchCameras(branchId)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }

    }

    /**
     * Fetches the starred cameras; it takes no arguments, so the retry repeats exactly the first
     * request.
     */
    suspend fun getStarCameras() : CommonHttpResult5<CameraList> {
        val requestBody = ""
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
                api.getStarCameras()
        } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }

        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.getStarCameras()
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }
    }

    /**
     * keyword and orgId are passed to searchBranches unchanged; an empty keyword is sent as is,
     * because nothing here checks it.
     */
    suspend fun searchBranchs(keyword : String, orgId : String) : CommonHttpResult5<OrgList> {
        val requestBody = ""
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
                api.searchBranches(keyword, orgId)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }

        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.searchBranches(keyword, orgId)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }

    }

    /**
     * Sends the branch's latitude and longitude as strings in a JSON body. The values are neither
     * parsed nor range-checked here, so "30.5" and "abc" are both sent alike.
     */
    suspend fun coordinate(branchId : String, latitude : String, longitude :String) : CommonHttpResult5<Void> {
        val params : Map<String, Any > = mapOf(
            "latitude" to latitude,
            "longitude" to longitude
        )
        // Same map-to-JSONObject copy as in login(); the body becomes an object with the two
        // string fields latitude and longitude.
        val jsonObj = JSONObject()
        params.forEach { (key, value) ->
            jsonObj[key] = value
        }

        val requestBody = jsonObj.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
                api.updateBranchCoordinate(
                    branchId,
                    requestBody
                )
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                // Retries with the same branchId and body, so the coordinates written after
                // re-authentication match those of the first attempt.
                api.updateBranchCoordinate(branchId ,requestBody)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }

    }
    /**
     * Works like coordinate() but for a single camera: the body has the same shape and is sent to
     * updateCameraCoordinate with cameraId.
     */
    suspend fun  coordinateUpdate(cameraId : String, latitude : String, longitude :String) : CommonHttpResult5<Void> {
        val params : Map<String, Any > = mapOf(
            "latitude" to latitude,
            "longitude" to longitude
        )
        val jsonObj = JSONObject()
        params.forEach { (key, value) ->
            jsonObj[key] = value
        }

        val requestBody = jsonObj.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
                api.updateCameraCoordinate(
                    cameraId,
                    requestBody
                )
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.updateCameraCoordinate(cameraId ,requestBody)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }
    }

    /**
     * Renames a camera. The body holds only the name field, and cameraId here is an Int, whereas
     * coordinateUpdate() takes a String id.
     */
    suspend fun updateDeviceName(cameraId: Int,name : String) : CommonHttpResult5<Void> {
        val params : Map<String, Any > = mapOf(
            "name" to name
        )
        val jsonObj = JSONObject()
        params.forEach { (key, value) ->
            jsonObj[key] = value
        }

        val requestBody = jsonObj.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
            api.renameCamera(cameraId,requestBody)
        } catch (e : Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            if(e is UnknownHostException) {
                CommonHttpResult5("no_connection")
            }else CommonHttpResult5("failed")
        }
        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.renameCamera(cameraId,requestBody)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }
    }

    /**
     * Removes a camera from the starred list by its id. The result type is String, while the other
     * write calls here use Void.
     */
    suspend fun deleteStar(cameraId : Int) : CommonHttpResult5<String> {
        val requestBody = ""
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
                api.deleteStarCamera(cameraId)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }

        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.deleteStarCamera(cameraId)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }
    }

    /**
     * Stars a camera. Here the id travels inside the JSON body as a number, e.g. {"cameraId":12},
     * whereas deleteStar() passes it to the API method as a direct argument.
     */
    suspend fun deviceStar(cameraId: Int) : CommonHttpResult5<DeviceStarResp> {
        val params : Map<String, Any > = mapOf(
            "cameraId" to cameraId
        )
        val jsonObj = JSONObject()
        params.forEach { (key, value) ->
            jsonObj[key] = value
        }

        val requestBody = jsonObj.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
                api.addStarCamera(requestBody)
        } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }

        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.addStarCamera(requestBody)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }

    }

    /**
     * Lists the child organizations of a branch; it returns the same OrgList result type as
     * searchBranchs().
     */
    suspend fun getChildStoreList(branchId: String) : CommonHttpResult5<OrgList> {
        val requestBody = ""
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
                api.getBranchChildren(branchId)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }

        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.getBranchChildren(branchId)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }
    }

    /**
     * Calls deleteCamera for the given id; after re-authentication, the single retry targets the
     * same id.
     */
    suspend fun cancelShare(cameraId: Int) : CommonHttpResult5<Void> {
        val requestBody = ""
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response = try {
            api.deleteCamera(cameraId)
        } catch (e : Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            if(e is UnknownHostException) {
                CommonHttpResult5("no_connection")
            }else CommonHttpResult5("failed")
        }

        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo = UserInfo2.getInstance()
        if(userInfo.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.deleteCamera(
                    cameraId
                )
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }
    }

    /**
     * Looks up the current user's role by sending the signed-in account as phone, together with
     * the same fixed orgName that login() sends.
     */
    suspend fun queryUserRoleByPhone() : CommonHttpResult5<VillageUserRole> {
        val userInfo = UserInfo2.getInstance()

        val params : Map<String, Any > = mapOf(
            "orgName" to "示例机构" ,
            "phone" to userInfo.account
        )
        val jsonObj = JSONObject()
        params.forEach { (key, value) ->
            jsonObj[key] = value
        }

        val requestBody = jsonObj.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        val response= try {
            api.queryUserRoleByPhone(requestBody)
        } catch (e : Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            if(e is UnknownHostException) {
                CommonHttpResult5("no_connection")
            }else CommonHttpResult5("failed")
        }

        if(response.code != "34102") return response //返回不用认证的情况

        //---------如下认为 34102 需要认证 返回接口内部再次判断状态

        val userInfo2 = UserInfo2.getInstance()
        if(userInfo2.isVip){

            logger.log("----------village no login---------- ")
            authManager.login() // 开始登陆
            delay(5000)
            val isLogin = authManager.isLoggedIn()
            if(!isLogin) return response
            //----------登陆后再次请求

            return try {
                api.queryUserRoleByPhone(requestBody)
            } catch (e : Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                if(e is UnknownHostException) {
                    CommonHttpResult5("no_connection")
                }else CommonHttpResult5("failed")
            }
        }else {
            return response
        }
    }

    companion object {

        /**
         * SYNCHRONIZED lazy: the first getInstance() from any thread builds the one VillageRepo,
         * and every later call gets that same object. authManager is therefore captured during
         * that first call.
         */
        private val instance: Lazy<VillageRepo> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VillageRepo() }

        /**
         * All callers share this one repository, and with it one api and one authManager.
         */
        fun getInstance() : VillageRepo {
            return instance.value
        }
    }
}
