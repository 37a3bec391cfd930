/*
 * A serializable group of dishes with a name and a type, whose dish list is reachable both as a
 * public field and through its accessors. Serializing it needs a list implementation and ListBean
 * elements that are serializable too.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import java.io.Serializable;
import java.util.List;

/**
 * 配菜分组
 */

public class MatchComboGroup implements Serializable {
    /**
     * Public and also exposed through getList and setList, so both paths read and write the same
     * reference.
     */
    public List<SelectDishResp.ListBean> list;
    private String groupType;
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public List<SelectDishResp.ListBean> getList() {
        return list;
    }

    public void setGroupName(String name) {
        groupName = name;
    }

    public void setGroupType(String type) {
        groupType = type;
    }

    public void setList(List<SelectDishResp.ListBean> list) {
        this.list = list;
    }


}
