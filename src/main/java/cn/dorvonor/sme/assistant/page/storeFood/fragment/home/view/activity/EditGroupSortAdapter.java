/*
 * Renders each FeedingInfoResp as one row whose tv_name shows its feeding_name; the row layout
 * comes from the constructor argument, and rows handle no clicks.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class EditGroupSortAdapter extends BaseQuickAdapter<FeedingInfoResp, BaseViewHolder> {
    public EditGroupSortAdapter(int layoutReposourceId) {
        super(layoutReposourceId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, FeedingInfoResp item) {
        helper.setText(R.id.tv_name, item.feeding_name);
    }
}
