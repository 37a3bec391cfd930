/*
 * Holds one pay code record: an id, an agent id, an object type code with its display text, a
 * creation time and several string fields. The class only stores and returns values. Every setter
 * assigns directly with no validation, so a record can exist with any mix of fields set, and unset
 * strings read as null.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

public class StaffsCodeBean {

    private int agentId;
    private String createTime;
    private int id;
    /**
     * An int here, whereas PrintDeviceBean keeps its objectType as a String. Code that moves
     * values between the two must convert the type. The paired objectTypeText is set separately
     * and is not checked against this code.
     */
    private int objectType;
    private String objectTypeText;
    /**
     * Kept as a String, not a number, so any leading characters or non-digit characters survive
     * unchanged.
     */
    private String qrcodeNumber;
    private String quickPayUrl;
    private String realname;
    private String shareCode;
    private String shareCodeId;
    /**
     * Stored as a raw string with no parsing or processing of its content.
     */
    private String tdHtml;

    public int getAgentId() {
        return agentId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getObjectType() {
        return objectType;
    }

    public String getObjectTypeText() {
        return objectTypeText;
    }

    public String getQrcodeNumber() {
        return qrcodeNumber;
    }

    public String getQuickPayUrl() {
        return quickPayUrl;
    }

    public String getRealname() {
        return realname;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getShareCodeId() {
        return shareCodeId;
    }

    public String getTdHtml() {
        return tdHtml;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setObjectTypeText(String objectTypeText) {
        this.objectTypeText = objectTypeText;
    }

    public void setQrcodeNumber(String qrcodeNumber) {
        this.qrcodeNumber = qrcodeNumber;
    }

    public void setQuickPayUrl(String quickPayUrl) {
        this.quickPayUrl = quickPayUrl;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setShareCodeId(String shareCodeId) {
        this.shareCodeId = shareCodeId;
    }

    public void setTdHtml(String tdHtml) {
        this.tdHtml = tdHtml;
    }

}
