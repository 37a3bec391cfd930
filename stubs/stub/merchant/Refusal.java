// Stand-in for the merchant back end (see MerchantBackend): a call the server refuses, with the status and message it answers.
package stub.merchant;

public final class Refusal extends Exception {
    /** status 0: a plain refusal; -1: access token expired; -2: logged in elsewhere; -3: not logged in */
    public final int status;
    public final int httpStatus;

    public Refusal(int status, String message) {
        this(status, message, 200);
    }

    public Refusal(int status, String message, int httpStatus) {
        super(message);
        this.status = status;
        this.httpStatus = httpStatus;
    }
}
