/*
 * Serializable bundle of settings for a device-add guide flow: device identity, page and tip
 * lists, links, pairing options, timing values and flags. Most fields are public and can be
 * written directly as well as through setters, and no setter checks its input. The only accessors
 * that compute anything are getGuideType, which lets newGuideType override guideType, and
 * getSuccessBtnList, which splits the comma-separated successBtn.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.http.model.RuleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Java serialization of an instance also writes the GuidePage, GuideTip and RuleInfo elements it
 * holds, so each must be serializable or writing throws NotSerializableException.
 */
public class GuideModel implements Serializable {

    /**
     * Defaults: ability 1, isNeedSecondBind -1, windowPeriod 120 and guideType 1;
     * searchDevicePeriod and the primitive booleans start at zero and false.
     */
    public int ability = 1;
    public List<GuidePage> pageList;
    public int isNeedSecondBind = -1;
    public String successBtn;
    public String pairType;
    public String deviceTypeId;
    public String deviceType;
    public String deviceModeName;
    public String deviceFactory;
    public String deviceName;
    public String guideTestLink;
    public int windowPeriod = 120;
    public int searchDevicePeriod;
    public int guideType = 1;
    public int newGuideType = -1;// 非负时覆盖 guideType
    public String helpLink;
    public String guideLink;
    public String urnTypeName;
    public String urnTypeVendor;
    private String prodId;
    /**
     * Boxed, so this and permitJoinTag can hold null; the constructor starts both at false, but a
     * setter or direct write can put null back, and unboxing null to boolean throws
     * NullPointerException.
     */
    public Boolean deviceAddFailedRetryShow;
    public String deviceAddFailedTips;
    public String sendExtraParam;
    public List<GuideTip> cannotConnectTips;
    public Boolean permitJoinTag;
    public String cannotConnectDesc;
    public String equivalentDeviceType;
    public boolean gatewayToZigbee;
    public boolean directZigbee;
    public String sendPairInfoType;
    public String sendPairInfoTypeNew;
    public String version;
    public String videoUrl;
    public boolean toSelectMode;
    /**
     * Text, not a boolean, and private along with prodId, isSendPhoneNum and ruleInfos, so these
     * four are reachable only through their accessors.
     */
    private String isNeedAuthorize;
    private boolean isSendPhoneNum = false;
    public boolean supportCloud = false;
    private ArrayList<RuleInfo> ruleInfos;

    /**
     * Only the two Boolean fields are set here, since every other default comes from its field
     * initializer.
     */
    public GuideModel() {
        deviceAddFailedRetryShow = false;
        permitJoinTag = false;
    }

    public int getAbility() {
        return ability;
    }

    public String getCannotConnectDesc() {
        return cannotConnectDesc;
    }

    public List<GuideTip> getCannotConnectTips() {
        return cannotConnectTips;
    }

    public Boolean getDeviceAddFailedRetryShow() {
        return deviceAddFailedRetryShow;
    }

    public String getDeviceAddFailedTips() {
        return deviceAddFailedTips;
    }

    public String getDeviceFactory() {
        return deviceFactory;
    }

