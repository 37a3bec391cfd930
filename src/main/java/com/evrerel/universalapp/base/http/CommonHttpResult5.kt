/*
 * Wraps a serializable HTTP response whose message falls back to the text mapped for the code,
 * then to a fixed default; codes "0" and "200" count as success.
 */
package com.evrerel.universalapp.base.http

import java.io.Serializable

class CommonHttpResult5<D> : Serializable {
	@Volatile
	var code: String? = null
    @Volatile
    var data: D? = null
    val map: Map<String, String> = mapOf("no_connection" to "当前网络不可用，请检查设置！")

    constructor() : super()
	constructor(code: String) {
		this.code = code
	}

    /**
     * For example, code "no_connection" with no msg yields the mapped text.
     */
    @Volatile
    var msg: String? = null
        get() = field ?: map[code] ?: "网络请求失败"

    val isSuccess: Boolean
        get() = code == "0" || code == "200"

    override fun toString(): String {
        return "CommonHttpResult5{code= $code,  data= $data,  message= $msg}"
    }

    companion object
}
