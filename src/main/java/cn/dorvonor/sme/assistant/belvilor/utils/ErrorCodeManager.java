/*
 * Toasts a request error: code 100008 shows a fixed login prompt, any other code shows errorMsg;
 * retCode must be non-null.
 */
package cn.dorvonor.sme.assistant.belvilor.utils;

import com.belvilor.basemodule.toast.ToastUtils;

public class ErrorCodeManager  {

    public static void showErrorMessage(String retCode, String errorMsg) {
        if(retCode.equals("100008") ){
            ToastUtils.show("用户信息不正确，请先登录");
        }  else{
            ToastUtils.show(errorMsg);
        }
    }
}
