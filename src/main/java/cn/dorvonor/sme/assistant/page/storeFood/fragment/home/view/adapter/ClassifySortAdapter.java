/*
 * Renders a flat list of CateInfo entries. It writes each entry's category name into the tv_name
 * TextView of the row layout whose id is passed to the constructor, so that layout must contain
 * the view.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.CateInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class ClassifySortAdapter extends BaseQuickAdapter<CateInfo, BaseViewHolder> {

    public ClassifySortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CateInfo classifyInfo) {
        TextView tvContent = (TextView) baseViewHolder.getView(R.id.tv_name);
        tvContent.setText(classifyInfo.getCategoryName());
    }
}
