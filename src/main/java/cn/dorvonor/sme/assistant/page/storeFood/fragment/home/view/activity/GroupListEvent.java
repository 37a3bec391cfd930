/*
 * Carries a list of feeding entries as one object, read and replaced through its getter and
 * setter.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;

import java.util.List;

public class GroupListEvent {
    private List<FeedingInfoResp.ListInfo> groupList;

    public List<FeedingInfoResp.ListInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<FeedingInfoResp.ListInfo> groupList) {
        this.groupList = groupList;
    }

    private String id;
}
