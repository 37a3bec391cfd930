/*
 * Holds a payment-application status record as plain mutable state. Each private field of the
 * outer class and of its two nested static classes is read and written only through a matching
 * get/set pair, with no logic, checks or derived values in between. The outer object links to one
 * ApplyInfoDTO and one UserInfoDTO through reference fields. Several values, such as
 * applymentState, merchantId, shopId, name and wxMchId, exist both on the outer object and on a
 * nested one, and no code keeps those copies in step. No call order is needed, and every field is
 * null until its setter runs.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.List;

/**
 * Has no constructor of its own, so only the implicit no-argument one exists and each property
 * must be filled in through setters after creation. equals and hashCode are not overridden, so two
 * instances with identical fields still compare unequal.
 */
public class PaymentStatusBean {
    /**
     * Reference to a nested record that repeats eight of this class's own fields. The outer copies
     * and the nested ones are stored separately, so updating one side leaves the other unchanged.
     */
    private ApplyInfoDTO applyInfo;
    /**
     * Kept as a String, so no date parsing or format checking happens here; whatever text is set
     * is returned unchanged.
     */
    private String applyUpdateTime;
    private String applymentState;
    /**
     * Held beside applymentState as a separate String. Nothing here copies the current state into
     * this field when applymentState changes; each field is changed only by its own setter.
     */
    private String applymentStateOld;
    private String btnColor;
    private String btnText;
    /**
     * Integer flags such as this one are boxed, so an unset value reads back as null rather than
     * 0. Unboxing it in a condition or arithmetic would throw NullPointerException.
     */
    private Integer displayOtherPay;
    private Integer hasWechatSign;
    private Integer intoIsShow;
    private Integer isNew;
    private Integer merchantId;
    private String name;
    /**
     * Like applymentStateOld, the earlier state is a field separate from state and changes only
     * through its own setter.
     */
    private Integer oldState;
    private Integer payApplymentInfoId;
    private String platformApplymentNum;
    private Integer shopId;
    /**
     * Boxed Boolean, so getShowPopup can return null. The title, content and button text below are
     * independent Strings, and nothing checks that they are set when this is true.
     */
    private Boolean showPopup;
    private String showPopupButton;
    private String showPopupContent;
    private String showPopupTitle;
    /**
     * Integer code stored separately from the String applymentState; no code here maps one to the
     * other.
     */
    private Integer state;
    private String topShowText;
    private UserInfoDTO userInfo;
    /**
     * Typed as Object, so any value or null is accepted and callers must check its runtime type
     * before using it. ApplyInfoDTO has a field of the same name and type that is not linked to
     * this one.
     */
    private Object wxMchId;

    /**
     * Getters return the stored reference itself, so a caller holding the returned ApplyInfoDTO or
     * UserInfoDTO can change this bean's nested state through it.
     */
    public ApplyInfoDTO getApplyInfo() {
        return applyInfo;
    }

    public String getApplyUpdateTime() {
        return applyUpdateTime;
    }

    public String getApplymentState() {
        return applymentState;
    }

