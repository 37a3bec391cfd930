package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A phone contact, with the pinyin forms of its name that contact search matches against (full,
 * initials, split by syllable, and the same as T9 digits) and the letter it is sorted under.
 */
public class ContactBaseInfo {

    private String contactName;
    private String contactPhone;
    private String namePinyin;
    private String namePinyinSplit;
    private String headPinyin;
    private String sortLetters;
    private String headPinyinNum;
    private String namePinyinNum;
    private String namePinyinNumSplit;
    /** Which field a search keyword matched (the searching presenter sets it, the adapter highlights by it). */
    private int searchKeyModle;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getNamePinyinSplit() {
        return namePinyinSplit;
    }

    public void setNamePinyinSplit(String namePinyinSplit) {
        this.namePinyinSplit = namePinyinSplit;
    }

    public String getHeadPinyin() {
        return headPinyin;
    }

    public void setHeadPinyin(String headPinyin) {
        this.headPinyin = headPinyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getHeadPinyinNum() {
        return headPinyinNum;
    }

    public void setHeadPinyinNum(String headPinyinNum) {
        this.headPinyinNum = headPinyinNum;
    }

    public String getNamePinyinNum() {
        return namePinyinNum;
    }

    public void setNamePinyinNum(String namePinyinNum) {
        this.namePinyinNum = namePinyinNum;
    }

    public String getNamePinyinNumSplit() {
        return namePinyinNumSplit;
    }

    public void setNamePinyinNumSplit(String namePinyinNumSplit) {
        this.namePinyinNumSplit = namePinyinNumSplit;
    }

    public int getSearchKeyModle() {
        return searchKeyModle;
    }

    public void setSearchKeyModle(int searchKeyModle) {
        this.searchKeyModle = searchKeyModle;
    }
}
