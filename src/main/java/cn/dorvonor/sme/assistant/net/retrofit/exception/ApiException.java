/*
 * An exception carrying a numeric server error code beside the usual message and cause.
 */
package cn.dorvonor.sme.assistant.net.retrofit.exception;

public class ApiException extends Exception {


    /**
     * 令牌校验失败的错误码值
     */
    public static final int TOKEN_ERROR = 999;

    /**
     * 错误码
     */
    private int code;

    /**
     * Constructors that take no code leave it at 0 until setCode is called.
     */
    public ApiException() {
    }

    public ApiException(int code) {
        this.code = code;
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }


    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
