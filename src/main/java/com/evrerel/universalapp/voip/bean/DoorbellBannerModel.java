package com.evrerel.universalapp.voip.bean;

/**
 * The doorbell phone-service banner as the server describes it: its state (1 opens the phone
 * proxy page; 2 and 3 show a remaining time), the state text, an introduction, and the guide
 * button's word and link.
 */
public class DoorbellBannerModel {

    private int status;
    private String desc;
    private String imsIntroduction;
    private String guideWord;
    private String guideLink;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImsIntroduction() {
        return imsIntroduction;
    }

    public void setImsIntroduction(String imsIntroduction) {
        this.imsIntroduction = imsIntroduction;
    }

    public String getGuideWord() {
        return guideWord;
    }

    public void setGuideWord(String guideWord) {
        this.guideWord = guideWord;
    }

    public String getGuideLink() {
        return guideLink;
    }

    public void setGuideLink(String guideLink) {
        this.guideLink = guideLink;
    }
}
