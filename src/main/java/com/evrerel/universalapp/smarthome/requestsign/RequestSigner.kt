package com.evrerel.universalapp.smarthome.requestsign

import android.text.TextUtils
import androidx.annotation.NonNull
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import java.util.TreeMap
import okhttp3.HttpUrl

/**
 * 请求签名及 query string 构建工具。
 */
class RequestSigner {
    companion object {
        /**
         * signature=HMAC-SHA256 HEX(signKey,sha256Payload)
         * <br></br> signKey = HMAC-SHA256 (str,sk)
         * <br></br> str = accessKey|时间戳|uri
         * <br></br> sha256Payload = SHA256(params)
         *
         * @param accessKey   ak
         * @param requestTime 时间戳
         * @param uri         接口的uri
         * @param sk          sk
         * @param params      需要签名的内容
         * @return 签名的十六进制字符串
         */
        fun sign(accessKey: String, requestTime: String, uri: String, sk: String, params: String): String {
            // The parts are joined in this fixed order with '|'. Changing the order or the
            // separator changes every signature.
            val keyText = "$accessKey|$requestTime|$uri"

            // Here keyText is the HMAC key and sk is the data. signKey stays raw bytes, not hex.
            val signKey = HmacUtils(HmacAlgorithms.HMAC_SHA_256, keyText).hmac(sk)

            val sha256Payload = org.apache.commons.codec.digest.DigestUtils.sha256(params)
            // The raw 32-byte SHA-256 of params is the HMAC data. Only the final result is hex, 64
            // characters long.
            return HmacUtils(HmacAlgorithms.HMAC_SHA_256, signKey).hmacHex(sha256Payload)
        }

        /**
         * 按 key 的顺序把参数拼接成 key=value&key=value 形式的 query string。
         *
         * @param queryMap query params
         */
        @NonNull
        fun buildQueryString(queryMap: TreeMap<String, Any>): String {
            val buffer = StringBuffer()
            val it = queryMap.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next() as Map.Entry<*, *>
                val name = entry.key.toString()
                // Values are written as-is without URL encoding. A null value becomes the text
                // "null".
                val value = entry.value.toString()
                // Adds '&' only once something has been written, so an empty map gives "".
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&")
                }
                buffer.append(name)
                buffer.append("=")
                buffer.append(value)
            }
            return buffer.toString()
        }

        fun buildQueryStringFromUrl(url: HttpUrl): String {
            val queryTreeMap = TreeMap<String, Any>()
            for (name in url.queryParameterNames) {
                // For a repeated name only its first, decoded value is kept. The TreeMap orders
                // names so the string is the same for any parameter order.
                queryTreeMap[name] = url.queryParameter(name) ?: ""
            }
            return buildQueryString(queryTreeMap)
        }
    }

}
