/*
 * Holds a page of cash cards with a total amount. CashCardBean has no fields, so its entries carry
 * no data.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.ArrayList;

public class MemberCashCardBean {

    public int totalCount;
    public int pageCount;
    public int index;
    public String sumAmount;
    public ArrayList<CashCardBean> cardList;

    public static class CashCardBean {
    }
}
