/*
 * Binds card usage records to a paged list with load-more support, showing title, type, time and a
 * signed count.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.CardRecordListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class CardRecordListAdapter extends BaseQuickAdapter<CardRecordListBean.RecordListBean, BaseViewHolder> implements LoadMoreModule {

    public CardRecordListAdapter() {
        super(R.layout.item_card_record_list);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CardRecordListBean.RecordListBean recordListBean) {
        baseViewHolder.setText(R.id.item_list_title, recordListBean.getTitle());
        baseViewHolder.setText(R.id.item_list_update, recordListBean.getTypeText());
        baseViewHolder.setText(R.id.item_list_time, recordListBean.getCreateTime());

        int number;
        // Status 2 means a deduction: the count is negated and shown with the reduce text and
        // icon. Any other status counts as an addition.
        if (recordListBean.getStatus() == 2) {
            number = -recordListBean.getNum();
        } else {
            number = recordListBean.getNum();
        }

        // Positive values get an explicit plus sign. A count of 5 shows "+5", a status-2 record of
        // 5 shows "-5", and 0 shows "0" with no sign.
        baseViewHolder.setText(R.id.item_list_number, number > 0 ? String.format("+%s", number) : String.valueOf(number));
        baseViewHolder.setText(R.id.item_update_state, recordListBean.getStatus() == 2 ? "减次" : "增次");

        baseViewHolder.setImageResource(R.id.item_list_icon, recordListBean.getStatus() == 2 ?
                R.mipmap.icon_reduce : R.mipmap.icon_add);
    }
}
