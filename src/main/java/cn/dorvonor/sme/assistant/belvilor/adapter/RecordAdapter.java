/*
 * Lists RecordListBean entries as rows that show each record's begin and end time with the row's
 * detail icon hidden. Row clicks are passed with the holder's layout position to an optional
 * OnItemClickListener set through setOnItemClickListener.
 */
package cn.dorvonor.sme.assistant.belvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;

import com.belvilor.basemodule.base.AppAdapter;
import com.belvilor.basemodule.base.BaseAdapter;
import com.belvilor.http.protocol.record.RecordListBean;

public class RecordAdapter extends AppAdapter<RecordListBean> {


    public RecordAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is attached once per created holder, not on each bind; reading
        // getLayoutPosition when the click happens lets a recycled holder report the row it
        // currently shows.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(viewHolder.getLayoutPosition());
                }
            }
        });
        return viewHolder;
    }

    public final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        public TextView nameText;
        public ImageView detailButton;



        public ViewHolder() {
            super(R.layout.item_device);
            nameText = findViewById(R.id.tv_name);
            detailButton = findViewById(R.id.btn_detail);
        }

        @Override
        public void onBindView(int position) {
            // INVISIBLE hides the icon but keeps its space in the row layout.
            detailButton.setVisibility(View.INVISIBLE);
            // For a record whose begin time is A and end time is B, the row reads "A---B".
            nameText.setText(getItem(position).getBeginTime()+"---"+getItem(position).getEndTime());
        }
    }


    /** RecyclerView item 点击事件 */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {

        /**
         * item被点击时
         */
        void onItemClick(int position);
    }


}
