/*
 * Request fields for a paged card-record list query; unset strings stay null and the ints index
 * and pageCount default to 0.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class CardRecordListParam {
    public String cardInfoId;
    public String endTime;

    public int index;
    public String memberId;
    public int pageCount;
    public String shopId;
    public String startTime;
    public String status;
    public String systemType;
    public String type;

    public String wxCardCode;
}
