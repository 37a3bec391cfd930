/*
 * Answers web callback requests with fixed JSON results. Each request method builds a JSONObject
 * of constant fields and passes its text to invokeResponseCallBack. That method finds
 * responseCallBack(String) on the callback object by reflection and calls it. Failures are printed
 * and swallowed, so the caller receives no answer if the call cannot be made.
 */
package cn.dorvonor.sme.assistant.hejiaqin;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class HeJiaQinSdkImpl {
    public final void getSDKInfo(String jsonSDKInfo, Object webCallBack){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status","1");
            jsonObject.put("str","555");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeResponseCallBack(webCallBack,jsonObject.toString());
    }

    public final void getP20(Object webCallBack){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber","12345678901");
            jsonObject.put("locateCode","42");
            jsonObject.put("province","42");
            jsonObject.put("city","42");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeResponseCallBack(webCallBack,jsonObject.toString());
    }

    // 通过反射调用回调对象的 responseCallBack(String)
    public final void invokeResponseCallBack(Object webCallBack,String data) {
        final Class[] params = new Class[1];
        params[0] = String.class;
        Object[] values = new Object[1];
        values[0] = data;
        try {
            // getDeclaredMethod looks only at methods declared on the callback's own runtime
            // class, not inherited ones; setAccessible lets a private method be called.
            Method method = webCallBack.getClass().getDeclaredMethod("responseCallBack", params);
            if(!method.isAccessible()) {
                method.setAccessible(true);
            }
            method.invoke(webCallBack, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scanQrCodeResult(Object webCallBack, Object context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status","0");
            jsonObject.put("scanStr","1234567890");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeResponseCallBack(webCallBack,jsonObject.toString());
    }
}
