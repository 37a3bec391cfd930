/*
 * Binds each specification row to its name and a checkbox that reflects the item's select flag.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.SpecManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SpecListSelectAdapter extends BaseQuickAdapter<SpecManageResp.ListBean, BaseViewHolder> {

    public SpecListSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SpecManageResp.ListBean item) {
        helper.setText(R.id.tv_name, item.specName);
        // Both branches set the checkbox explicitly. Recycled rows would otherwise keep the
        // checked state of the item they showed before.
        if (item.select) {
            CheckBox checkBox = helper.getView(R.id.checkbox);
            checkBox.setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
        }
    }
}
