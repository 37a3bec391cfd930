package cn.dorvonor.sme.assistant.data;

/**
 * What NetRequestManager hands its callbacks: the data of an answer and its message.
 */
public class Result<T> {
    private T data;
    private String message;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
