/*
 * Shows practice entries as plain rows. Each row's tv_name gets the entry's name and nothing else;
 * the row layout is the id the caller passes in.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class PracticeGroupSortAdapter extends BaseQuickAdapter<PracticeManageResp.ListBean.ChildBean, BaseViewHolder> {

    public PracticeGroupSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PracticeManageResp.ListBean.ChildBean bean) {
        holder.setText(R.id.tv_name, bean.name);
    }
}
