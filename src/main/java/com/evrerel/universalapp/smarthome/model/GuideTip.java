/*
 * Carries one illustrated tip for a guide page: a text, an image address with two fallback
 * addresses, a highlight position and an integer child type, stored in public fields with
 * accessors that store and return values unchanged.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

public class GuideTip implements Serializable {


    /**
     * 高亮参数,高亮圆点及WAM说明出来的文字说明位置(top,right,bottom,left)
     */
    public String highLightPosition;

    /**
     * imageUrl无法加载时
     * 优先加载默认gif文件
     */
    public String imageHttpGif;

    /**
     * imageUrl无法加载时
     */
    public String imageHttpUrl;

    /**
     * Primary image address with no note of its own; imageHttpGif and imageHttpUrl above are its
     * fallbacks.
     */
    public String imageUrl;

    /**
     * MainTip的文字说明
     */
    public String mainTips;

    /**
     * child类型(desc说明文字/line\number序号)
     */
    public int subguideType;

    public String getHighLightPosition() {
        return highLightPosition;
    }

    public String getImageHttpGif() {
        return imageHttpGif;
    }

    public String getImageHttpUrl() {
        return imageHttpUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMainTips() {
        return mainTips;
    }

    /**
     * Returns the raw int, 0 when never set.
     */
    public int getSubguideType() {
        return subguideType;
    }

    public void setHighLightPosition(String highLightPosition) {
        this.highLightPosition = highLightPosition;
    }

    public void setImageHttpGif(String imageHttpGif) {
        this.imageHttpGif = imageHttpGif;
    }

    public void setImageHttpUrl(String imageHttpUrl) {
        this.imageHttpUrl = imageHttpUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMainTips(String mainTips) {
        this.mainTips = mainTips;
    }

    public void setSubguideType(int subguideType) {
        this.subguideType = subguideType;
    }

}
