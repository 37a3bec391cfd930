/*
 * Describes one page of a device setup guide as a Serializable bean; pageType picks the page kind,
 * and most other fields apply only to the page kinds named in their notes. A page can hold child
 * pages of this same class in pageStepList, so a multi-page guide forms a tree, with tips held as
 * GuideTip lists. Most fields are public and can be set directly or through the accessor pairs,
 * while several, including the config inputs, secretKey, wifiType and buttonList, are private and
 * reachable only through accessors. No method checks or derives values: each getter returns the
 * stored field unchanged.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes the list fields through their runtime classes, so a page serializes
 * only when every list assigned to it is a Serializable implementation; the GuideTip entries
 * already are.
 */
public class GuidePage implements Serializable {
    /**
     * 页面标题
     */
    public String title;
    /**
     * 页面子标题
     */
    public String subTitle;
    /**
     * 页面类型(默认explorePage：说明页, configPage:配置页, guidePage:引导页, statePage:状态页)
     */
    public String pageType;
    /**
     * wifi热点名称
     */
    public String wifiPrefix;

    /**
     * 是否包含绑定的过程
     */
    public boolean isWindowPeriodShow = false;
    /**
     * 页面引导说明(state)
     */
    public String checkStateDesc;
    /**
     * 未通网络Tips(state)
     */
    public List<GuideTip> notReadyTips;
    /**
     * 下一步按钮说明(state)
     */
    public String nextButton;
    /**
     * 是否显示未通网登录按钮
     */
    public Boolean isNotReadyRetryShow = false;
    /**
     * 是否需要请求接口
     */
    public Boolean sendRequest = false;


    /**
     * Tips列表(将多个Pages的tips合并为一个一维List)
     */
    public List<GuideTip> guideTipList;

    /**
     * 未通网Tips页面 描述
     */
    public String notReadyDesc;

    /**
     * 未通网说明(页面指向网址地址)
     */
    public String notReadyLink;

    /**
     * 页面扫描指向网址地址
     */
    public String pageLink;

    /**
     * 当subpages不为空即pages配置为多个页面时,页面间切换的重定向地址Url,进入子Page配置页面时,pageRedirectLink为空,离开子page配置页面时pageLink为空
     */
    public String pageRedirectLink;

    /**
     * 各子页面对象列表(多Pages)
     */
    public List<GuidePage> pageStepList;

    /**
     * 输入要求说明(configPage)
     */
    private String inputDesc;

    /**
     * 输入提醒(configPage)
     */
    private String inputHint;

    /**
     * 输入最大字符数(configPage)
     */
    public int inputLength;

    /**
     * 跳转页面类型(configPage->bindPage)
     */
    private String redirectBindType;

    /**
     * 跳转button说明(configPage->bindPage)
     */
    private String redirectBtnTitle;

    /**
     * Qrcode解析结果:厂商标示(configPage)
     */
    public String qrcodeRuleInfo;

    /**
     * Qrcode解析结果:涉及加密的,密钥内容(configPage)
     */
    private String secretKey;

    /**
     * 0可以通知盒子:固定值, 0 时, 直接通知盒子,无需特殊处理
     * 1激活wifi:两个盒子连接前,需要Ping一次激活wifi
     */
    private int wifiType = 0;

    /**
     * Declared as ArrayList rather than List, so setButtonList accepts only an ArrayList; unlike
     * the public tip lists it has no direct field access and stays null until set.
     */
    private ArrayList<GuideTip> buttonList;

    /**
     * 是否正在连接网络说明(connectWifi)
     */
    public List<GuideTip> connectingTipList;

    /**
     * Like every list getter here, returns the stored list itself, so changes the caller makes
     * show up in this page.
     */
    public ArrayList<GuideTip> getButtonList() {
        return buttonList;
    }

    public String getCheckStateDesc() {
        return checkStateDesc;
    }

    public List<GuideTip> getConnectingTipList() {
        return connectingTipList;
    }

    public List<GuideTip> getGuideTipList() {
        return guideTipList;
    }

    public String getInputDesc() {
        return inputDesc;
    }

    public String getInputHint() {
        return inputHint;
    }

    public int getInputLength() {
        return inputLength;
    }

    public String getNextButton() {
        return nextButton;
    }

    public String getNotReadyDesc() {
        return notReadyDesc;
    }

    public String getNotReadyLink() {
        return notReadyLink;
    }

