/*
 * Request for giving coupons and times cards to a list of members. All three lists start empty
 * rather than null, so callers can add entries directly. TimesCard repeats the CouponBean fields
 * and adds a count and an info ID.
 */
package cn.dorvonor.sme.assistant.bean.param;

import java.util.ArrayList;

public class MemberGiveGiftCardParam {

    public ArrayList<CouponBean> coupon = new ArrayList<>();
    public ArrayList<MemberListBean> memberList = new ArrayList<>();
    public ArrayList<TimesCard> timesCard = new ArrayList<>();

    public static class CouponBean {
        public int couponId;
        public String couponName;
        public int couponNumber;//赠送数量
    }

    public static class MemberListBean {
        public int id;
        public String nickname;
    }

    /**
     * Same three coupon fields as CouponBean, plus times and timesInfoId.
     */
    public static class TimesCard {
        public int couponId;
        public String couponName;
        public int couponNumber;//赠送数量

        public int times;
        public int timesInfoId;
    }
}
