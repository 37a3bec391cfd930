/*
 * Lists message push schedule options as title and time rows in which exactly one entry is marked
 * checked, shown by brand-colored title text and a visible check icon. The check state lives on
 * each MessageScheduleModel, and a row tap rewrites the flags of the whole list before rebinding
 * everything with notifyDataSetChanged. An optional listener is then told which position was
 * tapped.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.MessageScheduleModel;

import java.util.List;

public class MessageScheduleAdapter extends RecyclerView.Adapter<MessageScheduleAdapter.ScheduleViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder and used by onBindViewHolder to resolve colors,
     * so it is set before any binding happens.
     */
    private Context context;
    private OnItemClickListener2 onItemClickListener;
    private List<MessageScheduleModel> mData;

    //构造方法，传入数据
    public MessageScheduleAdapter(List<MessageScheduleModel> data) {
        // The list is kept by reference; the click handler changes the checked flags of its
        // entries in place.
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list each time.
        return mData.size();
    }

    public OnItemClickListener2 getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        holder.titleView.setText(mData.get(position).getTitle());
        holder.timeView.setText(mData.get(position).getTime());
        // Checked rows use the brand color and show the check icon; others use the 80% black color
        // and keep the icon invisible, so the row height does not change.
        holder.titleView.setTextColor(ContextCompat.getColor(context, mData.get(position).isChecked() ? R.color.brand_color1 : R.color.black_80_transparent));
        holder.checkView.setVisibility(mData.get(position).isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_item_message_push_time, parent, false);
        return new ScheduleViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener2 {
        //设置点击事件
        void onItemClick(View view, int position);
    }

    //内部类，绑定控件
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public ImageView checkView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            checkView = itemView.findViewById(R.id.iv_check);
            //子项的点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mData.size(); i++) {
                        // Only the entry at this holder's adapter position is checked and all
                        // others are cleared. If the holder is no longer bound, getAdapterPosition
                        // returns NO_POSITION (-1) and every entry is cleared.
                        if (i == ScheduleViewHolder.this.getAdapterPosition()) {
                            mData.get(i).setChecked(true);
                            // These visibility calls only touch this row's icon. The
                            // notifyDataSetChanged below rebinds every row from the flags, which
                            // sets the final icons.
                            checkView.setVisibility(View.VISIBLE);
                        } else {
                            mData.get(i).setChecked(false);
                            checkView.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The listener is optional; with none set, a tap still updates the selection.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, ScheduleViewHolder.this.getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
