/*
 * Request body for a feed group, holding a group name, a list of FeedingInfoResp.ListInfo entries
 * and a feeding ids string. It has plain getters and setters with no validation or defaults, so
 * any field left unset stays null.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;

import java.util.List;

public class AddFeedGroupRequest {

    private String group_name;
    private List<FeedingInfoResp.ListInfo> use_list;
    private String feeding_ids;

    public String getGroup_name() {
        return group_name;
    }

    public List<FeedingInfoResp.ListInfo> getUse_list() {
        return use_list;
    }

    public String getFeeding_ids() {
        return feeding_ids;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setUse_list(List<FeedingInfoResp.ListInfo> use_list) {
        this.use_list = use_list;
    }

    public void setFeeding_ids(String feeding_ids) {
        this.feeding_ids = feeding_ids;
    }
}
