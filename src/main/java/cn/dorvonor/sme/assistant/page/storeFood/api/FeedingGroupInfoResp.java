/*
 * Holds feeding totals and the feeding list. group_num and feeding_num are kept as strings, so
 * callers parse them before doing arithmetic, and list holds FeedingInfoResp entries.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.util.List;

public class FeedingGroupInfoResp {

    private String group_num;
    private String feeding_num;
    private List<FeedingInfoResp> list;

    public String getGroup_num() {
        return group_num;
    }

    public String getFeeding_num() {
        return feeding_num;
    }

    public List<FeedingInfoResp> getList() {
        return list;
    }

    public void setGroup_num(String group_num) {
        this.group_num = group_num;
    }

    public void setFeeding_num(String feeding_num) {
        this.feeding_num = feeding_num;
    }

    public void setList(List<FeedingInfoResp> list) {
        this.list = list;
    }
}
