/*
 * Holds one city entry's name, code, pinyin and province, and derives from the pinyin the section
 * label used to group cities.
 */
package com.evrerel.universalapp.smarthome.view.widget.citypicker.model;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class CityItem {

    public String name;
    public String code;
    public String pinyin;

    public String province;

    public CityItem(String name, String code, String pinyin, String province) {
        this.name = name;
        this.code = code;
        this.pinyin = pinyin;
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * 获取拼音索引
     */
    public String getSectionLetter() {
        // Null or empty pinyin falls into "#", as does any first character that is neither a
        // letter nor one of the two marker characters.
        if (TextUtils.isEmpty(pinyin))
            return "#";

        String sectionName = pinyin.substring(0, 1);
        if (Pattern.compile("[a-zA-Z]").matcher(sectionName).matches()) {
            return sectionName.toUpperCase();
        }
        // An entry whose pinyin starts with either marker character uses its whole pinyin as its
        // section; a leading letter is uppercased instead, so "beijing" gives "B".
        if (TextUtils.equals(sectionName, "定") || TextUtils.equals(sectionName, "热")) {
            return pinyin;
        }
        return "#";
    }
}
