/*
 * Lists recharge options. Each option carries its gift cards as a JSON array string, which
 * getCouponCount parses with Gson into CouponCount items and sums.
 */
package cn.dorvonor.sme.assistant.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberRechargeBean {

    public ArrayList<MemberRechargeListBean> rechargeList;

    public static class MemberRechargeListBean implements Serializable {

        public int rechargeId;
        public int merchantId;
        public int rechargeLevelId;
        public String baseCash;
        public String giftCash;
        public int giftPoint;
        public String rechargeGiftCard;
        public String remark;
        public int sort;
        public String beginTime;
        public String endTime;
        public String introduce;
        public String createTime;
        public int upgradeMemberLevelId;
        public String limitRecharge;
        public String giftRatio;

        /**
         * 累加 rechargeGiftCard（JSON 数组）中各项的 count
         */
        public int getCouponCount(){

            int count = 0;
            // Null or empty text returns 0 without parsing. The string is parsed again on every
            // call, since nothing is cached.
            if (rechargeGiftCard != null && !rechargeGiftCard.isEmpty()){
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type ArrayList<CouponCount>
                // past erasure, so Gson builds CouponCount items rather than maps.
                ArrayList<CouponCount> arrayList = gson.fromJson(rechargeGiftCard, new TypeToken<ArrayList<CouponCount>>() {
                }.getType());
                for (CouponCount itemBean : arrayList) {
                    // count is text, so each one is parsed: items with count "2" and "3" give 5. A
                    // non-numeric or missing count throws NumberFormatException.
                    count += Integer.parseInt(itemBean.count);
                }
            }
            return count;
        }
    }

    public static class CouponCount {
        public String card_info_id;
        public String cardType;
        public String count;
        public String title;
        public String type;
        public String couponType;
    }
}
