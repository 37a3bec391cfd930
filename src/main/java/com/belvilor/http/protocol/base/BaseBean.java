/*
 * Common base for response objects: holds the result code, description and ret values read from a
 * reply. isSuccess judges the outcome from resultCode alone.
 */
package com.belvilor.http.protocol.base;

import android.text.TextUtils;

public class BaseBean {

    private String resultCode;
    private String resultDesc;
    private String ret;
    private String successCode = "0";

    /**
     * A null or empty resultCode counts as failure. Otherwise the call succeeds only on an exact
     * string match with "0", so "00" or " 0" fail.
     */
    public boolean isSuccess(){
        if (TextUtils.isEmpty(resultCode)) {
            return false;
        }
        if (successCode.equals(resultCode)){
            return true;
        }
        return false;
    }






    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getRet() {
        return ret;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }





}
