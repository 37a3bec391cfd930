/*
 * Lazily builds one shared SmApi client from RetrofitClient's Retrofit instance, using
 * double-checked locking on the volatile field.
 */
package com.evrerel.universalapp.smarthome.http;

import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;

public class SmApiHolder {
    public static volatile SmApi api;

    public static SmApi getApi(){
        if(api==null)
        {
            synchronized (SmApi.class)
            {
                if(api==null)
                    api= RetrofitClient.getRetrofit().create(SmApi.class);
            }
        }
        return api;
    }
}
