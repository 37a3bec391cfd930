/*
 * Renders a flat list of FeedManageResp.FeedInfo entries and binds each entry's group_name field
 * into the tv_name TextView of the row layout given to the constructor.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class FeedSortAdapter extends BaseQuickAdapter<FeedManageResp.FeedInfo, BaseViewHolder> {

    public FeedSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, FeedManageResp.FeedInfo classifyInfo) {
        TextView tvContent = (TextView) baseViewHolder.getView(R.id.tv_name);
        // group_name is a field read directly, and a null value shows as empty text.
        tvContent.setText(classifyInfo.group_name);
    }
}
