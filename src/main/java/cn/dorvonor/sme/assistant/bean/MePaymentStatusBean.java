/*
 * Holds a payment-status result as a mutable JavaBean: a top-level set of flags and text plus two
 * nested records, DataDTO and UmsApplyDTO, each reachable through its getter. Every field is
 * private and is only read or written through its plain getter and setter, with no validation,
 * conversion or defaults, so a field stays null until its setter runs. The flags are boxed Integer
 * or Boolean values, so a reader must null-check before unboxing. The nested records are
 * independent objects that can be built and set on their own.
 */
package cn.dorvonor.sme.assistant.bean;

public class MePaymentStatusBean {

    /**
     * Nested record that is null until setData is called, so a chain such as getData().getHasUms()
     * needs a null check first.
     */
    private DataDTO data;
    /**
     * Boxed Integer flags like this one are null when unset, and assigning getHasApply() to an int
     * then throws NullPointerException. Compare two Integer objects with equals rather than ==,
     * because == only matches reliably for cached values from -128 to 127.
     */
    private Integer hasApply;
    private Integer hasOtherApply;
    /**
     * This is the only Boolean among the flags, while the other has-prefixed fields are Integer,
     * so the two kinds cannot be tested the same way.
     */
    private Boolean hasPayListTips;
    private Integer hasShowPay;
    private String payListText;
    /**
     * Stored as given, with no range or set of allowed values enforced here.
     */
    private Integer state;
    private UmsApplyDTO umsApply;

    public DataDTO getData() {
        return data;
    }

    public Integer getHasApply() {
        return hasApply;
    }

    public Integer getHasOtherApply() {
        return hasOtherApply;
    }

    public Boolean getHasPayListTips() {
        return hasPayListTips;
    }

    public Integer getHasShowPay() {
        return hasShowPay;
    }

    public String getPayListText() {
        return payListText;
    }

    public Integer getState() {
        return state;
    }

    public UmsApplyDTO getUmsApply() {
        return umsApply;
    }

    /**
     * Setters store the reference as passed, so a caller that later changes the DataDTO it handed
     * in also changes what getData returns.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setHasApply(Integer hasApply) {
        this.hasApply = hasApply;
    }

    public void setHasOtherApply(Integer hasOtherApply) {
        this.hasOtherApply = hasOtherApply;
    }

    public void setHasPayListTips(Boolean hasPayListTips) {
        this.hasPayListTips = hasPayListTips;
    }

    public void setHasShowPay(Integer hasShowPay) {
        this.hasShowPay = hasShowPay;
    }

    public void setPayListText(String payListText) {
        this.payListText = payListText;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUmsApply(UmsApplyDTO umsApply) {
        this.umsApply = umsApply;
    }

    /**
     * Static nested class, so it can be created without an outer MePaymentStatusBean instance and
     * then attached with setData.
     */
    public static class DataDTO {

        private Integer applyId;
        /**
         * Times here are plain Strings kept as received, and nothing in this class parses or
         * validates their format.
         */
        private String createTime;
        private Integer hasPayTips;
        private Integer hasStockPayment;
        private Integer hasUms;
        private Integer hasWechatSign;
        /**
         * id and applyId are separate fields, and this class keeps no link between them.
         */
        private Integer id;
        /**
         * Counter stored as given; nothing here increments it or ties it to incomingPopupLastTime.
         */
        private Integer incomingPopupCount;
        private String incomingPopupLastTime;
        private Integer isDelete;
        private Integer merchantId;
        /**
         * preHasUms and hasUms are set independently, and this class does not copy one into the
         * other.
         */
        private Integer preHasUms;
        private Integer shopId;
        private String switchReturnData;
        /**
         * Typed Object, so any value can be stored. A reader has to check the runtime type before
         * casting, and a wrong cast throws ClassCastException.
         */
        private Object switchUmsTime;
        private String updateTime;
        private Integer userHasWechatSign;
        private Object wechatSignTime;

