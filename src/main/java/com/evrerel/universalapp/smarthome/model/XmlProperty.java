/*
 * Holds the metadata of one device property: its data type, allowed values or range, display and
 * control flags, warning colours and top-view display settings. Several fields are public as well
 * as having accessors, so direct writes and setters change the same state.
 * getAllowedValueByContent maps a raw value string to one of allowedValues according to dataType.
 * getWarnColor turns the warnColor text into a map of ARGB colour strings and falls back to two
 * fixed colours when that text cannot be parsed.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.AllowedValueRange;
import com.evrerel.universalapp.util.Logger2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description 设备属性信息
 */
public class XmlProperty implements Serializable {

    public String accuracy;
    public boolean controllable;
    // 是否是电池信息
    public boolean isBatteryLevel = false;
    public String dataType;// 参数数据类型
    public String description;
    public String index;
    public boolean instantProtect;
    public boolean instantSwitch;
    // 是否是历史参数
    public boolean isHistory;
    public String name;
    /**
     * Unlike most fields, noMonitorFlag and propertyType are private and reachable only through
     * their accessors.
     */
    private boolean noMonitorFlag;
    private String propertyType;
    public String relation;
    public String servicePhone;
    // 是否可以设置
    public boolean settable;
    public String unit;
    public String valueDesc;// 参数值可读
    public String warnColor;
    public AllowedValueRange allowedValueRange;
    public ArrayList<AllowedValue> allowedValues;// 参数值可选值列表

    public String relatedProperty = "";
    public boolean isShowDes = false;

    /**
     * Starts at -1 until setTopviewPriority is called; the colour and text below start as empty
     * strings.
     */
    private int topviewPriority = -1;// 模板值显示优先级
    private String topviewColor = "";// 模板值显示颜色
    private String topviewText = "";// 模板值显示文字

    public String getAccuracy() {
        return this.accuracy;
    }

