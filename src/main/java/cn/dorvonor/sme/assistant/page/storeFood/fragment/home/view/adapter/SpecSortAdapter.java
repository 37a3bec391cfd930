/*
 * Binds each spec entry to a row in the layout given to the constructor, showing only the spec
 * name.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.SpecManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SpecSortAdapter extends BaseQuickAdapter<SpecManageResp.ListBean, BaseViewHolder> {

    public SpecSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SpecManageResp.ListBean item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.specName);
    }
}