        public Integer getApplyId() {
            return applyId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Integer getHasPayTips() {
            return hasPayTips;
        }

        public Integer getHasStockPayment() {
            return hasStockPayment;
        }

        public Integer getHasUms() {
            return hasUms;
        }

        public Integer getHasWechatSign() {
            return hasWechatSign;
        }

        public Integer getId() {
            return id;
        }

        public Integer getIncomingPopupCount() {
            return incomingPopupCount;
        }

        public String getIncomingPopupLastTime() {
            return incomingPopupLastTime;
        }

        public Integer getIsDelete() {
            return isDelete;
        }

        public Integer getMerchantId() {
            return merchantId;
        }

        public Integer getPreHasUms() {
            return preHasUms;
        }

        public Integer getShopId() {
            return shopId;
        }

        public String getSwitchReturnData() {
            return switchReturnData;
        }

        public Object getSwitchUmsTime() {
            return switchUmsTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Integer getUserHasWechatSign() {
            return userHasWechatSign;
        }

        public Object getWechatSignTime() {
            return wechatSignTime;
        }

        public void setApplyId(Integer applyId) {
            this.applyId = applyId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHasPayTips(Integer hasPayTips) {
            this.hasPayTips = hasPayTips;
        }

        public void setHasStockPayment(Integer hasStockPayment) {
            this.hasStockPayment = hasStockPayment;
        }

        public void setHasUms(Integer hasUms) {
            this.hasUms = hasUms;
        }

        public void setHasWechatSign(Integer hasWechatSign) {
            this.hasWechatSign = hasWechatSign;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIncomingPopupCount(Integer incomingPopupCount) {
            this.incomingPopupCount = incomingPopupCount;
        }

        public void setIncomingPopupLastTime(String incomingPopupLastTime) {
            this.incomingPopupLastTime = incomingPopupLastTime;
        }

        public void setIsDelete(Integer isDelete) {
            this.isDelete = isDelete;
        }

        public void setMerchantId(Integer merchantId) {
            this.merchantId = merchantId;
        }

        public void setPreHasUms(Integer preHasUms) {
            this.preHasUms = preHasUms;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public void setSwitchReturnData(String switchReturnData) {
            this.switchReturnData = switchReturnData;
        }

        public void setSwitchUmsTime(Object switchUmsTime) {
            this.switchUmsTime = switchUmsTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserHasWechatSign(Integer userHasWechatSign) {
            this.userHasWechatSign = userHasWechatSign;
        }

        public void setWechatSignTime(Object wechatSignTime) {
            this.wechatSignTime = wechatSignTime;
        }
    }

    /**
     * Static nested record attached through setUmsApply. Like DataDTO it carries its own
     * merchantId and shopId, and nothing here checks them against the DataDTO values.
     */
    public static class UmsApplyDTO {

        private String applyUpdateTime;
        /**
         * applymentState is a String, unlike the Integer state on the outer class, so the two
         * cannot be compared directly.
         */
        private String applymentState;
        private Integer merchantId;
        private String name;
        private Integer payApplymentInfoId;
        private String platformApplymentNum;
        private Integer shopId;
        /**
         * Object-typed like the time fields in DataDTO, so check the runtime type before casting.
         */
        private Object wxMchId;

        public String getApplyUpdateTime() {
            return applyUpdateTime;
        }

        public String getApplymentState() {
            return applymentState;
        }

        public Integer getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public Integer getPayApplymentInfoId() {
            return payApplymentInfoId;
        }

        public String getPlatformApplymentNum() {
            return platformApplymentNum;
        }

        public Integer getShopId() {
            return shopId;
        }

        public Object getWxMchId() {
            return wxMchId;
        }

        public void setApplyUpdateTime(String applyUpdateTime) {
            this.applyUpdateTime = applyUpdateTime;
        }

        public void setApplymentState(String applymentState) {
            this.applymentState = applymentState;
        }

        public void setMerchantId(Integer merchantId) {
            this.merchantId = merchantId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPayApplymentInfoId(Integer payApplymentInfoId) {
            this.payApplymentInfoId = payApplymentInfoId;
        }

        public void setPlatformApplymentNum(String platformApplymentNum) {
            this.platformApplymentNum = platformApplymentNum;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public void setWxMchId(Object wxMchId) {
            this.wxMchId = wxMchId;
        }
    }
}
