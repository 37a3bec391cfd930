/*
 * Holds a member's record together with a point balance after a change, as public fields with no
 * logic.
 */
package cn.dorvonor.sme.assistant.bean;

public class MemberPointChangeBean {

    /**
     * MemberInfoBean declares the same field names and types as MemberDetailBean but is a
     * separate, non-Serializable type, so values move between them only field by field.
     */
    public MemberInfoBean memberInfo;
    /**
     * This remainPoint and memberInfo.remainPoint are stored separately, and nothing here keeps
     * them equal.
     */
    public int remainPoint;

    public static class MemberInfoBean {

        public int memberId;
        public String remark;
        public String headImg;
        public int sex;
        public String cardNumber;
        public String nickname;
        public int remainPoint;
        public int spentPoint;
        public String chipNumber;
        public String realCellphone;
        public int cardCount;
        public int levelId;
        public String entityCardNumber;

        public String levelName;

        public String memberEntityStatusText;
        public String activatedTime;
        public int experience;
        public String aliCardNumber;
        public String entityCardActivatedTime;
        public int timesCardCount;
        public String memberStatusText;
        public int cashCardCount;
        public String cashPledge;
        public String consumeAmount;
        public int consumeTimes;
        public String electronicCard;
        public String remainAmount;
        public String baseAmount;
        public String giftAmount;
        public String birthday;
        public String cellphone;
        public int status;
        public String levelValidTime;
    }
}
