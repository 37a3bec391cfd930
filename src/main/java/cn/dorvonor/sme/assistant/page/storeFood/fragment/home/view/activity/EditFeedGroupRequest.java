/*
 * Holds the fields of an edited feed group: its id, group name, one string of feeding ids and the
 * list of dishes in use_list. It has only plain getters and setters with no checks, so a null or
 * empty value is stored as given.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import java.util.List;

public class EditFeedGroupRequest {
    private String  feeding_ids;
    private String  group_name;
    private String id;
    private List<SelectDishResp.ListBean> use_list;

    public String getFeeding_ids() {
        return feeding_ids;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getId() {
        return id;
    }

    public List<SelectDishResp.ListBean> getUse_list() {
        return use_list;
    }

    public void setFeeding_ids(String feeding_ids) {
        this.feeding_ids = feeding_ids;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUse_list(List<SelectDishResp.ListBean> use_list) {
        this.use_list = use_list;
    }
}