    public String getApplymentStateOld() {
        return applymentStateOld;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public Integer getDisplayOtherPay() {
        return displayOtherPay;
    }

    public Integer getHasWechatSign() {
        return hasWechatSign;
    }

    public Integer getIntoIsShow() {
        return intoIsShow;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public Integer getOldState() {
        return oldState;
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

    /**
     * Uses the get prefix rather than is; for a boxed Boolean, JavaBeans naming still maps this
     * pair to the property showPopup.
     */
    public Boolean getShowPopup() {
        return showPopup;
    }

    public String getShowPopupButton() {
        return showPopupButton;
    }

    public String getShowPopupContent() {
        return showPopupContent;
    }

    public String getShowPopupTitle() {
        return showPopupTitle;
    }

    public Integer getState() {
        return state;
    }

    public String getTopShowText() {
        return topShowText;
    }

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    public Object getWxMchId() {
        return wxMchId;
    }

    /**
     * Setters store the given reference as-is, with no copy or null check. Passing null clears the
     * value, and later edits to a passed object are seen through this bean.
     */
    public void setApplyInfo(ApplyInfoDTO applyInfo) {
        this.applyInfo = applyInfo;
    }

    public void setApplyUpdateTime(String applyUpdateTime) {
        this.applyUpdateTime = applyUpdateTime;
    }

    public void setApplymentState(String applymentState) {
        this.applymentState = applymentState;
    }

    public void setApplymentStateOld(String applymentStateOld) {
        this.applymentStateOld = applymentStateOld;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setDisplayOtherPay(Integer displayOtherPay) {
        this.displayOtherPay = displayOtherPay;
    }

    public void setHasWechatSign(Integer hasWechatSign) {
        this.hasWechatSign = hasWechatSign;
    }

    public void setIntoIsShow(Integer intoIsShow) {
        this.intoIsShow = intoIsShow;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldState(Integer oldState) {
        this.oldState = oldState;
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

    public void setShowPopup(Boolean showPopup) {
        this.showPopup = showPopup;
    }

    public void setShowPopupButton(String showPopupButton) {
        this.showPopupButton = showPopupButton;
    }

    public void setShowPopupContent(String showPopupContent) {
        this.showPopupContent = showPopupContent;
    }

    public void setShowPopupTitle(String showPopupTitle) {
        this.showPopupTitle = showPopupTitle;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTopShowText(String topShowText) {
        this.topShowText = topShowText;
    }

    public void setUserInfo(UserInfoDTO userInfo) {
        this.userInfo = userInfo;
    }

    public void setWxMchId(Object wxMchId) {
        this.wxMchId = wxMchId;
    }

    /**
     * Declared static, so it can be created without an outer PaymentStatusBean and holds no link
     * back to one. Its eight fields mirror outer fields of the same names and types without being
     * synchronised with them.
     */
    public static class ApplyInfoDTO {
        private String applyUpdateTime;
        private String applymentState;
        private Integer merchantId;
        private String name;
        private Integer payApplymentInfoId;
        private String platformApplymentNum;
        private Integer shopId;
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

    /**
     * Nested static record of account, token and shop values, with no back-reference to the outer
     * object. Its merchantId and shopId are separate from the outer fields of the same names.
     */
    public static class UserInfoDTO {
        /**
         * The access and refresh tokens are held as plain Strings; nothing here checks, refreshes
         * or clears them.
         */
        private String accessToken;
        private Integer agentId;
        private Integer agentStatus;
        private String cellphone;
        /**
         * Integer counts sit beside String times (expireIn with expireTime, refreshIn with
         * refreshTime). Neither value in a pair is derived from the other, and nothing here
         * compares them to the clock.
         */
        private Integer expireIn;
        private String expireTime;
        private Integer id;
        private Integer memberInfoId;
        private Integer merchantId;
        private Integer merchantStatus;
        private String number;
        private Integer objectType;
        private String realname;
        private Integer refreshIn;
        private String refreshTime;
        private String refreshToken;
        private Integer roleId;
        private Integer shopId;
        /**
         * Held as a single String, unlike terminalPermission, which is a List; no splitting into
         * items happens here.
         */
        private String shopList;
        private Integer shopStatus;
        private Integer shopStyle;
        private List<String> terminalPermission;
        private Integer type;
        private Integer userId;
        private String username;
        /**
         * Typed as Object like wxMchId, so its contents have no fixed shape in this class.
         */
        private Object watchUserList;
        private String wechatId;

        public String getAccessToken() {
            return accessToken;
        }

        public Integer getAgentId() {
            return agentId;
        }

        public Integer getAgentStatus() {
            return agentStatus;
        }

        public String getCellphone() {
            return cellphone;
        }

        public Integer getExpireIn() {
            return expireIn;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public Integer getId() {
            return id;
        }

        public Integer getMemberInfoId() {
            return memberInfoId;
        }

        public Integer getMerchantId() {
            return merchantId;
        }

        public Integer getMerchantStatus() {
            return merchantStatus;
        }

        public String getNumber() {
            return number;
        }

        public Integer getObjectType() {
            return objectType;
        }

        public String getRealname() {
            return realname;
        }

        public Integer getRefreshIn() {
            return refreshIn;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public Integer getRoleId() {
            return roleId;
        }

        public Integer getShopId() {
            return shopId;
        }

        public String getShopList() {
            return shopList;
        }

        public Integer getShopStatus() {
            return shopStatus;
        }

        public Integer getShopStyle() {
            return shopStyle;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this object. It is null until setTerminalPermission runs.
         */
        public List<String> getTerminalPermission() {
            return terminalPermission;
        }

        public Integer getType() {
            return type;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public Object getWatchUserList() {
            return watchUserList;
        }

        public String getWechatId() {
            return wechatId;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setAgentId(Integer agentId) {
            this.agentId = agentId;
        }

        public void setAgentStatus(Integer agentStatus) {
            this.agentStatus = agentStatus;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public void setExpireIn(Integer expireIn) {
            this.expireIn = expireIn;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMemberInfoId(Integer memberInfoId) {
            this.memberInfoId = memberInfoId;
        }

        public void setMerchantId(Integer merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantStatus(Integer merchantStatus) {
            this.merchantStatus = merchantStatus;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setObjectType(Integer objectType) {
            this.objectType = objectType;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setRefreshIn(Integer refreshIn) {
            this.refreshIn = refreshIn;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public void setShopList(String shopList) {
            this.shopList = shopList;
        }

        public void setShopStatus(Integer shopStatus) {
            this.shopStatus = shopStatus;
        }

        public void setShopStyle(Integer shopStyle) {
            this.shopStyle = shopStyle;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * through getTerminalPermission.
         */
        public void setTerminalPermission(List<String> terminalPermission) {
            this.terminalPermission = terminalPermission;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWatchUserList(Object watchUserList) {
            this.watchUserList = watchUserList;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }
    }
}
