/*
 * Holds a list of print device records together with a separate total count. Each record is a
 * nested PrintDeviceBean that carries a flat set of device, shop and print settings in plain
 * fields. Both classes only store and return values through getter and setter pairs. Neither one
 * validates, copies or derives anything, so callers can fill and read them in any order and always
 * get back exactly what was last set.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.util.List;

public class PrintWrapBean {
    /**
     * The list reference is kept exactly as passed, so later changes to the caller's list show
     * through getData. It is null until setData is called.
     */
    private List<PrintDeviceBean> data;
    /**
     * Stored independently of data: nothing ties it to data.size(). A total of 25 with ten entries
     * in data is accepted, and so is zero with a non-empty list.
     */
    private int total;

    public List<PrintDeviceBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<PrintDeviceBean> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Declared as a static nested class, so instances can be created without any PrintWrapBean.
     * Paired fields such as deviceStatus and deviceStatusText, or objectType and objectTypeText,
     * are set separately and are never checked against each other.
     */
    public static class PrintDeviceBean {

        private int agentId;
        /**
         * Like updateTime, this timestamp is kept as a raw string with no parsing. Its format and
         * ordering are whatever the setter received.
         */
        private String createTime;
        private int deviceAction;
        private int deviceId;
        private String deviceNum;
        private String deviceSecret;
        private int deviceStatus;
        private String deviceStatusText;
        private int deviceType;
        private String deviceTypeText;
        private int id;
        /**
         * Unlike most flags here, this field is a boxed Integer. It reads null until set, while
         * the int fields default to 0. Unboxing getIsDelete() into an int on an unset record
         * throws a NullPointerException.
         */
        private Integer isDelete;
        private int isKitchenPrint;
        /**
         * Also a boxed Integer, so an unset value is null rather than 0. Tell the two cases apart
         * before comparing the value to a number.
         */
        private Integer isOnline;
        private int isOrderPrint;
        private int isOrderSkuCodePrint;
        /**
         * The getter and setter names mirror this field name character for character. Code that
         * maps properties by name relies on that match, so rename all three together or not at
         * all.
         */
        private int isOrderSkuPirnt;
        private int isTradePrint;
        private int merchantId;
        private String merchantUserText;
        private String name;
        private String objectType;
        private String objectTypeText;
        private int orderPrintCount;
        private String pageType;
        private String pageTypeText;
        private String productParms;
        private String productType;
        private String productTypeText;
        private String remark;
        private int shopId;
        /**
         * Held as a single String rather than as a list. Any splitting into separate shops happens
         * outside this class.
         */
        private String shopList;
        private int status;
        private String statusText;
        private int tradePrintCount;
        private String type;
        private String updateTime;
        /**
         * Declared with a wildcard element type, so readers get each entry back as Object and must
         * cast it themselves. The field is null until setAreaData runs.
         */
        private List<?> areaData;

        public int getAgentId() {
            return agentId;
        }

        public List<?> getAreaData() {
            return areaData;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDeviceAction() {
            return deviceAction;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public String getDeviceSecret() {
            return deviceSecret;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceStatusText() {
            return deviceStatusText;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getDeviceTypeText() {
            return deviceTypeText;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns the boxed value directly, so the result may be null; compare with
         * Integer.valueOf(1).equals(...) or check for null first.
         */
        public Integer getIsDelete() {
            return isDelete;
        }

        public int getIsKitchenPrint() {
            return isKitchenPrint;
        }

        /**
         * Like getIsDelete, this can return null for a record whose online state was never set.
         */
        public Integer getIsOnline() {
            return isOnline;
        }

        public int getIsOrderPrint() {
            return isOrderPrint;
        }

        public int getIsOrderSkuCodePrint() {
            return isOrderSkuCodePrint;
        }

        public int getIsOrderSkuPirnt() {
            return isOrderSkuPirnt;
        }

        public int getIsTradePrint() {
            return isTradePrint;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getMerchantUserText() {
            return merchantUserText;
        }

        public String getName() {
            return name;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getObjectTypeText() {
            return objectTypeText;
        }

        public int getOrderPrintCount() {
            return orderPrintCount;
        }

        public String getPageType() {
            return pageType;
        }

        public String getPageTypeText() {
            return pageTypeText;
        }

        public String getProductParms() {
            return productParms;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductTypeText() {
            return productTypeText;
        }

        public String getRemark() {
            return remark;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopList() {
            return shopList;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public int getTradePrintCount() {
            return tradePrintCount;
        }

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Setters assign without range checks. For example, setAgentId(-1) is stored as -1.
         */
        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        /**
         * Stores the list reference without copying it, so later changes to the caller's list show
         * through getAreaData.
         */
        public void setAreaData(List<?> areaData) {
            this.areaData = areaData;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceAction(int deviceAction) {
            this.deviceAction = deviceAction;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public void setDeviceSecret(String deviceSecret) {
            this.deviceSecret = deviceSecret;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceStatusText(String deviceStatusText) {
            this.deviceStatusText = deviceStatusText;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceTypeText(String deviceTypeText) {
            this.deviceTypeText = deviceTypeText;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Accepts null, which puts the field back into the unset state that getIsDelete reports as
         * null.
         */
        public void setIsDelete(Integer isDelete) {
            this.isDelete = isDelete;
        }

        /**
         * Any int is accepted here, not only 0 or 1. The same holds for the other isXxxPrint
         * setters and for the print count setters.
         */
        public void setIsKitchenPrint(int isKitchenPrint) {
            this.isKitchenPrint = isKitchenPrint;
        }

        /**
         * Accepts null, like setIsDelete. Passing null clears the value back to the unset state.
         */
        public void setIsOnline(Integer isOnline) {
            this.isOnline = isOnline;
        }

        public void setIsOrderPrint(int isOrderPrint) {
            this.isOrderPrint = isOrderPrint;
        }

        public void setIsOrderSkuCodePrint(int isOrderSkuCodePrint) {
            this.isOrderSkuCodePrint = isOrderSkuCodePrint;
        }

        public void setIsOrderSkuPirnt(int isOrderSkuPirnt) {
            this.isOrderSkuPirnt = isOrderSkuPirnt;
        }

        public void setIsTradePrint(int isTradePrint) {
            this.isTradePrint = isTradePrint;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantUserText(String merchantUserText) {
            this.merchantUserText = merchantUserText;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public void setObjectTypeText(String objectTypeText) {
            this.objectTypeText = objectTypeText;
        }

        public void setOrderPrintCount(int orderPrintCount) {
            this.orderPrintCount = orderPrintCount;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setPageTypeText(String pageTypeText) {
            this.pageTypeText = pageTypeText;
        }

        public void setProductParms(String productParms) {
            this.productParms = productParms;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setProductTypeText(String productTypeText) {
            this.productTypeText = productTypeText;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShopList(String shopList) {
            this.shopList = shopList;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTradePrintCount(int tradePrintCount) {
            this.tradePrintCount = tradePrintCount;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
