/*
 * Describes one print device: its identity, secret, type, which kinds of slip to print, copy
 * counts and display labels. fastjson's JSONField maps six fields (deviceId, deviceNum,
 * deviceType, objectType, pageType, productType) to snake_case keys such as device_id when the
 * object is serialized or parsed. Every other field keeps its Java property name. The print
 * switches are ints, not booleans, and every field is exposed through a plain getter and setter
 * with no checks.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

import com.alibaba.fastjson.annotation.JSONField;

public class PrintDeviceParam {
    //设备id
    @JSONField(name = "device_id")
    private int deviceId;
    /**
     * This field has no JSON name override, so it is read and written under the key deviceAction.
     */
    private int deviceAction;
    //设备密码
    private String deviceSecret;
    //设备编号
    @JSONField(name = "device_num")
    private String deviceNum;
    //设备类型
    @JSONField(name = "device_type")
    private int deviceType;
    /**
     * This id is separate from deviceId: it has no annotation and travels as "id", while deviceId
     * travels as "device_id".
     */
    private int id;
    //是否打印厨打
    private int isKitchenPrint;
    //是否打印小票
    private int isOrderPrint;
    //是否打印商品条形码
    private int isOrderSkuCodePrint;
    //是否打印商品小票
    private int isOrderSkuPirnt;
    //是否打印交易小票
    private int isTradePrint;
    //打印对象类型
    @JSONField(name = "object_type")
    private String objectType;
    //打印小票的规格
    @JSONField(name = "page_type")
    private String pageType;
    //设备产品类型
    @JSONField(name = "product_type")
    private String productType;
    //商家编码
    private String shopList;
    /**
     * createTime and updateTime are plain strings, so no date parsing or formatting happens in
     * this class.
     */
    private String createTime;
    /**
     * This coded status sits alongside deviceStatusText, and setting one never updates the other.
     */
    private int deviceStatus;//设备状态
    private String merchantUserText;//哪个商家使用
    private String updateTime;
    private String name;
    private String remark;
    /**
     * pageTypeText, deviceStatusText, productTypeText, deviceTypeText and objectTypeText are
     * display strings that pair with coded fields, and each is set on its own. statusText has no
     * matching status field in this class.
     */
    private String pageTypeText;
    private String deviceStatusText;
    private String productTypeText;
    private String deviceTypeText;
    private String statusText;
    private String objectTypeText;
    /**
     * An unset copy count reads as 0, because no default is given here.
     */
    private int orderPrintCount;//默认订单打印张数
    /**
     * Kept as a single string that this class never parses.
     */
    private String productParms;//设备特殊参数
    private int tradePrintCount;//实收实付打印张数
    /**
     * This is a plain string with no JSON rename, and it is separate from the int deviceType and
     * from the string productType.
     */
    private String type;

    /**
     * Because of the field annotation, fastjson reads and writes this property under the key
     * device_id.
     */
    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceAction() {
        return deviceAction;
    }

    public void setDeviceAction(int deviceAction) {
        this.deviceAction = deviceAction;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    /**
     * Device type is an int, while productType is a string, even though both are mapped to
     * snake_case keys.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The print switches are ints, so any value is accepted, and an unset switch reads as 0.
     */
    public int getIsKitchenPrint() {
        return isKitchenPrint;
    }

    public void setIsKitchenPrint(int isKitchenPrint) {
        this.isKitchenPrint = isKitchenPrint;
    }

    public int getIsOrderPrint() {
        return isOrderPrint;
    }

    public void setIsOrderPrint(int isOrderPrint) {
        this.isOrderPrint = isOrderPrint;
    }

    public int getIsOrderSkuCodePrint() {
        return isOrderSkuCodePrint;
    }

    public void setIsOrderSkuCodePrint(int isOrderSkuCodePrint) {
        this.isOrderSkuCodePrint = isOrderSkuCodePrint;
    }

    /**
     * The property name comes from this accessor pair, so the key is isOrderSkuPirnt exactly as
     * spelled.
     */
    public int getIsOrderSkuPirnt() {
        return isOrderSkuPirnt;
    }

    public void setIsOrderSkuPirnt(int isOrderSkuPirnt) {
        this.isOrderSkuPirnt = isOrderSkuPirnt;
    }

    public int getIsTradePrint() {
        return isTradePrint;
    }

    public void setIsTradePrint(int isTradePrint) {
        this.isTradePrint = isTradePrint;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Held as one string; nothing here splits it into a list.
     */
    public String getShopList() {
        return shopList;
    }

    public void setShopList(String shopList) {
        this.shopList = shopList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getMerchantUserText() {
        return merchantUserText;
    }

    public void setMerchantUserText(String merchantUserText) {
        this.merchantUserText = merchantUserText;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPageTypeText() {
        return pageTypeText;
    }

    public void setPageTypeText(String pageTypeText) {
        this.pageTypeText = pageTypeText;
    }

    public String getDeviceStatusText() {
        return deviceStatusText;
    }

    public void setDeviceStatusText(String deviceStatusText) {
        this.deviceStatusText = deviceStatusText;
    }

    public String getProductTypeText() {
        return productTypeText;
    }

    public void setProductTypeText(String productTypeText) {
        this.productTypeText = productTypeText;
    }

    public String getDeviceTypeText() {
        return deviceTypeText;
    }

    public void setDeviceTypeText(String deviceTypeText) {
        this.deviceTypeText = deviceTypeText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getObjectTypeText() {
        return objectTypeText;
    }

    public void setObjectTypeText(String objectTypeText) {
        this.objectTypeText = objectTypeText;
    }

    /**
     * orderPrintCount and tradePrintCount are independent counts, and neither one limits the
     * other.
     */
    public int getOrderPrintCount() {
        return orderPrintCount;
    }

    public void setOrderPrintCount(int orderPrintCount) {
        this.orderPrintCount = orderPrintCount;
    }

    public String getProductParms() {
        return productParms;
    }

    public void setProductParms(String productParms) {
        this.productParms = productParms;
    }

    public int getTradePrintCount() {
        return tradePrintCount;
    }

    public void setTradePrintCount(int tradePrintCount) {
        this.tradePrintCount = tradePrintCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
