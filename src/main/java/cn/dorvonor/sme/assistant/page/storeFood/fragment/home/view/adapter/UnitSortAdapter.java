/*
 * Binds each unit entry to a row in the layout given to the constructor, showing only the unit
 * name.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class UnitSortAdapter extends BaseQuickAdapter<ProductUnit.ListDTO, BaseViewHolder> {

    public UnitSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ProductUnit.ListDTO item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getUnit_name());
    }
}
