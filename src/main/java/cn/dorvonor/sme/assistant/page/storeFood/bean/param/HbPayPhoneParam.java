/*
 * Holds one flag for hb pay phone-number checking, which is false until it is set.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

public class HbPayPhoneParam {
    private  boolean isOpenHbPayMobileCheck;// 是否开启花呗交易 手机号验证

    /**
     * The getter is named getIs… rather than is…, so bean tools report the property as
     * isOpenHbPayMobileCheck.
     */
    public boolean getIsOpenHbPayMobileCheck() {
        return isOpenHbPayMobileCheck;
    }

    public void setIsOpenHbPayMobileCheck(boolean isOpenHbPayMobileCheck) {
        this.isOpenHbPayMobileCheck = isOpenHbPayMobileCheck;
    }
}
