/*
 * Groups trade report data into four public-field parts, a summary plus lists of trend points,
 * product entries and income breakdown items, each typed as a nested static class. Only
 * TradeConstituteBean has behaviour.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.ArrayList;

public class ReportFormBean {

    public ArrayList<TradeConstituteBean> tradeConstitute;
    public TradeDataBean tradeData;
    public ArrayList<TradeDishesBean> tradeDishes;
    public ArrayList<TradeTrendBean> tradeTrend;

    public static class TradeDataBean {
        public String discount;
        public Double income;
        public String orderNum;
    }

    public static class TradeTrendBean {
        public String section;
        public Double amount;
    }

    public static class TradeDishesBean {
        public String productName;
        public int icon;
        public int num;
        public int color;
        public double scale;
    }

    public static class TradeConstituteBean {
        public String title;
        public String type;
        public double incomeAmount;
        public String percentage;

        @Override
        public String toString() {
            // Prints type before title, against declaration order, and quotes the Strings but not
            // incomeAmount. For example, type "1", title "Cash", incomeAmount 12.5 and percentage
            // "50%" give TradeConstituteBean{type='1', title='Cash', incomeAmount=12.5,
            // percentage='50%'}; a null String prints as 'null'.
            return "TradeConstituteBean{" +
                    "type='" + type + '\'' +
                    ", title='" + title + '\'' +
                    ", incomeAmount=" + incomeAmount +
                    ", percentage='" + percentage + '\'' +
                    '}';
        }
    }
}
