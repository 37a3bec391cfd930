/*
 * Pairs a list of FeedingInfoResp.ListInfo entries with an int position through plain accessors;
 * until set, the list is null and the position 0.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;

import java.util.List;

public class FeedGroupDishLinkData {
    private List<FeedingInfoResp.ListInfo> listBeans;
    private  int position;

    public List<FeedingInfoResp.ListInfo> getListBeans() {
        return listBeans;
    }

    public int getPosition() {
        return position;
    }

    public void setListBeans(List<FeedingInfoResp.ListInfo> listBeans) {
        this.listBeans = listBeans;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
