/*
 * Keeps an in-memory, size-bounded record of whether authorization succeeded for a serial number
 * and phone pair, keyed by the two strings joined together. The single shared instance comes from
 * getInstance. Each public call first checks that both strings are non-empty, so blank input is
 * never stored and always reads as absent or false.
 */
package com.evrerel.universalapp.smarthome.control.cache.auth

import android.text.TextUtils
import com.evrerel.universalapp.index.cache.LruCache2

//授权成功的状态缓存
class AuthStateCache private constructor() {

    private object Holder {
        private val instance:AuthStateCache = AuthStateCache()
        fun getInstance():AuthStateCache{
            return instance
        }
    }

    /**
     * The size bound is an eighth of the runtime's maximum heap, truncated to Int.
     */
    private val cacheMap:LruCache2<String,Boolean> = LruCache2<String,Boolean> ((Runtime.getRuntime().maxMemory()/8).toInt())



    fun put(sn:String?,phone:String?,value:Boolean?){
        if (isValidInput(sn,phone) && value != null){
            cacheMap.put(sn+phone,value)
        }
    }

    private fun isValidInput(sn:String?,phone:String?):Boolean{
        return !TextUtils.isEmpty(sn) && !TextUtils.isEmpty(phone)
    }

    /**
     * Reads false both for an unknown pair and for invalid input, so use contains to tell "stored
     * false" from "never stored".
     */
    fun isCachedTrue(sn:String?,phone:String?) : Boolean{
        if (isValidInput(sn,phone) && contains(sn,phone)){
            return cacheMap[sn+phone]
        }
        return false
    }

    fun contains(sn:String?,phone:String?):Boolean{
        return isValidInput(sn,phone) && cacheMap[sn+phone] != null
    }



    companion object {
        @JvmStatic
        fun getInstance(): AuthStateCache = Holder.getInstance()


    }


}
