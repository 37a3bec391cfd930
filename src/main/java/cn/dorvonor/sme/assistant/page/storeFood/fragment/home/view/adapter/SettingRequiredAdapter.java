/*
 * Shows one row per combo item with its name and a radio group. Each change of the group is
 * forwarded with the item's current position, the checked id and both radio buttons, so the
 * listener can read or set them. convert sets no checked state, so a recycled row shows whatever
 * its radio buttons held before.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SettingRequiredAdapter extends BaseQuickAdapter<ComboInfoResp.PackAgeBean.MultiSpuBean, BaseViewHolder> {
    public SettingRequiredAdapter() {
        super(R.layout.item_required_setting);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ComboInfoResp.PackAgeBean.MultiSpuBean item) {
        helper.setText(R.id.tv_name, item.getProduct_spu_name());
        ((RadioGroup) helper.getView(R.id.radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new change listener is set on every bind, so a recycled group reports for the
                // item now bound; the listener must be set before the user touches a group.
                onGroupCheckListener.onCheck(getItemPosition(item), checkedId, ((RadioButton) helper.getView(R.id.radio_require)), ((RadioButton) helper.getView(R.id.radio_default)));
            }
        });
    }

    private OnGroupCheckListener onGroupCheckListener;

    public void setOnGroupCheckListener(OnGroupCheckListener onGroupCheckListener) {
        this.onGroupCheckListener = onGroupCheckListener;
    }

    public interface OnGroupCheckListener {
        void onCheck(int position, int checkedId, RadioButton requiredButton, RadioButton defaultButton);
    }
}
