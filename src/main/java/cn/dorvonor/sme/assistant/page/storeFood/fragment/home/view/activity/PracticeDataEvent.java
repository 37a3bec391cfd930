/*
 * Mutable carrier that pairs a list of practice child entries with a type string; both start null
 * and are set and read only through the plain setters and getters.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;

import java.util.List;

public class PracticeDataEvent {
    private List<PracticeManageResp.ListBean.ChildBean> childBeans;
    private String type;


    public List<PracticeManageResp.ListBean.ChildBean> getChildBeans() {
        return childBeans;
    }

    public String getType() {
        return type;
    }

    public void setChildBeans(List<PracticeManageResp.ListBean.ChildBean> childBeans) {
        this.childBeans = childBeans;
    }

    public void setType(String type) {
        this.type = type;
    }
}
