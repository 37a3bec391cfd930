/*
 * Holds one page of member search results with paging counters. Each MemberListBean is a short
 * member summary.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.ArrayList;

public class MemberSearchBean {

    public int totalCount;
    public int pageCount;
    public int index;
    public ArrayList<MemberListBean> memberList;

    public static class MemberListBean {

        public int memberId;
        public String cellphone;
        public String realCellphone;
        public String nickname;
        public String remark;
        public int remainPoint;
        public String remainAmount;
        /**
         * Counts are ints while remainAmount is a String, so money needs parsing before
         * arithmetic, and an absent count reads 0.
         */
        public int remainCoupon;
        public String cardNumber;
        public String headImg;
        public int activatedStatus;
        public String activatedStatusText;
        public int levelId;
        public String levelName;
        public String birthday;
        public int sex;
        public String activatedTime;
        public String entityCardNumber;
    }
}
