package cn.dorvonor.sme.assistant.utils;

/**
 * State of a payment being waited for: SUCCESS or CLOSED, with the amount paid and the original amount.
 */
public class QueryTradeResult {
    private String status;
    private String payAmount;
    private String originalAmount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }
}
