/*
 * Keeps login result data in static members, so every LoginModel instance and any caller of
 * getLoginData share one MutableLiveData, created on the first call and reused afterwards.
 */
package cn.dorvonor.sme.assistant.page.login.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;

public class LoginModel extends ViewModel {
    public static String modelmethod = "NO_METHOD_RUN";

    private static MutableLiveData<JSONObject> mLoginData;
    public static boolean flag = false;

    public static MutableLiveData<JSONObject> getLoginData() {
        if (mLoginData == null) {
            mLoginData = new MutableLiveData<>();
        }
        return mLoginData;
    }
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
