/*
 * Lists member cards with a quantity per card. The add and reduce buttons change item.count in
 * place, so the data list itself carries the chosen quantities. Each change redraws the list.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberCardListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MemberCardListAdapter
        extends BaseQuickAdapter<MemberCardListBean.CardListBean, BaseViewHolder>
        implements LoadMoreModule {
    public MemberCardListAdapter() {
        super(R.layout.item_list_member_card_list);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder helper, MemberCardListBean.CardListBean item) {
        helper.setText(R.id.item_list_title, item.title);
        // The count is shown as plain text.
        helper.setText(R.id.item_list_count, String.valueOf(item.count));
        helper.getView(R.id.item_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound on the count.
                item.count++;
                // Redraws every row, although only this item changed.
                MemberCardListAdapter.this.notifyDataSetChanged();

            }
        });

        helper.getView(R.id.item_list_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This keeps the count at 0 or more; a tap at 0 does nothing.
                if (item.count<=0){
                    return;
                }
                item.count--;
                MemberCardListAdapter.this.notifyDataSetChanged();
            }
        });


    }
}
