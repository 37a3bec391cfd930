/*
 * Pairs a list of dish beans with an int position so both can be handed on as one object. Both
 * start unset: the list as null and the position as 0.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeGroupListResp;

import java.util.List;

public class PracticeGroupDishLinkData {
    private List<PracticeGroupListResp.GroupListDishBean> listBeans;
    private int position;

    public List<PracticeGroupListResp.GroupListDishBean> getListBeans() {
        return listBeans;
    }

    public int getPosition() {
        return position;
    }

    public void setListBeans(List<PracticeGroupListResp.GroupListDishBean> listBeans) {
        this.listBeans = listBeans;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
