/*
 * Wraps one card-appearance record. memberCardInfo stays null until assigned, so callers should
 * check it before reading.
 */
package cn.dorvonor.sme.assistant.bean;

/**
 * 会员管理
 */
public class MemberManagerBean {

    public MemberCardInfoBean memberCardInfo;

    public static class MemberCardInfoBean {

        public String backgroundPicUrl;
        public String logoUrl;
        public String title;
        public String color;
        public String brandName;
    }
}
