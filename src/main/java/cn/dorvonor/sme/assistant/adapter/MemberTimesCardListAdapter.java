/*
 * Lists cards with a plus/minus counter per row for choosing quantities. Each button changes count
 * directly on the row's bean, so the adapter's data list itself holds the chosen quantities for
 * the host to read back. Every change redraws the whole list.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberCardListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 挂单次数卡
 */
public class MemberTimesCardListAdapter extends BaseQuickAdapter<MemberCardListBean.CardListBean, BaseViewHolder> implements LoadMoreModule {

    public MemberTimesCardListAdapter() {
        super(R.layout.item_list_member_times_card_list);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder holder, MemberCardListBean.CardListBean bean) {
        holder.setText(R.id.item_list_title, bean.title);

        // count is an int field on the bean, so it is shown through String.valueOf rather than
        // passed as a resource id.
        holder.setText(R.id.item_list_count, String.valueOf(bean.count));
        holder.getView(R.id.item_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count lives on the bean, not the view, so it survives recycling.
                // notifyDataSetChanged rebinds every row to show the new value.
                bean.count += 1;
                notifyDataSetChanged();
            }
        });
        holder.getView(R.id.item_list_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at zero, so a count never goes negative from this button. Tapping at 0
                // changes and redraws nothing.
                if (bean.count <= 0) {
                    return;
                }
                bean.count -= 1;
                notifyDataSetChanged();
            }
        });
    }
}
