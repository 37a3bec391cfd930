/*
 * Builds one shared Retrofit client for the village API: responses are parsed with Gson and calls
 * are exposed as RxJava2 types. The companion creates it lazily and only once. The init block
 * calls buildClient, which reads isRelease and the interceptor fields. Every request passes
 * SignInterceptor, then the routing interceptor, and in non-release builds a body-level logging
 * network interceptor.
 */
package com.evrerel.universalapp.smarthome.village.domain

import com.evrerel.universalapp.base.AppConstant
import com.evrerel.universalapp.base.http.interceptor.HttpLogger
import com.evrerel.universalapp.base.http.retrofit.HjqHttpLoggingInterceptor
import com.evrerel.universalapp.base.http2.CompositeTrustManager
import org.apache.http.conn.ssl.StrictHostnameVerifier
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * @ClassName VillageRetrofit
 * @Description 小区 Retrofit
 */
class VillageRetrofit {

    private var loggingInterceptor: HjqHttpLoggingInterceptor? = null
    private var delegateInterceptor: Interceptor? = null
    private val gsonConverterFactory = GsonConverterFactory.create()
    private val callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create()
    val retrofit:Retrofit
    private val interceptor = SignInterceptor()
    /**
     * Passes the chain to delegateInterceptor when one is set, and that interceptor then decides
     * whether to proceed; otherwise the request continues unchanged. It is added after
     * SignInterceptor, so it sees the signed request.
     */
    private val routingInterceptor = Interceptor {
        val response = if (delegateInterceptor != null) delegateInterceptor!!.intercept(it) else it.proceed(it.request())
        response
    }
    /**
     * True only when BUILD_TYPE contains this substring; it chooses strict hostname checking and
     * leaves out logging.
     */
    private val isRelease = AppConstant.BUILD_TYPE.contains("release_xianshang")

    companion object {
        /**
         * 获取单例
         */
        val instance: VillageRetrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VillageRetrofit()
        }
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this block must stay below
     * isRelease and the interceptors; above them, buildClient would read false and null.
     */
    init {
        retrofit = Retrofit.Builder()
                .baseUrl(AppConstant.appSecret)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(buildClient())
                .build()
    }

    /**
     * If the first build throws, it retries with a TLS socket factory built from
     * CompositeTrustManager's default trust manager. If neither is available, the builder is
     * unchanged and a second failure escapes the constructor.
     */
    private fun buildClient():OkHttpClient{
        val builder = OkHttpClient.Builder()
        val hostnameVerifier:HostnameVerifier

        if(isRelease){
            hostnameVerifier = StrictHostnameVerifier()
        }else{
            // Network interceptors run after application interceptors, so the logged bodies
            // include what SignInterceptor added.
            builder.addNetworkInterceptor(getLoggingInterceptor())
            hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        }


        // Connecting waits up to 15 s, and reads and writes up to 20 s each; no response cache is
        // kept.
        builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cache(null)
                .retryOnConnectionFailure(true).hostnameVerifier(hostnameVerifier)
        builder.addInterceptor(interceptor)
        builder.addInterceptor(routingInterceptor)

        var client: OkHttpClient

        try {
            client = builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            var sslContext: SSLContext? = null
            val defaultX509TrustManager = CompositeTrustManager.getDefaultTrustManager()

            try {
                sslContext = SSLContext.getInstance("TLS")
                sslContext!!.init(null, arrayOf<TrustManager>(defaultX509TrustManager), null)
            } catch (e1: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e1: KeyManagementException) {
                e.printStackTrace()
            }

            if (sslContext != null && defaultX509TrustManager != null) {
                builder.sslSocketFactory(sslContext.socketFactory, defaultX509TrustManager)
            }

            client = builder.build()
        }

        return client
    }

    /**
     * Creates the interceptor once at BODY level and returns the same one on later calls.
     */
    private fun getLoggingInterceptor(): HjqHttpLoggingInterceptor {
        if (loggingInterceptor == null) {
            loggingInterceptor = HjqHttpLoggingInterceptor()
            loggingInterceptor!!.setLevel(HjqHttpLoggingInterceptor.Level.BODY)
        }
        return loggingInterceptor!!
    }
}
