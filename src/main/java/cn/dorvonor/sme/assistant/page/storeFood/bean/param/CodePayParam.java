/*
 * Mutable holder for the inputs of a code-scanned payment: the authorization code, the amount, the
 * receiving account, the device and the member and discount options. Each field is private behind
 * a plain getter and setter with no checks, so a caller fills an instance one field at a time
 * before passing it on. Fields never set stay null for strings, 0 for ints and false for the one
 * boolean.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

public class CodePayParam {
/**
 * 授权码（会员出示条码或二维码所获得）
 */
    private String authCode;
    /**
     * 是否验证并记录会员
     */
    private int checkMember;
    /**
     * 订单类型
     */
    private String fromType;
    /**
     * 花呗分期数
     */
    private int hbFqNum;
    /**
     * 会员id
     */
    private int memberId;
    /**
     * 模块
     */
    private String module;
    /**
     * 是否非会员；1-是；0-否
     */
    private int notMember;
    /**
     * 操作人用户id
     */
    private int operateUserId;
    /**
     * 收款账户id
     */
    private String payAccount;
    /**
     * 支付金额(元)
     */
    private String payAmount;
    /**
     * 支付来源:1-用户下单,2-代下单
     */
    private int payFor;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * pos支付类型
     */
    private int posType;
    /**
     * 订单附言
     */
    private String remark;
    /**
     * 设备号
     */
    private String sn;
    /**
     * 不参与折扣的金额
     */
    private String unDiscountAmount;
    /**
     * 是否使用会员折扣
     */
    private int useDiscount;
    /**
     * 是否使用积分
     */
    private boolean usePoint;

    public String getAuthCode() {
        return authCode;
    }

    public int getCheckMember() {
        return checkMember;
    }

    public String getFromType() {
        return fromType;
    }

    /**
     * Reads 0 when never set, because the field has no initial value.
     */
    public int getHbFqNum() {
        return hbFqNum;
    }

    /**
     * An unset member id reads as 0, the same as an explicit 0. notMember is a separate flag, and
     * nothing in this class keeps the two in step.
     */
    public int getMemberId() {
        return memberId;
    }

    public String getModule() {
        return module;
    }

    public int getNotMember() {
        return notMember;
    }

    public int getOperateUserId() {
        return operateUserId;
    }

    public String getPayAccount() {
        return payAccount;
    }

    /**
     * The amount is held as text in yuan and is neither parsed nor rounded here, so a value such
     * as "12.50" comes back exactly as it was set.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public int getPayFor() {
        return payFor;
    }

    public String getPayType() {
        return payType;
    }

    public int getPosType() {
        return posType;
    }

    public String getRemark() {
        return remark;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Uses the same string form as the pay amount, and nothing here compares the two values.
     */
    public String getUnDiscountAmount() {
        return unDiscountAmount;
    }

    /**
     * Uses an int flag like checkMember, unlike usePoint, which is a boolean.
     */
    public int getUseDiscount() {
        return useDiscount;
    }

    /**
     * Because this boolean getter uses the is-prefix, JavaBean-based serializers expose it as the
     * property usePoint.
     */
    public boolean isUsePoint() {
        return usePoint;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCheckMember(int checkMember) {
        this.checkMember = checkMember;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setHbFqNum(int hbFqNum) {
        this.hbFqNum = hbFqNum;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNotMember(int notMember) {
        this.notMember = notMember;
    }

    public void setOperateUserId(int operateUserId) {
        this.operateUserId = operateUserId;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayFor(int payFor) {
        this.payFor = payFor;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUnDiscountAmount(String unDiscountAmount) {
        this.unDiscountAmount = unDiscountAmount;
    }

    public void setUseDiscount(int useDiscount) {
        this.useDiscount = useDiscount;
    }

    public void setUsePoint(boolean usePoint) {
        this.usePoint = usePoint;
    }
}
