/*
 * Holds one reservation record bound by fastjson from the keys named in its @JSONField
 * annotations: member name, phone, date, order id and time range. The accessors only read and
 * write the fields, with no parsing or validation.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReserveInfo implements Serializable {
    @JSONField(name = "memberName")
    private String memberName;
    @JSONField(name = "phone")
    private String phone;
    /**
     * reserveDate and reserveTimerange stay raw strings, so any date arithmetic must parse them
     * first.
     */
    @JSONField(name = "reserveDate")
    private String reserveDate;
    /**
     * A boxed Integer that is null when reserveOrderId is missing, so check it before unboxing.
     */
    @JSONField(name = "reserveOrderId")
    private Integer reserveOrderId;
    @JSONField(name = "reserveTimerange")
    private String reserveTimerange;

    public String getMemberName() {
        return memberName;
    }

    public String getPhone() {
        return phone;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public Integer getReserveOrderId() {
        return reserveOrderId;
    }

    public String getReserveTimerange() {
        return reserveTimerange;
    }

    public void setMemberName(String member_name) {
        this.memberName = member_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReserveDate(String reserve_date) {
        this.reserveDate = reserve_date;
    }

    public void setReserveOrderId(Integer reserve_order_id) {
        this.reserveOrderId = reserve_order_id;
    }

    public void setReserveTimerange(String reserve_timerange) {
        this.reserveTimerange = reserve_timerange;
    }
}
