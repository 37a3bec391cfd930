/*
 * Shows each feeding group's name and, in tv_link_name, either the number of linked dishes
 * followed by "个菜品" or "未关联" when none are linked.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class FeedGroupAdapter extends BaseQuickAdapter<FeedingInfoResp, BaseViewHolder> {
    public FeedGroupAdapter(int layoutReposourceId) {
        super(layoutReposourceId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, FeedingInfoResp infoResp) {
        boolean empty = StringUtils.isNotEmpty(infoResp.use_num);
        baseViewHolder.setText(R.id.tv_name, infoResp.feeding_name);
        // use_num is parsed only when non-empty, yet even when it is positive the shown count is
        // use_list's size: use_num "3" with two entries shows 2, and a null use_list shows the
        // suffix with no number.
        if (empty && Integer.parseInt(infoResp.use_num) > 0) {
            baseViewHolder.setText(R.id.tv_link_name, infoResp.use_list != null ? infoResp.use_list.size() + "个菜品" : "个菜品");
        } else {
            ArrayList<FeedingInfoResp.ListInfo> listInfos = infoResp.use_list;
            if (listInfos != null && listInfos.size() > 0) {
                baseViewHolder.setText(R.id.tv_link_name, infoResp.use_list.size() + "个菜品");
            } else {
                baseViewHolder.setText(R.id.tv_link_name, "未关联");
            }

        }


    }
}
