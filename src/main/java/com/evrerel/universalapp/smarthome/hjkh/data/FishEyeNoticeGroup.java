/*
 * Groups NoticeInfoWrapper entries into one item for a sectioned list. Both its section index and
 * its day index are taken from the group's first entry. An isChecked flag is kept alongside the
 * entries.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.base.view.stickyrecycler.SectionItem;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 鱼眼消息模型
 */
public class FishEyeNoticeGroup implements SectionItem, DayIndexable, Serializable{

    private static final long serialVersionUID = -6243087114144150406L;
    public List<NoticeInfoWrapper> noticeInfoList = new ArrayList<>();

    public boolean isChecked;

    @Override
    public String getIndex() {
        // Uses the first entry's index; a null or empty list gives an empty string.
        return noticeInfoList != null && !noticeInfoList.isEmpty() ? noticeInfoList.get(0).getIndex() : "";
    }

    @Override
    public String getDayIndex() {
        // Follows the same rule as getIndex, applied to the day index.
        return noticeInfoList != null && !noticeInfoList.isEmpty() ? noticeInfoList.get(0).getDayIndex() : "";
    }

    /**
     * Ignores a null argument instead of adding a null entry, so this path never puts a null first
     * element in the list.
     */
    public void add(NoticeInfoWrapper noticeInfos) {
        if (noticeInfos == null) {
            return;
        }
        noticeInfoList.add(noticeInfos);
    }

    /**
     * Appends the whole list in order; a null list is ignored, but null items inside a non-null
     * list are added as they are.
     */
    public void add(List<NoticeInfoWrapper> noticeInfos) {
        if (noticeInfos == null) {
            return;
        }
        noticeInfoList.addAll(noticeInfos);
    }

    public List<NoticeInfoWrapper> getNoticeInfoList() {
        return noticeInfoList;
    }

    public void setNoticeInfoList(List<NoticeInfoWrapper> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }

    @Override
    public int hashCode() {
        return getIndex().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
