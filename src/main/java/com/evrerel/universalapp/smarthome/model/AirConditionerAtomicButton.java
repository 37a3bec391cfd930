package com.evrerel.universalapp.smarthome.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * One control button of a device control page, as its control configuration describes it: label, request key, type, images and, for graded values, its grade set.
 */
public class AirConditionerAtomicButton implements Serializable {

    private int index;
    private String label;
    private String unit;
    private String value;
    private String requestKey;
    private String groupRequestKey;
    private String singleButtonType;
    private String normalImg;
    private String selectedImg;
    private String disableImg;
    private String singleButtonNorImg;
    private String singleButtonSelImg;
    private String airCongditionParamImg;
    private ArrayList<SingleGrade> singleGradeSet;
    private int level;
    private boolean enabled;
    private boolean selected;
    private String requestValue;
    private String controlValue;
    private String selectLable;
    private String offlineLable;
    private boolean canUseWhenOff;
    private String normalHttpImg;
    private String selectedHttpImg;
    private String disableHttpImg;
    /** A lamp's switch button: its title and subtitle. */
    private String singleButtonTitle;
    private String singleButtonSubtitle;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getGroupRequestKey() {
        return groupRequestKey;
    }

    public void setGroupRequestKey(String groupRequestKey) {
        this.groupRequestKey = groupRequestKey;
    }

    public String getSingleButtonType() {
        return singleButtonType;
    }

    public void setSingleButtonType(String singleButtonType) {
        this.singleButtonType = singleButtonType;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
    }

    public String getDisableImg() {
        return disableImg;
    }

    public void setDisableImg(String disableImg) {
        this.disableImg = disableImg;
    }

    public String getSingleButtonNorImg() {
        return singleButtonNorImg;
    }

    public void setSingleButtonNorImg(String singleButtonNorImg) {
        this.singleButtonNorImg = singleButtonNorImg;
    }

    public String getSingleButtonSelImg() {
        return singleButtonSelImg;
    }

    public void setSingleButtonSelImg(String singleButtonSelImg) {
        this.singleButtonSelImg = singleButtonSelImg;
    }

    public String getAirCongditionParamImg() {
        return airCongditionParamImg;
    }

    public void setAirCongditionParamImg(String airCongditionParamImg) {
        this.airCongditionParamImg = airCongditionParamImg;
    }

    public ArrayList<SingleGrade> getSingleGradeSet() {
        return singleGradeSet;
    }

    public void setSingleGradeSet(ArrayList<SingleGrade> singleGradeSet) {
        this.singleGradeSet = singleGradeSet;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRequestValue() {
        return requestValue;
    }

    public void setRequestValue(String requestValue) {
        this.requestValue = requestValue;
    }

    public String getControlValue() {
        return controlValue;
    }

    public void setControlValue(String controlValue) {
        this.controlValue = controlValue;
    }

    public String getSelectLable() {
        return selectLable;
    }

    public void setSelectLable(String selectLable) {
        this.selectLable = selectLable;
    }

    public String getOfflineLable() {
        return offlineLable;
    }

    public void setOfflineLable(String offlineLable) {
        this.offlineLable = offlineLable;
    }

    public boolean isCanUseWhenOff() {
        return canUseWhenOff;
    }

    public void setCanUseWhenOff(boolean canUseWhenOff) {
        this.canUseWhenOff = canUseWhenOff;
    }

    public String getNormalHttpImg() {
        return normalHttpImg;
    }

    public void setNormalHttpImg(String normalHttpImg) {
        this.normalHttpImg = normalHttpImg;
    }

    public String getSelectedHttpImg() {
        return selectedHttpImg;
    }

    public void setSelectedHttpImg(String selectedHttpImg) {
        this.selectedHttpImg = selectedHttpImg;
    }

    public String getDisableHttpImg() {
        return disableHttpImg;
    }

    public void setDisableHttpImg(String disableHttpImg) {
        this.disableHttpImg = disableHttpImg;
    }

    public String getSingleButtonTitle() {
        return singleButtonTitle;
    }

    public void setSingleButtonTitle(String singleButtonTitle) {
        this.singleButtonTitle = singleButtonTitle;
    }

    public String getSingleButtonSubtitle() {
        return singleButtonSubtitle;
    }

    public void setSingleButtonSubtitle(String singleButtonSubtitle) {
        this.singleButtonSubtitle = singleButtonSubtitle;
    }
}
