/*
 * Binds one MultiSpecBean row to its item layout, showing the spec name and both prices with a "¥"
 * prefix.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MultiSpeAdapter extends BaseQuickAdapter<MultiSpecBean, BaseViewHolder> {

    public MultiSpeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MultiSpecBean multiSpecBean) {
        helper.setText(R.id.tv_spe_name, multiSpecBean.spec_string);
        // A price that StringUtils.isNotEmpty rejects is shown as "¥0" rather than left blank,
        // while "12.5" shows as "¥12.5". The line price below follows the same rule.
        if (StringUtils.isNotEmpty(multiSpecBean.price)) {
            helper.setText(R.id.tv_price, "¥" + multiSpecBean.price);
        } else {
            helper.setText(R.id.tv_price, "¥0");
        }
        if (StringUtils.isNotEmpty(multiSpecBean.linePrice)) {
            helper.setText(R.id.tv_line_price, "¥" + multiSpecBean.linePrice);
        } else {
            helper.setText(R.id.tv_line_price, "¥0");
        }
    }


}
