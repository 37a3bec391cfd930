/*
 * Binds each MultiSpuBean of a combo package to a row that shows its product_spu_name in tv_name,
 * using the layout given to the constructor.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class ComboDishSortAdapter extends BaseQuickAdapter<ComboInfoResp.PackAgeBean.MultiSpuBean, BaseViewHolder> {

    public ComboDishSortAdapter(int layoutResId) {
        super(layoutResId);
    }



    /**
     * Only the name text is bound. The row has no click or selection state set here.
     */
    @Override
    public void convert(@NotNull BaseViewHolder holder, ComboInfoResp.PackAgeBean.MultiSpuBean multiSpuBean) {
        holder.setText(R.id.tv_name, multiSpuBean.getProduct_spu_name());
    }
}
