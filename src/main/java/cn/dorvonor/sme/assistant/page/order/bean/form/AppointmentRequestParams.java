/*
 * A mutable holder for the fields of a reservation request, all kept as strings: area block, area,
 * merchant and shop identifiers, the contact name and phone, and the reserved date and time range.
 * Each field has a plain getter and setter with no checks, so a field that is never set stays
 * null.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

public class AppointmentRequestParams {

    private String areaBlockId;
    private String areaId;
    private String merchantId;
    private String name;
    private String phone;
    /**
     * The date and the time range are stored as given and never parsed or compared, so the caller
     * decides their format and must check that the range fits the date.
     */
    private String reserveDate;
    private String reserveTimerange;
    private String shopId;

    public String getAreaBlockId() {
        return areaBlockId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public String getReserveTimerange() {
        return reserveTimerange;
    }

    public String getShopId() {
        return shopId;
    }

    public void setAreaBlockId(String areaBlockId) {
        this.areaBlockId = areaBlockId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public void setReserveTimerange(String reserveTimerange) {
        this.reserveTimerange = reserveTimerange;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
