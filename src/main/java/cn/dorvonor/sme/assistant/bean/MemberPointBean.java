/*
 * Holds one page of point records with paging counters. Each PointListBean is one point change
 * with its source, type and related ids.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.ArrayList;

public class MemberPointBean {

    public int totalCount;
    public int pageCount;
    public int index;
    public ArrayList<PointListBean> pointList;

    public static class PointListBean {

        public String username;
        public String remark;
        public String createTime;
        public String shopName;
        public int pointId;
        public int recordType;
        public String recordTypeText;
        public int fromType;
        public String fromTypeText;
        public int shopId;
        /**
         * pointRecord is a String and point is an int, and nothing here ties one to the other.
         */
        public String pointRecord;
        public int merchantId;
        public int tradeId;
        public int status;
        public int point;
        public int memberId;
        public int userId;
    }
}
