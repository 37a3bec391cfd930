/*
 * Shows the selected dishes of a group as read-only rows. Each row joins the dish name and its
 * spec in brackets, then adds a fixed "x1" whatever the data holds.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 已选的菜（关联菜）
 */

public class MatchDishRelateOutAdapter extends BaseQuickAdapter<ComboInfoResp.PackAgeBean.MultiSpuBean, BaseViewHolder> {

    public MatchDishRelateOutAdapter(int layoutId){super(layoutId);}

    @Override
    public void convert(@NotNull  BaseViewHolder helper, ComboInfoResp.PackAgeBean.MultiSpuBean productInfoList) {
        // For example, name "Burger" and spec "Large" give "Burger(Large)x1". A null spec appears
        // as "null" inside the brackets.
        helper.setText(R.id.tv_name,productInfoList.getProduct_spu_name()+"("+productInfoList.getSpec_string()+")"+"x1");

    }
}
