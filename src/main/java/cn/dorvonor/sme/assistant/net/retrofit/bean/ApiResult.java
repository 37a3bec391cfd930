package cn.dorvonor.sme.assistant.net.retrofit.bean;

/**
 * Envelope of every merchant API answer: status 1 is success, data holds the payload and message
 * the server's text (the reason on failure). Negative statuses are about the login state (-1 token
 * expired, -2/-5 logged in elsewhere or too long ago, -3 not logged in, -8 a message to show).
 */
public class ApiResult<T> {
    private int status;

    private String message;

    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
