package cn.dorvonor.sme.assistant.page.storeFood.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Choices offered when a printer is added or edited, each a map of value to name (see TypeBean.formJson).
 */
public class PrintSettingBean {
    private JSONObject objectType;
    private JSONObject printPlatform;
    private JSONObject pageType;

    public JSONObject getObjectType() {
        return objectType;
    }

    public void setObjectType(JSONObject objectType) {
        this.objectType = objectType;
    }

    public JSONObject getPrintPlatform() {
        return printPlatform;
    }

    public void setPrintPlatform(JSONObject printPlatform) {
        this.printPlatform = printPlatform;
    }

    public JSONObject getPageType() {
        return pageType;
    }

    public void setPageType(JSONObject pageType) {
        this.pageType = pageType;
    }
}
