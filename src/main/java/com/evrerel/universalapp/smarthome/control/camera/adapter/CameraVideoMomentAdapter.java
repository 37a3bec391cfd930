/*
 * Shows video moments as rounded thumbnails, each with an mm:ss time. A tap on a thumbnail shows
 * the cover overlay, passes the moment's timestamp to MomentClickListener, and queues a message to
 * the adapter's Handler. After 500 ms the handler rebinds that position, and the rebind hides the
 * overlay again, so the overlay acts as short tap feedback. setDatas replaces the list of moments.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraVideoMomentModel;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;
import com.evrerel.universalapp.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 时光轴视频缩略图适配器
 */

public class CameraVideoMomentAdapter extends RecyclerView.Adapter {
    private static final int ITEMS = 0x02;
    private Context mContext;
    private ArrayList<CameraVideoMomentModel> momentModels = new ArrayList<>();
    private MomentClickListener mListener;
    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that built the
     * adapter. It only acts on messages with what == 1 and a position in arg1.
     */
    private Handler handler;

    public CameraVideoMomentAdapter(Context mContext) {
        this.mContext = mContext;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The range check drops positions that no longer exist. For example, if setDatas
                // shrank the list to 3 items, a pending message for position 5 is ignored.
                if (msg.what == 1 && msg.arg1 > -1 && msg.arg1 < momentModels.size()) {
                    notifyItemChanged(msg.arg1);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return momentModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEMS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        CameraVideoMomentModel model = momentModels.get(position);
        final MomentHolder holder = (MomentHolder) viewHolder;
        if (model != null) {
            RequestBuilder<Drawable> mRequestBuilder = Glide.with(mContext)
                    .load(model.getImgUrl())
                    .placeholder(R.color.hardware_cor2)
                    .error(R.color.hardware_cor2)
                    .transform(new CornersTransform(mContext, DensityUtil.dip2px(mContext, 6f)));

            mRequestBuilder.into(holder.cover);
            // Each bind hides the overlay, and the delayed rebind after a tap relies on this to
            // clear it.
            holder.coverAlpha.setVisibility(View.GONE);
            // The timestamp is in seconds and is multiplied in int, which holds values up to
            // 2147483. The formatter works in UTC, so 125 shows as "02:05".
            Date date = new Date(model.getTimestamp() * 1000);
            // The pattern has no hour field, so 3725 seconds (1h 2m 5s) shows as "02:05".
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            holder.time.setText(formatter.format(date));
            // On tap, the overlay shows at once, the listener gets the timestamp, and 500 ms later
            // the position captured at bind time is refreshed.
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View period) {
                    holder.coverAlpha.setVisibility(View.VISIBLE);
                    // setMomentClickListener must be called before the first tap, because the
                    // listener is used without a null check.
                    mListener.onMomentClick(model.getTimestamp());
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = position;
                    handler.sendMessageDelayed(message, 500);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_camera_video_moment, parent, false);
        viewHolder = new MomentHolder(view);
        return viewHolder;
    }

    /**
     * An empty list is ignored and the current moments stay.
     */
    public void setDatas(List<CameraVideoMomentModel> momentModels) {
        if (!momentModels.isEmpty()) {
            this.momentModels.clear();
            this.momentModels.addAll(momentModels);
            notifyDataSetChanged();
        }
    }

    public class MomentHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public ImageView cover;
        public ImageView coverAlpha;

        public MomentHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            time = itemView.findViewById(R.id.tv_time);
            coverAlpha = itemView.findViewById(R.id.iv_cover_alpha);
        }
    }

    public interface MomentClickListener {
        /**
         * Receives the moment's timestamp as given by the model, in seconds.
         */
        void onMomentClick(int secondTime);
    }

    public void setMomentClickListener(MomentClickListener listener) {
        this.mListener = listener;
    }
}
