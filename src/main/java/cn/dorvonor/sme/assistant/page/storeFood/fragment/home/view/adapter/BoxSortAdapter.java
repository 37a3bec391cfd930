/*
 * Renders a flat list of BoxManageResp.BoxInfo entries and shows each entry's product name in the
 * tv_name view of the row layout passed to the constructor.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.BoxManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BoxSortAdapter extends BaseQuickAdapter<BoxManageResp.BoxInfo, BaseViewHolder> {

    public BoxSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BoxManageResp.BoxInfo classifyInfo) {
        // The row layout must hold a TextView with id tv_name for this cast to succeed when a row
        // is bound.
        TextView tvContent = (TextView) baseViewHolder.getView(R.id.tv_name);
        tvContent.setText(classifyInfo.getProduct_name());
    }
}