    /**
     * Returns the boxed flag, which starts as false; setNotReadyRetryShow(null) stores null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    public Boolean getNotReadyRetryShow() {
        return isNotReadyRetryShow;
    }

    public List<GuideTip> getNotReadyTips() {
        return notReadyTips;
    }

    public String getPageLink() {
        return pageLink;
    }

    public String getPageRedirectLink() {
        return pageRedirectLink;
    }

    /**
     * Each child page is the same class and can carry its own pageStepList, so steps may nest to
     * any depth.
     */
    public List<GuidePage> getPageStepList() {
        return pageStepList;
    }

    public String getPageType() {
        return pageType;
    }

    public String getQrcodeRuleInfo() {
        return qrcodeRuleInfo;
    }

    public String getRedirectBindType() {
        return redirectBindType;
    }

    public String getRedirectBtnTitle() {
        return redirectBtnTitle;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Boxed like getNotReadyRetryShow, with the same null case after setSendRequest(null).
     */
    public Boolean getSendRequest() {
        return sendRequest;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getWifiPrefix() {
        return wifiPrefix;
    }

    /**
     * Returns 0 unless setWifiType was called; the field is private, so this is its only read
     * path.
     */
    public int getWifiType() {
        return wifiType;
    }

    /**
     * The accessor pair follows the bean pattern for a property named windowPeriodShow, while the
     * public field is named isWindowPeriodShow, so tools that map fields and tools that map
     * accessors see different names; getNotReadyRetryShow and setNotReadyRetryShow differ from
     * their field in the same way.
     */
    public boolean isWindowPeriodShow() {
        return isWindowPeriodShow;
    }

    public void setButtonList(ArrayList<GuideTip> buttonList) {
        this.buttonList = buttonList;
    }

    public void setCheckStateDesc(String checkStateDesc) {
        this.checkStateDesc = checkStateDesc;
    }

    public void setConnectingTipList(List<GuideTip> connectingTipList) {
        this.connectingTipList = connectingTipList;
    }

    public void setGuideTipList(List<GuideTip> guideTipList) {
        this.guideTipList = guideTipList;
    }

    public void setInputDesc(String inputDesc) {
        this.inputDesc = inputDesc;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    /**
     * Plain int, so 0 when never set; no accessor here checks that the length is positive.
     */
    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    public void setNextButton(String nextButton) {
        this.nextButton = nextButton;
    }

    public void setNotReadyDesc(String notReadyDesc) {
        this.notReadyDesc = notReadyDesc;
    }

    public void setNotReadyLink(String notReadyLink) {
        this.notReadyLink = notReadyLink;
    }

    public void setNotReadyRetryShow(Boolean notReadyRetryShow) {
        isNotReadyRetryShow = notReadyRetryShow;
    }

    public void setNotReadyTips(List<GuideTip> notReadyTips) {
        this.notReadyTips = notReadyTips;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }

    public void setPageRedirectLink(String pageRedirectLink) {
        this.pageRedirectLink = pageRedirectLink;
    }

    /**
     * Stores the given list reference, so later changes to that list change this page's steps.
     */
    public void setPageStepList(List<GuidePage> pageStepList) {
        this.pageStepList = pageStepList;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setQrcodeRuleInfo(String qrcodeRuleInfo) {
        this.qrcodeRuleInfo = qrcodeRuleInfo;
    }

    public void setRedirectBindType(String redirectBindType) {
        this.redirectBindType = redirectBindType;
    }

    public void setRedirectBtnTitle(String redirectBtnTitle) {
        this.redirectBtnTitle = redirectBtnTitle;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSendRequest(Boolean sendRequest) {
        this.sendRequest = sendRequest;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWifiPrefix(String wifiPrefix) {
        this.wifiPrefix = wifiPrefix;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    public void setWindowPeriodShow(boolean windowPeriodShow) {
        isWindowPeriodShow = windowPeriodShow;
    }

    @Override
    public String toString() {
        // Prints the title, subtitle, type, state-page texts and flags, and both tip lists. It
        // leaves out wifiPrefix, all links, child pages, config inputs, qrcodeRuleInfo, secretKey,
        // wifiType, buttonList and connectingTipList. Tips print in the default Object form, since
        // GuideTip declares no toString.
        return "GuidePage{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", pageType='" + pageType + '\'' +
                ", isWindowPeriodShow=" + isWindowPeriodShow +
                ", checkStateDesc='" + checkStateDesc + '\'' +
                ", notReadyTips=" + notReadyTips +
                ", nextButton='" + nextButton + '\'' +
                ", isNotReadyRetryShow=" + isNotReadyRetryShow +
                ", sendRequest=" + sendRequest +
                ", guideTipList=" + guideTipList +
                ", notReadyDesc='" + notReadyDesc + '\'' +
                '}';
    }
}
