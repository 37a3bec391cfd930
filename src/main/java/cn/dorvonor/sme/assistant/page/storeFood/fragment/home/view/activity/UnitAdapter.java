/*
 * Binds each product unit row to its name, type label and usage count. It also forwards taps on
 * the delete icon to a listener set by the owning screen, which decides how deletion happens.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class UnitAdapter extends BaseQuickAdapter<ProductUnit.ListDTO, BaseViewHolder> {

    public UnitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ProductUnit.ListDTO item) {
        helper.setText(R.id.tv_title, item.getUnit_name());
        helper.setText(R.id.tv_des, item.getUnit_type_cn());
        // Shows the usage count followed by a fixed dish suffix, for example 3 becomes "3个菜品".
        helper.setText(R.id.tv_num, item.getUse_num() + "个菜品");
        // The click listener is set again on every bind, so a recycled row always deletes the item
        // it currently shows.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnDeleteListener must be called before a delete icon is tapped, or this call
                // throws NullPointerException.
                onDeleteListener.onClickDelete(item);
            }
        });
    }

    public onDeleteListener onDeleteListener;

    public void setOnDeleteListener(UnitAdapter.onDeleteListener myOnDeleteListener) {
        onDeleteListener = myOnDeleteListener;
    }

    public interface onDeleteListener {
        void onClickDelete(ProductUnit.ListDTO productInfoList);
    }

}
