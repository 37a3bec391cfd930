/*
 * Signs each outgoing OkHttp request by adding time, access-key, token and signature headers
 * before passing it down the chain. intercept delegates to buildSignedRequest, which strips a
 * leading "/dev" from the path and picks a token source by path. It then chooses what to sign: the
 * query string for GET and DELETE, the sorted name-value pairs for form bodies, the first part's
 * content for multipart bodies, or the whole body otherwise. One timestamp string feeds both the
 * Accept-Time header and the signature.
 */
package com.evrerel.universalapp.smarthome.village.domain

import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.smarthome.requestsign.RequestSigner
import java.io.IOException
import java.util.TreeMap
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * 说明: 开放接口签名
 */
class SignInterceptor : Interceptor {

    /**
     * Gets the body's UTF-8 text by writing it into an okio Buffer; a null body yields an empty
     * string, and an IOException yields the fixed text "did not work", which is what then gets
     * signed.
     */
    fun bodyToString(request: RequestBody?): String {
        return try {

            val buffer = Buffer()
            request?.writeTo(buffer) ?: return ""
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    fun buildSignedRequest(chain: Interceptor.Chain): Request {
        val originRequest = chain.request()
        val requestBuilder = originRequest.newBuilder()
        var path = chain.request().url.encodedPath
        // 去除开发环境前缀
        if (path.startsWith("/dev")) path = path.substring(4)
        val timestamp = System.currentTimeMillis().toString()
        with(requestBuilder) {
            // 时间戳
            addHeader("Accept-Time", timestamp)
            // 开发者ID
            addHeader("Accept-AccessKey", "YOUR_ACCESS_KEY")
            // 添加token
            if (path.endsWith("/api/third/hjq/user/queryUserRoleByPhone", ignoreCase = true)) {
                // Only this path takes its token from CommonResource; every other path uses the
                // real-user token from VirtualUserManager and sends no token header when that is
                // null.
                addHeader(
                    "token",
                    CommonResource.getInstance().token
                )
            } else {
                VirtualUserManager.getInstance().realUserToken?.let {
                    addHeader("token", it)
                }
            }
        }

        val signedRequest: Request
        // GET或DELETE对query string进行签名
        if (originRequest.method == "GET" || originRequest.method == "DELETE") {
            // The URL is rebuilt unchanged from its own builder; the signature covers the query
            // string taken from the original URL.
            val newUrlBuilder = originRequest.url.newBuilder()
            val requestUrl = originRequest.url
            requestBuilder.addHeader(
                "Accept-Sign", RequestSigner.sign(
                    "YOUR_ACCESS_KEY",
                    timestamp,
                    path,
                    "YOUR_ACCESS_SECRET",
                    RequestSigner.buildQueryStringFromUrl(requestUrl)
                )
            )
            requestBuilder.url(newUrlBuilder.build())
            signedRequest = requestBuilder.build()
        } else {
            val postBody = originRequest.body
            // 表单，对批量的key-value进行签名
            if (postBody is FormBody) {
                // TreeMap sorts by key, so pairs are signed in key order whatever their form
                // order, e.g. b=2&a=1 becomes {a=1, b=2}; a repeated name keeps only its last
                // value.
                val paramMap = TreeMap<String, Any>()
                // 获取所有的键值对
                Array<Int>(postBody.size) { it }.forEach { paramMap[postBody.name(it)] = postBody.value(it) }
                requestBuilder.addHeader(
                    "Accept-Sign",
                    RequestSigner.sign(
                        "YOUR_ACCESS_KEY",
                        timestamp,
                        path,
                        "YOUR_ACCESS_SECRET",
                        RequestSigner.buildQueryString(paramMap)
                    )
                )
            } else {
                // 其他的方式对body整体做签名
                try {
                    // Any exception in this block, such as parts[0] on a multipart body with no
                    // parts or postBody being null, is caught below and the request goes out
                    // without an Accept-Sign header.
                    val bodyStr = when (postBody) {
                        is MultipartBody -> {
                            // 只对第一个part的内容签名
                            val image = postBody.parts[0]
                            val imageBody: RequestBody? = image.body
                            bodyToString(imageBody)
                        }
                        else -> {
                            bodyToString(postBody!!)
                        }
                    }
                    requestBuilder.addHeader(
                        "Accept-Sign",
                        RequestSigner.sign(
                            "YOUR_ACCESS_KEY",
                            timestamp,
                            path,
                            "YOUR_ACCESS_SECRET",
                            bodyStr
                        )
                    )
                } catch (e: Exception) {
                }
            }
            // Built whether or not signing succeeded, so the time, key and token headers are sent
            // in every case.
            signedRequest = requestBuilder.build()
        }
        return signedRequest
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val signedRequest = buildSignedRequest(chain)
        return chain.proceed(signedRequest)
    }
}
