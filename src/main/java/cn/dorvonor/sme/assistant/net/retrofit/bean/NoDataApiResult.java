package cn.dorvonor.sme.assistant.net.retrofit.bean;

/**
 * Response envelope with only a status and a message, used when a call returns no data.
 */
public class NoDataApiResult<T> {
    private T message;

    private int status;

    public T getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The same answer as an ApiResult whose data is the message (what these calls answer with). */
    public ApiResult<T> asApiResult() {
        ApiResult<T> result = new ApiResult<>();
        result.setStatus(status);
        result.setData(message);
        return result;
    }
}
