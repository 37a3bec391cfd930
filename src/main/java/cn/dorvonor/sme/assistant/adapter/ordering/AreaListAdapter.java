/*
 * Shows area names in rows, and styles the first row with a white background and dark text the
 * first time it is bound.
 */
package cn.dorvonor.sme.assistant.adapter.ordering;

import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGABaseAdapterUtil;
import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.AreaInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class AreaListAdapter extends BaseQuickAdapter<AreaInfo, BaseViewHolder> {
    /**
     * Set once the first row is styled, so only position 0's first bind applies the colours; no
     * later bind resets them.
     */
    private boolean isFirst = false ;
    public AreaListAdapter() {
        super(R.layout.item_area_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, AreaInfo bean) {
        if (getItemPosition(bean) == 0 && !isFirst){
            isFirst = true ;
            helper.getView(R.id.tv_title) .setBackgroundColor(BGABaseAdapterUtil.getColor(R.color.white)) ;
            ((TextView)helper.getView(R.id.tv_title)) .setTextColor(BGABaseAdapterUtil.getColor(R.color.color_333333)) ;
        }
        helper.setText(R.id.tv_title, bean.getAreaName());
    }
}
