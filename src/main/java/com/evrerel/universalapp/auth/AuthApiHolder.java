/*
 * Lazily builds one AuthApi proxy from the shared Retrofit client on the first getApi call, then
 * returns that same proxy.
 */
package com.evrerel.universalapp.auth;

import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;

public class AuthApiHolder {
    public static AuthApi api;
    public static AuthApi getApi(){
        // The field is public and static, so a value assigned elsewhere is returned as is.
        if(api == null){
            api = RetrofitClient.getRetrofit().create(AuthApi.class);
        }
        return api;
    }
}
