/*
 * Collects NoticeInfo items into one section of a sticky list, taking its section key from the
 * first item's getIndex, so the whole group is keyed by the hour its first notice reports.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import com.evrerel.universalapp.base.view.stickyrecycler.SectionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeGroup implements SectionItem ,Serializable{
    private static final long serialVersionUID = -6243087114144150406L;
    public List<NoticeInfo> noticeInfoList;

    public NoticeGroup() {
        this.noticeInfoList = new ArrayList<>();

    }

    public void add(NoticeInfo info) {
        // Null items are ignored and items already present are skipped; contains relies on
        // NoticeInfo.equals, which NoticeInfo does not override, so only the same object counts as
        // a duplicate.
        if (info == null) {
            return;
        }
        if (!noticeInfoList.contains(info)) {
            noticeInfoList.add(info);
        }
    }

    public void add(List<NoticeInfo> list) {
        // Appends the whole list with none of the duplicate or null checks that the single-item
        // add applies.
        if (list == null) {
            return;
        }
        noticeInfoList.addAll(list);
    }


    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public String getIndex() {
        if (noticeInfoList == null || noticeInfoList.isEmpty()) {
            return "";
        }
        return noticeInfoList.get(0).getIndex();
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return noticeInfoList;
    }

    @Override
    public int hashCode() {
        return getIndex().hashCode();
    }

    public void setNoticeInfoList(List<NoticeInfo> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }
}
