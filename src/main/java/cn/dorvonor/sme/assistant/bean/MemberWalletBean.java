/*
 * Holds a list of WalletListBean entries with three int counters, all as public fields with no
 * methods, so code reading it accesses fields directly and gets null or 0 for anything unset.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.ArrayList;

public class MemberWalletBean {

    public int totalCount;
    public int pageCount;
    public int index;

    public ArrayList<WalletListBean> walletList;

    public static class WalletListBean{
        public int walletId;
        public int userId;
        public int memberId;
        public int tradeId;
        /**
         * Amounts here are Strings and ids are ints, and unlike the times-card bean, neither class
         * is Serializable.
         */
        public String baseCash;
        public String gitfCash;
        public String payCash;
        public int checkoutStatus;
        public String remark;
        public int checkoutId;
        public String fromTypeText;
        public int fromType;
        public int recordType;
        public int shopId;
        public int merchantId;
        public String shopName;
        public String createTime;
        public int settingId;
        public String rechargeBaseCash;
        public String rechargeGiftCash;
        public String username;
    }

}
