/*
 * Renders a flat list of matchComboSort items. The library inflates the layout id given to the
 * constructor for each row, and convert writes the item's name into that row's tv_name text view.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.matchComboSort;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class matchComboGroupSortAdapter extends BaseQuickAdapter<matchComboSort, BaseViewHolder> {

    public matchComboGroupSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, matchComboSort classifyInfo) {
        baseViewHolder.setText(R.id.tv_name, classifyInfo.getName());
    }

}
