// Stand-in for the merchant back end (see MerchantBackend): a call the server refuses, with the status and message it answers.
package stub.merchant;

public final class Refusal extends Exception {
    /** status 0: a plain refusal; -1: access token expired; -2: logged in elsewhere; -3: not logged in */
    public final int status;
    public final int httpStatus;
    /** what the refusal carries for the app to go on with (null: nothing) */
    public final Object data;

    public Refusal(int status, String message) {
        this(status, message, 200);
    }

    /** A plain refusal (status 0) that carries data. */
    public Refusal(String message, Object data) {
        super(message);
        this.status = 0;
        this.httpStatus = 200;
        this.data = data;
    }

    public Refusal(int status, String message, int httpStatus) {
        super(message);
        this.status = status;
        this.httpStatus = httpStatus;
        this.data = null;
    }
}
