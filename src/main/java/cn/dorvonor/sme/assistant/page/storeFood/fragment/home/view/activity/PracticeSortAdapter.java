/*
 * Shows each practise group as one row whose tv_name text is the group's groupName. The caller
 * chooses the layout, and that layout must contain a view with the id tv_name.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class PracticeSortAdapter extends BaseQuickAdapter<PracticeManageResp.ListBean, BaseViewHolder> {


    public PracticeSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PracticeManageResp.ListBean bean) {
        holder.setText(R.id.tv_name, bean.groupName);
    }
}
