/*
 * A mutable data holder for one verification log record, with public fields and a getter and
 * setter for each. Nothing is validated, derived or converted. Price, integral and every time
 * value are held as strings, so any number or date parsing is left to the code that reads them.
 * The status code and its text are stored separately, and neither is updated when the other is
 * set.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean;

public class VerificationLog {

    /**
     * The fields are public as well as reachable through the accessors, so a direct write and a
     * setter call change the same storage. Unset int fields read as 0 and unset String fields read
     * as null, so a 0 id cannot be told apart from a missing one.
     */
    public int agentId ;
    public int agentUserId ;
    public String cancelTime ;
    public String createTime ;
    public String externalNumber ;
    public int id ;
    public String integral ;
    /**
     * isDelete is an int flag, not a boolean. Any value other than the ones the server sends
     * passes through unchecked.
     */
    public int isDelete ;
    public int memberInfoId ;
    public int merchantId ;
    public String mobile ;
    public String price ;
    public int redPacketLimitUpdateId;
    public String refundExternalNumber ;
    public String refundReason ;
    public int refundStatus ;
    public String refundTime ;
    public String securityCode ;
    public int shopId ;
    /**
     * The status code and statusText are independent fields. Changing status through setStatus
     * leaves statusText untouched, so keep both in step if either is edited locally.
     */
    public int status ;
    public String statusText ;
    public int terminalAgentUserId ;
    public String title ;
    public int tradeInfoId ;
    public int type ;
    public String updateTime ;
    public int userId ;
    public String username ;

    /**
     * Each getter returns its field as stored: Strings may be null, and ints default to 0 when
     * never set.
     */
    public int getAgentId() {
        return agentId;
    }

    public int getAgentUserId() {
        return agentUserId;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExternalNumber() {
        return externalNumber;
    }

    public int getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getMemberInfoId() {
        return memberInfoId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPrice() {
        return price;
    }

    public int getRedPacketLimitUpdateId() {
        return redPacketLimitUpdateId;
    }

    public String getRefundExternalNumber() {
        return refundExternalNumber;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public int getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getTerminalAgentUserId() {
        return terminalAgentUserId;
    }

    public String getTitle() {
        return title;
    }

    public int getTradeInfoId() {
        return tradeInfoId;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Each setter stores its argument as given, with no null, range or format check. A null String
     * or a negative int is accepted as is.
     */
    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setAgentUserId(int agentUserId) {
        this.agentUserId = agentUserId;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExternalNumber(String externalNumber) {
        this.externalNumber = externalNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setMemberInfoId(int memberInfoId) {
        this.memberInfoId = memberInfoId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRedPacketLimitUpdateId(int redPacketLimitUpdateId) {
        this.redPacketLimitUpdateId = redPacketLimitUpdateId;
    }

    public void setRefundExternalNumber(String refundExternalNumber) {
        this.refundExternalNumber = refundExternalNumber;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTerminalAgentUserId(int terminalAgentUserId) {
        this.terminalAgentUserId = terminalAgentUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTradeInfoId(int tradeInfoId) {
        this.tradeInfoId = tradeInfoId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
