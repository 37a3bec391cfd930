/*
 * Renders a flat list of RespCategory.ListBean entries and puts each entry's category name into
 * the tv_name TextView of the row layout id given to the constructor.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.RespCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class CategoryAdapter extends BaseQuickAdapter<RespCategory.ListBean, BaseViewHolder> {

    public CategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, RespCategory.ListBean classifyInfo) {
        TextView tvContent = (TextView) baseViewHolder.getView(R.id.tv_name);
        // The row layout must hold a TextView with id tv_name for the cast above to succeed.
        tvContent.setText(classifyInfo.getCategory_name());
    }
}
