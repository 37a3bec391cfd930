/*
 * Binds combo package groups to rows: each row shows the group name and a nested list of that
 * group's dishes through MatchDishRelateOutAdapter.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class DishComboAdapter extends BaseQuickAdapter<ComboInfoResp.PackAgeBean, BaseViewHolder> {
    public DishComboAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ComboInfoResp.PackAgeBean pBean) {
        holder.setText(R.id.tv_group_name, pBean.getPackage_group_name());
        // A new inner adapter is made on every bind. When getList() is null, the inner
        // RecyclerView is hidden.
        BaseQuickAdapter<ComboInfoResp.PackAgeBean.MultiSpuBean, BaseViewHolder> inner_adapter = new MatchDishRelateOutAdapter(R.layout.item_relate_dish);
        if (pBean.getList() != null) {
            pBean.getList().size();
            holder.getView(R.id.rv_inner).setVisibility(View.VISIBLE);
            RecyclerView rv= holder.getView(R.id.rv_inner);
            rv.setAdapter(inner_adapter);
            // Hands the group's list to the inner adapter, which displays it in the nested
            // RecyclerView.
            inner_adapter.setNewInstance(pBean.getList());
        } else {
            holder.getView(R.id.rv_inner).setVisibility(View.GONE);
        }
    }
}
