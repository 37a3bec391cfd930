/*
 * Shows reservation rows, one per ReserveInfo, with the member name, phone, reservation time and
 * reservation order id, inflated from item_book_info. The rows have no click handling; binding
 * only fills text.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.ReserveInfo;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class BookInfoAdapter extends BaseRecyclerAdapter<ReserveInfo> {
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View view) {
        this.mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, and every field it may have set is then overwritten here.
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final ReserveInfo info = mList.get(position);
        viewHolder.nameView.setText(StringUtils.defaultIfEmpty(info.getMemberName()));
        viewHolder.phoneView.setText(StringUtils.defaultIfEmpty(info.getPhone()));
        // Date and range are joined with two spaces, missing parts left out, before the
        // empty-default check.
        String time = (info.getReserveDate() == null ? "" : info.getReserveDate()) + "  "
                + (info.getReserveTimerange() == null ? "" : info.getReserveTimerange());
        // Trimming drops the separator when a part is missing, so "D  " becomes "D". If both parts
        // are missing the result is empty and the default applies.
        viewHolder.timeView.setText(StringUtils.defaultIfEmpty(time.trim()));
        // The reservation order id is shown as the raw value, for example 12 is shown as "12".
        viewHolder.numberView.setText(String.valueOf(info.getReserveOrderId()));
    }

    @Override
    public int getLayout(int viewType) {
        return R.layout.item_book_info;
    }

    /**
     * Holds the four text views of a reservation row, found once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;//号码
        public TextView nameView;//名字
        public TextView phoneView;//电话
        public TextView timeView;//时间

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            timeView = itemView.findViewById(R.id.tv_time);
            numberView = itemView.findViewById(R.id.tv_number);
        }
    }

}
