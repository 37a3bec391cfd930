/*
 * Plain data holder for one entry of the login-record list that LoginRecordResponse returns: the
 * client IP, the client type and the time of the operation.
 */
package com.belvilor.http.protocol.Login;

/**
 * 操作记录    登录记录
 */
public class LoginHistory {
    private String accessIP;       //客户端IP
    /**
     * Compare this with AcProtocol.CU_TYPE_ANDROID, which is 3; it is the only client-type code
     * named in this code.
     */
    private int    cuType;         //端类型
    /**
     * Kept as the server's text; nothing here parses or orders it.
     */
    private String operationDate;  //操作时间

    public String getAccessIP() {
        return accessIP;
    }

    public void setAccessIP(String accessIP) {
        this.accessIP = accessIP;
    }

    public int getCuType() {
        return cuType;
    }

    public void setCuType(int cuType) {
        this.cuType = cuType;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }


}
