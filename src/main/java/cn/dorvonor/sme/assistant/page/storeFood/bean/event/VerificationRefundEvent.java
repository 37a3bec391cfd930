package cn.dorvonor.sme.assistant.page.storeFood.bean.event;

/**
 * Posted when a coupon verification was refunded (or the refund failed).
 */
public class VerificationRefundEvent {
    private final boolean success;

    public VerificationRefundEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
