/*
 * Pairs an order id with a tableOrderingPayment string through plain accessors; both start as null
 * and nothing here parses or checks the payment value.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

public class OrderData {

    private String orderId;

    private String tableOrderingPayment;

    public String getOrderId() {
        return orderId;
    }

    public String getTableOrderingPayment() {
        return tableOrderingPayment;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTableOrderingPayment(String tableOrderingPayment) {
        this.tableOrderingPayment = tableOrderingPayment;
    }
}
