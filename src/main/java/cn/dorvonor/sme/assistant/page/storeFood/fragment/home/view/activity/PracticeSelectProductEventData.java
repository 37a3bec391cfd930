/*
 * Carries a list of practice groups and a list of feeding entries together as one object; both
 * public fields start null.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;

import java.util.ArrayList;
import java.util.List;

public class PracticeSelectProductEventData {
    public List<ProductSaveRequestParams.PractiseBean> list;

    public ArrayList<ProductSaveRequestParams.FeedingInfoBean> feedList;

}
