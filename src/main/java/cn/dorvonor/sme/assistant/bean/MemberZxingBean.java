/*
 * Wraps a single MemberInfoBean in a public field with no methods, so member values are read as
 * memberInfo.fieldName, and memberInfo is null until assigned.
 */
package cn.dorvonor.sme.assistant.bean;

public class MemberZxingBean {

    public MemberInfoBean memberInfo;

    /**
     * A separate class from the MemberInfoBean types in MemberWalletChangeBean despite the shared
     * simple name, so code importing more than one must qualify them. Amounts here are Strings,
     * while points and ids are ints.
     */
    public static class MemberInfoBean {
        public String cellphone;
        public String headImg;
        public String cardNumber;
        public String oldCardNumber;
        public String activatedWxTime;
        public String nickname;
        public int sex;
        public String birthday;
        public int status;
        public int memberId;
        public int merchantId;
        public int levelId;
        public int isDefault;
        public int levelSort;
        public String levelName;
        public String bonusRule;
        public String remainAmount;
        public String giftAmount;
        public String baseAmount;
        public String upgradeAmount;
        public String spentAmount;
        public int experience;
        public int spentPoint;
        public int remainPoint;
        public String activatedStatusText;
        public String activatedTime;
        public String chipNumber;
        public String backgroundUrl;
        public String levelDescription;
        public String memberBenefits;
        public String createTime;
        public String activatedAliTime;
        public String referrer;
    }
}
