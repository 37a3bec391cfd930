/*
 * Describes three video quality levels: standard 0, high 1 and ultra-high 2. Each level carries a
 * localized label, a JSON payload of the form {"value":n}, the index n and an icon resource.
 * getQualityModel maps an int to a freshly built level and falls back to a shared high-definition
 * default. getDefaultQualityList builds all three levels at once.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频质量
 */
public class QualityModel implements Serializable {

    /**
     * Replaced with a new list on every getDefaultQualityList call.
     */
    private static List<QualityModel> defaultQualityList;
    private int index;
    private String des;
    private String content;
    /**
     * Stays 0, Android's null resource id, when the three-argument constructor is used.
     */
    private int imgRes = 0;

    public QualityModel(String des, String content, int index) {
        this.des = des;
        this.content = content;
        this.index = index;
    }

    public QualityModel(String des, String content, int index, int imgRes) {
        this.des = des;
        this.content = content;
        this.index = index;
        this.imgRes = imgRes;
    }

    /**
     * Built once at class initialization, so its label is read at that point, and every caller
     * gets this same mutable instance; calling a setter on it changes the fallback for all later
     * lookups.
     */
    private static QualityModel defaultQuality = new QualityModel(ResourceUtil.getString(R.string.hardware_tv_guo_res_high_definition),"{\"value\":1}",1, R.drawable.hardware_fullscreen_icon_hd);

    public static QualityModel getDefaultQuality() {
        return defaultQuality;
    }

    /**
     * Unknown values such as 3 or -1 return the shared default rather than a new object, so only
     * 0, 1 and 2 give an instance that the caller alone holds.
     */
    public static QualityModel getQualityModel(int value) {
        switch (value) {
            case 0:
                return new QualityModel(ResourceUtil.getString(R.string.hardware_tv_guo_res_standard_clearing), "{\"value\":0}", 0,R.drawable.hardware_fullscreen_icon_biaoqing);
            case 1:
                return new QualityModel(ResourceUtil.getString(R.string.hardware_tv_guo_res_high_definition), "{\"value\":1}", 1,R.drawable.hardware_fullscreen_icon_hd);
            case 2:
                return new QualityModel(ResourceUtil.getString(R.string.hardware_tv_guo_res_ultra_high_clear), "{\"value\":2}", 2,R.drawable.hardware_fullscreen_icon_superhd);
            default:
                return getDefaultQuality();
        }
    }


    /**
     * Orders the levels from highest to lowest, 2, 1, 0, and returns a new list each time.
     */
    public static List<QualityModel> getDefaultQualityList() {
        defaultQualityList = new ArrayList<>();
        defaultQualityList.add(new QualityModel(ResourceUtil.getString(R.string.hardware_tv_guo_res_ultra_high_clear), "{\"value\":2}", 2,R.drawable.hardware_fullscreen_icon_superhd));
        defaultQualityList.add(new QualityModel(ResourceUtil.getString(R.string.hardware_tv_guo_res_high_definition),"{\"value\":1}",1,R.drawable.hardware_fullscreen_icon_hd));
        defaultQualityList.add(new QualityModel(ResourceUtil.getString(R.string.hardware_tv_guo_res_standard_clearing), "{\"value\":0}", 0,R.drawable.hardware_fullscreen_icon_biaoqing));
        return defaultQualityList;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getIndex() {
        return index;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
