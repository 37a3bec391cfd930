package com.evrerel.universalapp.config.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * The app config: one section per module ("start_life", "start_hardware", "start_common",
 * "start_gateway", "start_jssdk"). A section arrives either as a JSON object or as a JSON string
 * holding one; the getters give each section as JSON text.
 */
public class AppConfigModel {

    @JSONField(name = "start_life")
    private Object life;
    @JSONField(name = "start_hardware")
    private Object hardware;
    @JSONField(name = "start_common")
    private Object common;
    @JSONField(name = "start_gateway")
    private Object gateway;
    @JSONField(name = "start_jssdk")
    private Object jssdk;
    private String updateTime;

    private AppConfigCommonModel appConfigCommonModel;

    public Object getLife() {
        return life;
    }

    public void setLife(Object life) {
        this.life = life;
    }

    public Object getHardware() {
        return hardware;
    }

    public void setHardware(Object hardware) {
        this.hardware = hardware;
    }

    public Object getCommon() {
        return common;
    }

    public void setCommon(Object common) {
        this.common = common;
    }

    public Object getGateway() {
        return gateway;
    }

    public void setGateway(Object gateway) {
        this.gateway = gateway;
    }

    public Object getJssdk() {
        return jssdk;
    }

    public void setJssdk(Object jssdk) {
        this.jssdk = jssdk;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private static String toJson(Object section) {
        if (section == null) {
            return null;
        }
        return section instanceof String ? (String) section : JSON.toJSONString(section);
    }

    @JSONField(serialize = false)
    public String getLifeModelJson() {
        return toJson(life);
    }

    @JSONField(serialize = false)
    public String getHardwareModelJson() {
        return toJson(hardware);
    }

    @JSONField(serialize = false)
    public String getCommonModelJson() {
        return toJson(common);
    }

    @JSONField(serialize = false)
    public String getGatewayModelJson() {
        return toJson(gateway);
    }

    @JSONField(serialize = false)
    public String getJssdkModelJson() {
        return toJson(jssdk);
    }

    @JSONField(serialize = false)
    public AppConfigCommonModel getAppConfigCommonModel() {
        return appConfigCommonModel;
    }

    /** Reads the sections that have a model of their own; a section that is not JSON throws. */
    public void parseAllModels() {
        String commonJson = getCommonModelJson();
        appConfigCommonModel = commonJson == null ? null : JSON.parseObject(commonJson, AppConfigCommonModel.class);
    }
}