    /**
     * 通过content获取value的内容
     */
    public AllowedValue getAllowedValueByContent(String content, boolean ignoreCase) {
        // Returns null when allowedValues is null or empty, when content is null or empty, or when
        // nothing matches. dataType is compared case-insensitively, and a null dataType takes the
        // string branch. A non-string type other than bit or int falls through and returns null.
        // Any exception, such as NumberFormatException from non-numeric content or candidate text,
        // is swallowed and also yields null, since a match is stored only just before break.
        AllowedValue allowedValue = null;
        try {
            if (allowedValues == null || allowedValues.isEmpty()) {
                return allowedValue;
            } else {
                if (TextUtils.isEmpty(content)) {
                    return allowedValue;
                }
                if (dataType != null && !dataType.toLowerCase().equals("string")) {
                    // 非字符型数据类型处理
                    if (this.dataType.toLowerCase().equals("bit")) {
                        // Bit mode: the first candidate sharing any set bit with content wins.
                        // Example: content "6" (binary 110) against "1", "2", "4": 6&1 is 0 and
                        // 6&2 is 2, so "2" is returned. Content "0" never matches.
                        int bit = Integer.parseInt(content);
                        for (AllowedValue candidate : allowedValues) {
                            String testStr = candidate.getContent();
                            // Candidates without content are skipped, here and in the other two
                            // modes.
                            if (testStr == null)
                                continue;

                            int candidateBit = Integer.parseInt(testStr);
                            if ((bit & candidateBit) != 0) {
                                allowedValue = candidate;
                                //取值一个即可
                                break;
                            }
                        }
                        return allowedValue;
                    }

                    if (this.dataType.toLowerCase().equals("int")) {
                        // Int mode compares numbers, not text, so content "01" matches a candidate
                        // "1".
                        int bit = Integer.parseInt(content);
                        for (AllowedValue candidate : allowedValues) {
                            String testStr = candidate.getContent();
                            if (testStr == null)
                                continue;

                            int candidateBit = Integer.parseInt(testStr);
                            if (bit == candidateBit) {
                                allowedValue = candidate;
                                break;
                            }
                        }
                        return allowedValue;
                    }
                } else {
                    // String mode, also used when dataType is null: with ignoreCase both sides are
                    // lower-cased, otherwise equals is exact. ignoreCase has no effect in bit or
                    // int mode.
                    for (AllowedValue candidate : allowedValues) {
                        String tmp = candidate.getContent();
                        if (tmp == null)
                            continue;

                        if (ignoreCase) {
                            if (content.toLowerCase().equals(tmp.toLowerCase())) {
                                allowedValue = candidate;
                                break;
                            }
                        } else {
                            if (content.equals(tmp)) {
                                allowedValue = candidate;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return allowedValue;
    }

    public String getDataType() {
        return this.dataType;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public String getPropertyType() {
        return this.propertyType;
    }

    public String getRelatedProperty() {
        return relatedProperty;
    }

    public String getRelation() {
        return this.relation;
    }

    public String getServicePhone() {
        return this.servicePhone;
    }

    public String getTopviewColor() {
        return this.topviewColor;
    }

    public int getTopviewPriority() {
        return this.topviewPriority;
    }

    public String getTopviewText() {
        return this.topviewText;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getValueDesc() {
        return this.valueDesc;
    }

    /**
     * getValueRange and getValues read allowedValueRange and allowedValues; the latter is the list
     * getAllowedValueByContent searches.
     */
    public AllowedValueRange getValueRange() {
        return this.allowedValueRange;
    }

    public ArrayList<AllowedValue> getValues() {
        return this.allowedValues;
    }

    /**
     * Parses warnColor entries separated by "|", each "key:hexRGB:alpha", into key to "#AARRGGBB"
     * strings in upper case. Example "0:#000000:0.5|1:#FA3232:1": alpha 0.5 gives round(127.5) =
     * 128 = 80 hex, so "#80000000", and alpha 1 gives 255 = ff, so "#FFFA3232". An empty key
     * becomes "key" plus the entry index. Any failure, such as a null warnColor, an entry with
     * fewer than three parts or an unparsable alpha, discards entries already read and returns the
     * two fixed defaults set in the catch.
     */
    public ArrayMap<String, String> getWarnColor() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        try {
            // Writes the space-stripped text back into warnColor, so the field itself changes on
            // the first call.
            warnColor = warnColor.replace(" ", "");
            String[] s = warnColor.split("\\|");
            for (int i = 0; i < s.length; i++) {
                String[] parts = s[i].split(":");
                String hexStr = parts[1];// RGB 16进制
                float alpha = Float.parseFloat(parts[2]);// 100% 1f
                int alphaInt = Math.round(255 * alpha);
                String alphaStr = String.format("%02x", alphaInt);
                // Any "#" in the RGB part is removed so the result has a single leading "#" before
                // alpha and RGB.
                String writeSystem = "#" + alphaStr + hexStr.replace("#", "");
                writeSystem = writeSystem.toUpperCase();
                if (TextUtils.isEmpty(parts[0])) {
                    arrayMap.put("key" + i, writeSystem);
                } else {
                    arrayMap.put(parts[0], writeSystem);
                }
            }
        } catch (Exception exception) {
            arrayMap.clear();
            arrayMap.put("0", "#80000000");// 是透明度，黑色背景透明度为50%
            arrayMap.put("1", "#FFFA3232");
        }
        // Logs the resulting map on every call, including the fallback case.
        Logger2.getLogger(getClass().getSimpleName()).log("getWarnColor: + " + arrayMap.toString());
        return arrayMap;
    }

    public boolean isBatteryLevel() {
        return this.isBatteryLevel;
    }

    public boolean isControllable() {
        return this.controllable;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public boolean isInstantProtect() {
        return this.instantProtect;
    }

    public boolean isInstantSwitch() {
        return this.instantSwitch;
    }

    public boolean isNoMonitorFlag() {
        return this.noMonitorFlag;
    }

    public boolean isSettable() {
        return this.settable;
    }

    public boolean isShowDes() {
        return isShowDes;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setBatteryLevel(boolean batteryLevel) {
        this.isBatteryLevel = batteryLevel;
    }

    public void setControllable(boolean controllable) {
        this.controllable = controllable;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setInstantProtect(boolean instantProtect) {
        this.instantProtect = instantProtect;
    }

    public void setInstantSwitch(boolean instantSwitch) {
        this.instantSwitch = instantSwitch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoMonitorFlag(boolean noMonitorFlag) {
        this.noMonitorFlag = noMonitorFlag;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public void setRelatedProperty(String relatedProperty) {
        this.relatedProperty = relatedProperty;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setSettable(boolean settable) {
        this.settable = settable;
    }

    public void setShowDes(boolean showDes) {
        isShowDes = showDes;
    }

    public void setTopviewColor(String topviewColor) {
        this.topviewColor = topviewColor;
    }

    public void setTopviewPriority(int topviewPriority) {
        this.topviewPriority = topviewPriority;
    }

    public void setTopviewText(String topviewText) {
        this.topviewText = topviewText;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public void setValueRange(AllowedValueRange avr) {
        this.allowedValueRange = avr;
    }

    /**
     * Stores the list reference given, so later changes to that list affect
     * getAllowedValueByContent.
     */
    public void setValues(ArrayList<AllowedValue> avs) {
        this.allowedValues = avs;
    }

    /**
     * Stores the raw text unchecked; it is stripped of spaces and parsed only when getWarnColor
     * runs.
     */
    public void setWarnColor(String warnColor) {
        this.warnColor = warnColor;
    }
}