    public String getDeviceModeName() {
        return deviceModeName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getEquivalentDeviceType() {
        return equivalentDeviceType;
    }

    public String getGuideLink() {
        return guideLink;
    }

    public String getGuideTestLink() {
        return guideTestLink;
    }

    /**
     * Effective type: newGuideType when it is zero or more, else guideType. With the defaults 1
     * and -1 this gives 1; after setNewGuideType(0) it gives 0 even though guideType is still 1.
     */
    public int getGuideType() {
        return newGuideType < 0 ? guideType : newGuideType;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public String getIsNeedAuthorize() {
        return isNeedAuthorize;
    }

    public int getIsNeedSecondBind() {
        return isNeedSecondBind;
    }

    /**
     * Raw override value, possibly negative; getGuideType gives the value actually in force.
     */
    public int getNewGuideType() {
        return newGuideType;
    }

    public List<GuidePage> getPageList() {
        return pageList;
    }

    public String getPairType() {
        return pairType;
    }

    public Boolean getPermitJoinTag() {
        return permitJoinTag;
    }

    public String getProdId() {
        return prodId;
    }

    public ArrayList<RuleInfo> getRuleInfos() {
        return ruleInfos;
    }

    public int getSearchDevicePeriod() {
        return searchDevicePeriod;
    }

    public String getSendExtraParam() {
        return sendExtraParam;
    }

    public String getSendPairInfoType() {
        return sendPairInfoType;
    }

    public String getSendPairInfoTypeNew() {
        return sendPairInfoTypeNew;
    }

    public String getSuccessBtn() {
        return successBtn;
    }

    /**
     * Returns null, not an empty list, when successBtn is null or empty; otherwise e.g.
     * "retry,done" gives ["retry", "done"]. The list is a fixed-size view over the split array, so
     * add or remove throws UnsupportedOperationException.
     */
    public List<String> getSuccessBtnList() {
        List<String> successButtonList = null;
        if (!TextUtils.isEmpty(successBtn)) {
            successButtonList = Arrays.asList(successBtn.split(","));
        }
        return successButtonList;
    }

    public String getUrnTypeName() {
        return urnTypeName;
    }

    public String getUrnTypeVendor() {
        return urnTypeVendor;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWindowPeriod() {
        return windowPeriod;
    }

    public boolean isDirectZigbee() {
        return directZigbee;
    }

    public boolean isGatewayToZigbee() {
        return gatewayToZigbee;
    }

    /**
     * Bean-style boolean pair with setSendPhoneNum, backed by the private isSendPhoneNum field.
     */
    public boolean isSendPhoneNum() {
        return isSendPhoneNum;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public boolean isToSelectMode() {
        return toSelectMode;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public void setCannotConnectDesc(String cannotConnectDesc) {
        this.cannotConnectDesc = cannotConnectDesc;
    }

    /**
     * Stores the caller's list by reference; getCannotConnectTips returns that same list.
     */
    public void setCannotConnectTips(List<GuideTip> cannotConnectTips) {
        this.cannotConnectTips = cannotConnectTips;
    }

    /**
     * Accepts null, after which getDeviceAddFailedRetryShow returns null rather than false.
     */
    public void setDeviceAddFailedRetryShow(Boolean deviceAddFailedRetryShow) {
        this.deviceAddFailedRetryShow = deviceAddFailedRetryShow;
    }

    public void setDeviceAddFailedTips(String deviceAddFailedTips) {
        this.deviceAddFailedTips = deviceAddFailedTips;
    }

    public void setDeviceFactory(String deviceFactory) {
        this.deviceFactory = deviceFactory;
    }

    public void setDeviceModeName(String deviceModeName) {
        this.deviceModeName = deviceModeName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setDirectZigbee(boolean directZigbee) {
        this.directZigbee = directZigbee;
    }

    public void setEquivalentDeviceType(String equivalentDeviceType) {
        this.equivalentDeviceType = equivalentDeviceType;
    }

    public void setGatewayToZigbee(boolean gatewayToZigbee) {
        this.gatewayToZigbee = gatewayToZigbee;
    }

    public void setGuideLink(String guideLink) {
        this.guideLink = guideLink;
    }

    public void setGuideTestLink(String guideTestLink) {
        this.guideTestLink = guideTestLink;
    }

    /**
     * Changes only the fallback; while newGuideType is non-negative, getGuideType keeps returning
     * newGuideType.
     */
    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public void setIsNeedAuthorize(String isNeedAuthorize) {
        this.isNeedAuthorize = isNeedAuthorize;
    }

    public void setIsNeedSecondBind(int isNeedSecondBind) {
        this.isNeedSecondBind = isNeedSecondBind;
    }

    /**
     * Any negative value hands control back to guideType.
     */
    public void setNewGuideType(int newGuideType) {
        this.newGuideType = newGuideType;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getPageList.
     */
    public void setPageList(List<GuidePage> pageList) {
        this.pageList = pageList;
    }

    public void setPairType(String pairType) {
        this.pairType = pairType;
    }

    /**
     * As with the retry flag, null is accepted and returned as is.
     */
    public void setPermitJoinTag(Boolean permitJoinTag) {
        this.permitJoinTag = permitJoinTag;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    /**
     * Keeps the given list itself; getRuleInfos returns that same reference.
     */
    public void setRuleInfos(ArrayList<RuleInfo> ruleInfos) {
        this.ruleInfos = ruleInfos;
    }

    public void setSearchDevicePeriod(int searchDevicePeriod) {
        this.searchDevicePeriod = searchDevicePeriod;
    }

    public void setSendExtraParam(String sendExtraParam) {
        this.sendExtraParam = sendExtraParam;
    }

    public void setSendPairInfoType(String sendPairInfoType) {
        this.sendPairInfoType = sendPairInfoType;
    }

    public void setSendPairInfoTypeNew(String sendPairInfoTypeNew) {
        this.sendPairInfoTypeNew = sendPairInfoTypeNew;
    }

    public void setSendPhoneNum(boolean sendPhoneNum) {
        isSendPhoneNum = sendPhoneNum;
    }

    /**
     * Expects a comma-separated string, which getSuccessBtnList splits.
     */
    public void setSuccessBtn(String successBtn) {
        this.successBtn = successBtn;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.supportCloud = supportCloud;
    }

    public void setToSelectMode(boolean toSelectMode) {
        this.toSelectMode = toSelectMode;
    }

    public void setUrnTypeName(String urnTypeName) {
        this.urnTypeName = urnTypeName;
    }

    public void setUrnTypeVendor(String urnTypeVendor) {
        this.urnTypeVendor = urnTypeVendor;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * No range check; any value, including zero or a negative one, replaces the default of 120.
     */
    public void setWindowPeriod(int windowPeriod) {
        this.windowPeriod = windowPeriod;
    }

}
