/*
 * Holds one member's profile, balances, points, card counts and level as public fields with no
 * logic. It is Serializable and every field is a primitive or a String, so Java serialization can
 * write it as it is.
 */
package cn.dorvonor.sme.assistant.bean;

import java.io.Serializable;

/**
 * 消费者详情Bean
 */
public class MemberDetailBean implements Serializable {

    public int memberId;
    public String remark;
    public String headImg;
    public int sex;
    public String cardNumber;
    public String activatedTime;
    public int experience;
    public String aliCardNumber;
    public String nickname;
    public int remainPoint;
    public int spentPoint;
    public String chipNumber;
    public String realCellphone;
    public int cardCount;
    /**
     * Money values such as remainAmount are Strings while point totals are ints, so arithmetic on
     * money needs parsing first.
     */
    public String remainAmount;
    public int levelId;
    public String levelName;
    public String memberEntityStatusText;
    public String entityCardNumber;
    public String entityCardActivatedTime;
    public int timesCardCount;
    public String memberStatusText;
    public int cashCardCount;
    public String cashPledge;
    public String consumeAmount;
    public int consumeTimes;
    public String electronicCard;
    public String baseAmount;
    public String giftAmount;
    public String birthday;
    public String cellphone;
    public int status;
    public String levelValidTime;
}
