/*
 * Holds one verification record: order amounts and texts, status codes, customer fields and a list
 * of products. Both this class and its product entry implement Serializable, so a whole record
 * with its product list can be written through Java serialization, such as into a Bundle or an
 * Intent extra.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping fields changes it, and earlier serialized copies then fail to read.
 */
public class VerificationDetail implements Serializable {
    private String cancelTime;
    /**
     * Unlike most fields, cellphone and nickname are public, so they can also be written directly
     * without their setters.
     */
    public String cellphone;
    private int id;
    /**
     * Amounts and prices are strings, so they are shown as received, and any sum or comparison
     * needs parsing first.
     */
    private String incomeAmount;
    public String nickname;
    private String orderAmount;
    private String payStatusText;
    private String payTypeText;
    private String price;
    /**
     * For the record to serialize, the list put here must itself be serializable; ArrayList is.
     */
    private List<ProductListBean> productList;
    private String refundReason;
    /**
     * status and refundStatus are raw ints kept next to statusText; nothing here keeps the code
     * and its text consistent.
     */
    private int refundStatus;
    private String securityCode;
    private int status;
    private String statusText;
    private String title;
    private String username;

    public String getCancelTime() {
        return this.cancelTime;
    }

    public String getCellphone() {
        return this.cellphone;
    }

    public int getId() {
        return this.id;
    }

    public String getIncomeAmount() {
        return this.incomeAmount;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getOrderAmount() {
        return this.orderAmount;
    }

    public String getPayStatusText() {
        return this.payStatusText;
    }

    public String getPayTypeText() {
        return this.payTypeText;
    }

    public String getPrice() {
        return this.price;
    }

    /**
     * Returns the stored list reference, or null if none was set.
     */
    public List<ProductListBean> getProductList() {
        return this.productList;
    }

    public String getRefundReason() {
        return this.refundReason;
    }

    public int getRefundStatus() {
        return this.refundStatus;
    }

    public String getSecurityCode() {
        return this.securityCode;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUsername() {
        return this.username;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPayStatusText(String payStatusText) {
        this.payStatusText = payStatusText;
    }

    public void setPayTypeText(String payTypeText) {
        this.payTypeText = payTypeText;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Stores the reference without copying it; changes to the caller's list show through this
     * record.
     */
    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Must stay Serializable, because it is reached through productList whenever the outer record
     * is serialized.
     */
    public static class ProductListBean implements Serializable {
        /**
         * An int quantity with no range check; it reads as 0 if never set.
         */
        private int count;
        private String imageUrl;
        private String price;
        /**
         * A pre-formatted specification string, kept as received.
         */
        private String skuSpecString;
        private String spuName;

        public int getCount() {
            return this.count;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getPrice() {
            return this.price;
        }

        public String getSkuSpecString() {
            return this.skuSpecString;
        }

        public String getSpuName() {
            return this.spuName;
        }

        /**
         * Any int, including 0 or a negative value, is accepted.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSkuSpecString(String skuSpecString) {
            this.skuSpecString = skuSpecString;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }
    }
}
