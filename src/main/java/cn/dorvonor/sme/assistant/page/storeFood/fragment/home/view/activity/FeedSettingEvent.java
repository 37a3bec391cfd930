/*
 * Holds a type code together with lists of feeding and practice entries, so all three travel as
 * one object.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;

import java.util.List;

public class FeedSettingEvent {
    public int type;
    public List<ProductSaveRequestParams.FeedingInfoBean> feedList;
    public List<ProductSaveRequestParams.PractiseBean> practiceList;
}
